package com.ellerix.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.ellerix.data.model.BannerBean
import com.ellerix.data.model.ProductBean
import com.ellerix.ui.component.ErrorPage

/**
 * 首页 - 主内容区
 * 有数据时显示瀑布流；状态为错误时显示错误页
 * @param state 首页 UI 状态
 * @param onBannerClick Banner 点击回调
 * @param onProductClick 商品点击回调
 */
private fun homeContent(
    staggeredState: LazyStaggeredGridState,
    pagingItems: LazyPagingItems<ProductBean>,
    state: State<HomeUIState>,
    onBannerClick: (BannerBean) -> Unit,
    onProductClick: (ProductBean) -> Unit,
    isRefresh: State<Boolean>
): @Composable () -> Unit = {
    val data = state.value as? HomeUIState.Success
    if (data != null) {
        // Shown only while the state is Success; during Init
        // neither the grid nor the error page is drawn.
        LazyVerticalStaggeredGrid(
            columns = StaggeredGridCells.Fixed(2),
            state = staggeredState,
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(bottom = 16.dp),
            verticalItemSpacing = 16.dp,
            horizontalArrangement = Arrangement.spacedBy(15.dp),
            content = staggeredDataContent(
                data = data,
                pagingItems = pagingItems,
                onBannerClick = onBannerClick,
                onProductClick = onProductClick
            )
        )
    }
    if (state.value is HomeUIState.Error) {
        // Retry is enabled only when no refresh is running. Retry calls refresh on the product
        // paging items, which loads the banners again with the first page.
        ErrorPage(
            enabled = !isRefresh.value,
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            onRetry = refreshItemsRetry(pagingItems)
        )
    }
}
