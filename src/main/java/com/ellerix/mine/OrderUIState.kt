/*
 * Flags for the order screen's error page and first-load success.
 */
package com.ellerix.mine

data class OrderUIState(val isShowErrorPage: Boolean = false, val isLoadedSuccess: Boolean = false)
