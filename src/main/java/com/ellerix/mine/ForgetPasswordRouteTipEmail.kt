/*
 * Each call returns a new Compose string state that starts as an empty string, with no state
 * shared between calls.
 */
package com.ellerix.mine

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object ForgetPasswordRouteTipEmail : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
