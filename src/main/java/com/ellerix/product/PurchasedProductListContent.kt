/*
 * Fills a lazy list from the product screen state: Success data goes to showDataItem with the
 * click, benefit and recommendation callbacks, and Error data adds one retry page wired to
 * onRefresh. As a (LazyListScope) -> Unit, it can be passed wherever lazy-list content is
 * expected.
 */
package com.ellerix.product

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier

import com.ellerix.data.model.PurchasedProductBean
import com.ellerix.data.model.RecommendProductBean
import com.ellerix.ui.component.ErrorPage

internal class PurchasedProductListContent(
    private val state: MineProductUIState,
    private val onClick: (PurchasedProductBean) -> Unit,
    private val onBenefit: (PurchasedProductBean) -> Unit,
    private val onRecommendClick: (RecommendProductBean) -> Unit,
    private val onRefresh: () -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        val showDataState = state.data
        // Init data matches neither branch, so the list gets no items in that state.
        if (showDataState is MineProductData.Success) {
            showDataItem(scope, showDataState, onClick, onBenefit,onRecommendClick)
        }

        // The error page fills the parent and turns its retry button off while a refresh is already
        // running.
        if (state.data is MineProductData.Error) {
            scope.item {
                ErrorPage(
                    enabled = !state.refreshing,
                    modifier = Modifier.fillParentMaxSize(),
                    onRetry = onRefresh
                )
            }
        }
    }
}
