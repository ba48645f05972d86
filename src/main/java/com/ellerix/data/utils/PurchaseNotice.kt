/*
 * Broadcasts purchased pids to collectors of event. There is no replay and one buffered slot that
 * drops its oldest entry, so emit never suspends and a pid sent while no collector is active is
 * lost.
 */
package com.ellerix.data.utils

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object PurchaseNotice {
    private val _event = MutableSharedFlow<String>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val event: SharedFlow<String> = _event.asSharedFlow()


    suspend fun sendPurchaseNotice(pid: String) {
        LogUtil.d("发送${pid}产品购买事件")
        _event.emit(pid)
    }
}
