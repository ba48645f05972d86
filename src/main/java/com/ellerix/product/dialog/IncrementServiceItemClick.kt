/*
 * Click handler that makes its grid index the shared selection, so composables reading that state
 * recompose.
 */
package com.ellerix.product.dialog

import androidx.compose.runtime.MutableState

internal class IncrementServiceItemClick(
    private val index: Int,
    private val selected: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        selected.value = index
    }
}
