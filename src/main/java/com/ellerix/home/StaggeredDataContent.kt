/*
 * Wraps the grid's item declarations in a lambda so that LazyVerticalStaggeredGrid can take it as
 * its content. The Success state and the paged products are handed to showData together with both
 * click callbacks.
 */
package com.ellerix.home

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.paging.compose.LazyPagingItems
import com.ellerix.data.model.BannerBean
import com.ellerix.data.model.ProductBean

/** 有数据时显示的 LazyStaggeredGrid 内容 lambda */
internal fun staggeredDataContent(
    data: HomeUIState.Success,
    pagingItems: LazyPagingItems<ProductBean>,
    onBannerClick: (BannerBean) -> Unit,
    onProductClick: (ProductBean) -> Unit
): LazyStaggeredGridScope.() -> Unit {
    return {
        showData(
            data = data,
            pagingItems = pagingItems,
            onBannerClick = onBannerClick,
            onProductClick = onProductClick
        )
    }
}
