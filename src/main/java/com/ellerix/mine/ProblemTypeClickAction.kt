/*
 * Clears focus first, then calls the supplied problem-type selection callback.
 */
package com.ellerix.mine

import androidx.compose.ui.focus.FocusManager

class ProblemTypeClickAction(private val focusManager: FocusManager, private val onSelectProblemType: () -> Unit) : () -> Unit {

    override fun invoke() {
        focusManager.clearFocus()
        onSelectProblemType()
    }
}
