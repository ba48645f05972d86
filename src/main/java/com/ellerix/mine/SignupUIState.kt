package com.ellerix.mine

data class SignupUIState(
    val loading: Boolean = false
)
