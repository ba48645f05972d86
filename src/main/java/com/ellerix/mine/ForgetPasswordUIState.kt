/*
 * Two loading flags: isLoading covers a password reset and isGetLoading covers sending a code.
 */
package com.ellerix.mine

data class ForgetPasswordUIState(
    val isLoading: Boolean = false,
    val isGetLoading: Boolean = false
)
