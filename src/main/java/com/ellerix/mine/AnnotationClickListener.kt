/*
 * Maps a tap offset in the annotated text to callbacks by looking up string annotations with each
 * tag that cover that offset.
 */
package com.ellerix.mine

import androidx.compose.ui.text.AnnotatedString

private class AnnotationClickListener constructor(
    private val text: AnnotatedString,
    private val onPrivacy: () -> Unit,
    private val onUse: () -> Unit
) : (Int) -> Unit {

    override fun invoke(offset: Int) {
        text.getStringAnnotations(
            tag = "TAG_PRIVACY",
            start = offset,
            end = offset
        ).firstOrNull()?.let {
            onPrivacy()
        }
        // Checked independently rather than as an else branch, so an offset under both tags fires
        // both callbacks.
        text.getStringAnnotations(
            tag = "TAG_USE",
            start = offset,
            end = offset
        ).firstOrNull()?.let {
            onUse()
        }
    }

}
