/*
 * Each call creates a new Compose string state that starts empty, so every caller gets its own
 * independent holder.
 */
package com.ellerix.mine

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object ForgetPasswordRouteTipCode : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
