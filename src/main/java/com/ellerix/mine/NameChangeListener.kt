/*
 * Stores edited names into state, cut to 80 characters; a 100-character input keeps only its first
 * 80.
 */
package com.ellerix.mine

import androidx.compose.runtime.MutableState

private class NameChangeListener(
    private val nameState: MutableState<String>
) : (String) -> Unit {

    override fun invoke(name: String) {
        SignupScreenState.setName(
            nameState,
            if (name.length > 80) name.substring(0, 80) else name
        )
    }

}
