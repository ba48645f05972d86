package com.ellerix.mine

import androidx.compose.runtime.MutableState

/**
 * Reads and writes the field states of the feedback screen for its parts.
 */
internal fun emailValue(state: MutableState<String>): String = state.value

internal fun setEmail(state: MutableState<String>, value: String) {
    state.value = value
}

internal fun emailTipsValue(state: MutableState<String>): String = state.value

internal fun setEmailTips(state: MutableState<String>, value: String) {
    state.value = value
}

internal fun contentValue(state: MutableState<String>): String = state.value

internal fun setContent(state: MutableState<String>, value: String) {
    state.value = value
}
