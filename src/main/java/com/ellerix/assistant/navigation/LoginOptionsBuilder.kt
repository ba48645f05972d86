/*
 * Is used as the navOptions lambda in the reset-password flow, so that navigation keeps the
 * default option values.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavOptionsBuilder

/**
 * 不追加任何导航选项，传入的 builder 未被使用。
 */
class LoginOptionsBuilder(private val builder: NavOptionsBuilder) : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
    }
}
