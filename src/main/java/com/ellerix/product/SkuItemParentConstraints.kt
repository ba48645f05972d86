/*
 * Constraint block pinning an element to the top-start corner of its parent, with no margins.
 */
package com.ellerix.product

import androidx.constraintlayout.compose.ConstrainScope

internal object SkuItemParentConstraints : (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.start.linkTo(constrainScope.parent.start)
    }
}
