/*
 * Clears the current focus each time it is invoked.
 */
package com.ellerix.mine

import androidx.compose.ui.focus.FocusManager

class ClearFocusAction(private val focusManager: FocusManager) : () -> Unit {

    override fun invoke() {
        focusManager.clearFocus()
    }
}
