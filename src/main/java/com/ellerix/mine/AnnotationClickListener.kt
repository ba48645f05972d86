package com.ellerix.mine

import androidx.compose.ui.text.AnnotatedString

/**
 * Handles a click on annotated text by looking up annotations at the clicked character offset.
 */
private class AnnotationClickListener constructor(
    private val text: AnnotatedString,
    private val onPrivacy: () -> Unit,
    private val onUse: () -> Unit
) : (Int) -> Unit {

    override fun invoke(p1: Int) {
        // A zero-width range at the offset matches any annotation covering that character.
        text.getStringAnnotations(
            tag = "TAG_PRIVACY",
            start = p1,
            end = p1
        ).firstOrNull()?.let {
            onPrivacy()
        }
        // Both tags are checked independently, so overlapping annotations would fire both
        // callbacks.
        text.getStringAnnotations(
            tag = "TAG_USE",
            start = p1,
            end = p1
        ).firstOrNull()?.let {
            onUse()
        }
    }

}
