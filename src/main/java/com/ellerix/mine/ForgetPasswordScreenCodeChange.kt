/*
 * Writes every new code string straight into the shared state it was given, so anything reading
 * that state sees the latest input.
 */
package com.ellerix.mine

import androidx.compose.runtime.MutableState

private class ForgetPasswordScreenCodeChange(
    private val code: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(newCode: String) {
        code.value = newCode
    }
}
