/*
 * Adapts a plain NavController into a single-String callback, and passes the string unchanged as
 * the only argument of the permission-case confirm dialog navigation.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavController
import com.ellerix.mine.navigation.navigateToCancelAccountConfirmWhenHasPermissionDialog

/**
 * 有权限时弹出注销账号确认对话框，参数由调用方传入。
 */
class NavigateToCancelConfirmPermission(private val navController: NavController) : (String) -> Unit {
    override fun invoke(argument: String) {
        navController.navigateToCancelAccountConfirmWhenHasPermissionDialog(argument)
    }
}
