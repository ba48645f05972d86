/*
 * Hilt view model that passes the result of a browser purchase to ICartBrowser. Completion runs in
 * viewModelScope and is cancelled when the view model is cleared. Cancellation is called directly.
 */
package com.ellerix.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ellerix.data.network.ICartBrowser

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

@HiltViewModel
class BrowserViewModel @Inject constructor(
    private val iCartBrowser: ICartBrowser
) : ViewModel() {
    fun completeICartPurchase(email: String) {
        viewModelScope.launch {
            iCartBrowser.finishBrowserRequest(email)
        }
    }
    fun cancelICartPurchase() {
        iCartBrowser.cancelBrowserRequest()
    }
}
