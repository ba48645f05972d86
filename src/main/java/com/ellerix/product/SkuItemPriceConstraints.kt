/*
 * Constraint block placing an element 4dp after the end of the given reference, with the two
 * baselines aligned so their text sits on one line.
 */
package com.ellerix.product

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class SkuItemPriceConstraints(private val priceRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.baseline.linkTo(priceRef.baseline)
        constrainScope.start.linkTo(priceRef.end, margin = 4.dp)
    }
}
