/*
 * No-argument action that calls the login callback with the email bound at construction.
 */
package com.ellerix.product

internal class LoginTipLoginAction(private val onLogin: (String) -> Unit, private val email: String) : () -> Unit {
    override fun invoke() = invokeWithEmail()

    @Suppress("NOTHING_TO_INLINE")
    private inline fun invokeWithEmail() = onLogin(email)
}
