/*
 * Builds a predicate that reports whether the product paging refresh is loading.
 */
package com.ellerix.home

import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.ellerix.data.model.ProductBean

/** 商品分页是否处于刷新（首次或 refresh）状态 */
private fun isRefreshing(pagingItems: LazyPagingItems<ProductBean>): () -> Boolean {
    return {
        // NotLoading and Error refresh states both give false.
        pagingItems.loadState.refresh is LoadState.Loading
    }
}
