/*
 * Forwards each edited text, with the held content state, to setContent.
 */
package com.ellerix.mine

import androidx.compose.runtime.MutableState

class ContentChangeAction(private val contentState: MutableState<String>) : (String) -> Unit {

    override fun invoke(content: String) {
        setContent(contentState, content)
    }
}
