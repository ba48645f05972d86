package com.ellerix.mine

import androidx.compose.runtime.MutableState

/**
 * Reads and writes the field states of the signup screen for its actions.
 */
internal object SignupScreenState {
    fun getEmail(state: MutableState<String>): String = state.value

    fun setEmail(state: MutableState<String>, value: String) {
        state.value = value
    }

    fun getPassword(state: MutableState<String>): String = state.value

    fun setPassword(state: MutableState<String>, value: String) {
        state.value = value
    }

    fun setTipsPassword(state: MutableState<String>, value: String) {
        state.value = value
    }

    fun getConfirmPassword(state: MutableState<String>): String = state.value

    fun setConfirmPassword(state: MutableState<String>, value: String) {
        state.value = value
    }

    fun setTipConfirmPassword(state: MutableState<String>, value: String) {
        state.value = value
    }

    fun getName(state: MutableState<String>): String = state.value

    fun setName(state: MutableState<String>, value: String) {
        state.value = value
    }

    fun setNameTips(state: MutableState<String>, value: String) {
        state.value = value
    }
}
