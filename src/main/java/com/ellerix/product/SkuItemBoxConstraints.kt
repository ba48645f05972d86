/*
 * Constraint block that centers an element vertically in its parent and pins its end to the
 * parent's end.
 */
package com.ellerix.product

import androidx.constraintlayout.compose.ConstrainScope

internal object SkuItemBoxConstraints : (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.linkTo(constrainScope.parent.top, constrainScope.parent.bottom)
        constrainScope.end.linkTo(constrainScope.parent.end)
    }
}
