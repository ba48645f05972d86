/*
 * Adapts a plain NavController into a single-String callback, and passes the string unchanged as
 * the only argument of the subscription-case confirm dialog navigation.
 */
package com.ellerix.assistant.navigation

import androidx.navigation.NavController
import com.ellerix.mine.navigation.navigateToCancelAccountConfirmWhenSubscriptionDialog

/**
 * 有订阅时弹出注销账号确认对话框，参数由调用方传入。
 */
class NavigateToCancelConfirmSubscription(private val navController: NavController) : (String) -> Unit {
    override fun invoke(argument: String) {
        navController.navigateToCancelAccountConfirmWhenSubscriptionDialog(argument)
    }
}
