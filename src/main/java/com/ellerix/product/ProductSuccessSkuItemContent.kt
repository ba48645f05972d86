/*
 * Renders one SKU row in a lazy list, marked selected when its index equals the shared selection
 * state; tapping the row writes its index into that state.
 */
package com.ellerix.product

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ellerix.membership.api.bean.SKUBean

class ProductSuccessSkuItemContent(
    private val items: List<SKUBean>,
    private val selectIndexState: MutableState<Int>
) {

    @Composable
    fun LazyItemScope.Content(index: Int) {
        // Throws if index is outside items, so callers must pass indices within the list.
        val sku = items[index]
        // Remembered per state and index so that recompositions of this row reuse the same lambda.
        SKUItem(
            sku = sku,
            selected = index == selectIndexState.value,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
            onSelect = remember(selectIndexState, index) { { selectIndexState.value = index } }
        )
    }
}
