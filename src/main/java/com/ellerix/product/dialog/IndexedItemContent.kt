/*
 * Draws one selectable buy option in the grid: a 40dp rounded box with the entry's function name,
 * tinted, bordered and colored by whether its index equals the shared selected value. Tapping
 * writes the index into that state through IncrementServiceItemClick, so the previously selected
 * cell and this one both recompose and swap styles.
 */
package com.ellerix.product.dialog

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.ellerix.membership.api.bean.BuyBean
import com.ellerix.ui.theme.font16Weight700
import com.ellerix.ui.theme.LocalAssistantColors

internal class IndexedItemContent(
    val items: List<BuyBean>,
    val selected: MutableState<Int>
) {
    @Composable
    operator fun invoke(
        itemScope: LazyGridItemScope,
        index: Int
    ) {
        // The grid's count comes from this same list, so the index stays in range.
        val item = items[index]
        // Border alpha fades in when this item becomes the selected one
        val alpha by animateFloatAsState(
            targetValue = if (selected.value == index) 1f else 0f,
        )
        // Clip comes before clickable so the ripple stays inside the rounded corners, and the
        // border is drawn last over the background; the click handler is remembered per state and
        // index, so recompositions reuse it.
        Box(
            modifier = Modifier
                .height(40.dp)
                .clip(RoundedCornerShape(8.dp))
                .clickable(
                    onClick = remember(selected, index) { IncrementServiceItemClick(index, selected) }
                )
                .background(
                    if (selected.value == index) {
                        // A selected cell gets a 12% tint of the primary color, while its border
                        // fades in separately through the animated alpha.
                        LocalAssistantColors.current.primary.copy(alpha = 0.12f)
                    } else {
                        LocalAssistantColors.current.weakView
                    }
                )
                .border(
                    1.dp,
                    LocalAssistantColors.current.primary.copy(alpha = alpha),
                    RoundedCornerShape(8.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = item.funcName,
                color = if (selected.value == index) {
                    LocalAssistantColors.current.primary
                } else {
                    LocalAssistantColors.current.primaryBlack
                },
                style = font16Weight700
            )
        }

    }
}
