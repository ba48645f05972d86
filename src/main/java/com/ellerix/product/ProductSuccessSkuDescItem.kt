/*
 * Shows the description under the SKU list for the selected SKU: the auto-renewal tip if that
 * SKU's subscription flag is active, otherwise an empty text. Reading selectIndexState here makes
 * it recompose when the selection changes.
 */
package com.ellerix.product

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ellerix.membership.api.bean.SKUBean

internal class ProductSuccessSkuDescItem(
    private val state: SkuState.Success,
    private val selectIndexState: MutableState<Int>
) {

    @Composable
    fun LazyItemScope.Content() {
        // getOrNull gives null for an index past the list, so the empty description is shown
        // instead of a crash.
        val sku = state.skuBeans.getOrNull(selectIndexState.value)
        ProductDesc(
            desc = if (sku?.automaticallySubscribe == SKUBean.AUTOMATICALLY_SUBSCRIBE_ACTIVE) stringResource(R.string.auto_renewal_sku_tips) else "",
            modifier = Modifier
                .padding(horizontal = 25.dp)
                .padding(top = 12.dp)
                .fillMaxWidth()
        )
    }
}
