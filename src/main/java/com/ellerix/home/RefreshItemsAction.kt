package com.ellerix.home

import androidx.paging.compose.LazyPagingItems

/** 刷新商品分页请求的 lambda */
private fun refreshItems(pagingItems: LazyPagingItems<*>) = { pagingItems.refresh() }
