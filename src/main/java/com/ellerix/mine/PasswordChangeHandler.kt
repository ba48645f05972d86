/*
 * Wraps a password callback and forwards each new value to it unchanged.
 */
package com.ellerix.mine

private class PasswordChangeHandler(
    private val onChangePassword: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(newPassword: String) = onChangePassword(newPassword)
}
