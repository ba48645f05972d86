/*
 * Passes each new email string unchanged to onChangeEmail, leaving storage of the address to the
 * caller.
 */
package com.ellerix.mine

private class ForgetPasswordScreenEmailChange(
    private val onChangeEmail: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(newEmail: String) {
        onChangeEmail.invoke(newEmail)
    }
}
