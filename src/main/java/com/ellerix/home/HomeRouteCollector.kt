/*
 * Handles home-screen events from a flow; only RefreshInvalid shows a network-error toast, and
 * every other event is ignored.
 */
package com.ellerix.home

import com.ellerix.ui.showToast
import kotlinx.coroutines.flow.FlowCollector

/**
 * 首页事件收集器
 * 处理：RefreshInvalid 时通过 Toast 提示网络错误
 */
private val collector = FlowCollector<HomeEvent> { event ->
    when (event) {
        HomeEvent.RefreshInvalid -> showToast(com.ellerix.ui.R.string.network_error)
        else -> {}
    }
}
