package com.ellerix.home

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** 点击「回到顶部」时触发滚动至首项的 lambda */
internal fun scrollToTopClick(
    scope: CoroutineScope,
    staggeredState: LazyStaggeredGridState
) = { scope.launch { staggeredState.animateScrollToItem(0) } }
