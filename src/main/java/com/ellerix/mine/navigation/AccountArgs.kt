/*
 * Carries the account screen's login mode, email and flag, built from defaults or from string
 * values in a SavedStateHandle.
 */
package com.ellerix.mine.navigation

import androidx.lifecycle.SavedStateHandle

data class AccountArgs(val isLogin: Boolean = true, val accountEmail: String = "", val flag: String = FLAG_EMPTY) {
    /**
     * A missing "account_login" key yields false here, unlike the primary default of true, because
     * only the exact string "true" counts.
     */
    constructor(savedStateHandle: SavedStateHandle):this(
        isLogin = savedStateHandle.get<String>("account_login")=="true",
        accountEmail = savedStateHandle.get<String>("account_email")?:"",
        flag = savedStateHandle.get<String>("account_flag")?:FLAG_EMPTY
    )

    companion object{
        const val FLAG_EMPTY = "0"
        const val FLAG_CHANGE_PASSWORD = "1"
        const val FLAG_OTHER_LOGIN = "2"
    }
}
