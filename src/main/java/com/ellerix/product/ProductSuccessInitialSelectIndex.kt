/*
 * Creates a new Compose mutable state holding 0 each time it is invoked.
 */
package com.ellerix.product

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ProductSuccessInitialSelectIndex : () -> MutableState<Int> {

    override fun invoke() = mutableStateOf(0)
}
