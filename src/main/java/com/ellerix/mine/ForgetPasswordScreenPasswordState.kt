package com.ellerix.mine

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Every call hands back a new Compose string state whose starting value is empty.
 */
private object ForgetPasswordScreenPasswordState : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
