/*
 * While isCommitting is true, image deletion and the add-image tile are disabled.
 */
package com.ellerix.mine

data class FeedbackUIState(
    val isCommitting: Boolean = false
)
