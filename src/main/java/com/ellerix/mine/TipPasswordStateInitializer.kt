/*
 * Produces a new Compose MutableState holding an empty string on every invocation, so callers
 * never share one instance.
 */
package com.ellerix.mine

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

// 密码提示文本的初始状态
private object TipPasswordStateInitializer : () -> MutableState<String> {
    override fun invoke() = mutableStateOf("")
}
