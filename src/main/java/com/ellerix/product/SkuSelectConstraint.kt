/*
 * ConstraintLayout block for Compose that places a composable just before a given reference and
 * centres it vertically in the parent.
 */
package com.ellerix.product

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class SkuSelectConstraint(private val selectRef: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.run {
            // The end-to-start link keeps this item 8 dp ahead of selectRef in layout direction.
            end.linkTo(
                selectRef.start,
                margin = 8.dp,
            )
            // Linking to both parent edges with the default 0.5 bias centres it vertically.
            linkTo(
                parent.top,
                parent.bottom,
            )
        }
    }
}
