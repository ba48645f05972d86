/*
 * Constraint block placing an element 8dp below the given reference, with its start edge aligned
 * to that reference's start.
 */
package com.ellerix.product

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class SkuItemNameConstraints(private val nameRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(nameRef.bottom, margin = 8.dp)
        constrainScope.start.linkTo(nameRef.start)
    }
}
