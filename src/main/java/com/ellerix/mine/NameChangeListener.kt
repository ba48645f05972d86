package com.ellerix.mine

import androidx.compose.runtime.MutableState

/**
 * Caps the stored name at 80 characters.
 */
private class NameChangeListener(
    private val nameState: MutableState<String>
) : (String) -> Unit {

    override fun invoke(p1: String) {
        SignupScreenState.setName(
            nameState,
            if (p1.length > 80) p1.substring(0, 80) else p1
        )
    }

}
