package com.ellerix.mine

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Each invocation creates a separate Compose string state that starts empty.
 */
private object ForgetPasswordScreenCodeState : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
