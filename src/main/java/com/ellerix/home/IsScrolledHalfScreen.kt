/*
 * Builds a predicate that reads the grid's current first visible index on each call: index 4 gives
 * false, index 5 gives true.
 */
package com.ellerix.home

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState

/**
 * 判断是否已滚动超过半屏
 * 条件：第一个可见项索引 >= 5
 */
private fun isScrolledHalfScreen(staggeredState: LazyStaggeredGridState): () -> Boolean {
    return {
        // 条件：第一个可见项索引 >= 5
        staggeredState.firstVisibleItemIndex >= 5
    }
}
