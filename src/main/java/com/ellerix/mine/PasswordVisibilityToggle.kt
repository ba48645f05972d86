/*
 * Creates a password-visibility flag that starts false and a toggle that inverts it. The toggle
 * only affects the UI that reads the same state instance.
 */
package com.ellerix.mine

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object ShowPasswordStateFactory : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}

private class PasswordVisibilityToggle(
    private val showPassword: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showPassword.value = !showPassword.value
    }
}
