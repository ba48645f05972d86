/*
 * Two loading flags for the notification email screen, both off by default.
 */
package com.ellerix.mine.memberchange

data class ChangeNotificationEmailUIState(
    val isCommitting: Boolean = false,
    val isGetLoading: Boolean = false
)
