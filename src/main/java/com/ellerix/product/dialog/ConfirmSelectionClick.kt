/*
 * Click handler that passes the currently selected index to the confirm callback when invoked.
 */
package com.ellerix.product.dialog

import androidx.compose.runtime.MutableState

internal class ConfirmSelectionClick(
    private val onConfirm: (Int) -> Unit,
    private val selected: MutableState<Int>
) :
    () -> Unit {
    override fun invoke() {
        onConfirm.invoke(selected.value)
    }

}
