package com.ellerix.data.network

import androidx.annotation.MainThread
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ICartBrowser @Inject constructor() {
    private val _browserSharedFlow = MutableSharedFlow<String>()
    val browserSharedFlow: SharedFlow<String> = _browserSharedFlow.asSharedFlow()
    private var complete: CompletableDeferred<String>? = null
    private val mainScope = MainScope()
    private var requestJob: Job? = null

    internal fun pushBrowserRequest(
        url: String,
        complete: CompletableDeferred<String>
    ) {
        // Cancelling the previous launch means only the newest URL is published when calls arrive
        // in quick succession; a request whose launch is cancelled before it is stored is cancelled
        // too, so its caller does not wait forever.
        requestJob?.cancel()
        requestJob = mainScope.launch {
            // Drop any request still waiting before publishing the new one.
            this@ICartBrowser.complete?.cancel()
            // With no replay or buffer, emit waits for active collectors, and the URL is dropped
            // if none are collecting.
            _browserSharedFlow.emit(url)
            this@ICartBrowser.complete = complete
        }
        requestJob?.invokeOnCompletion { if (it != null) complete.cancel() }
    }

    @MainThread
    fun cancelBrowserRequest() {
        complete?.cancel()
        complete = null
    }

    @MainThread
    fun finishBrowserRequest(email: String) {
        complete?.complete(email)
        complete = null
    }
}
