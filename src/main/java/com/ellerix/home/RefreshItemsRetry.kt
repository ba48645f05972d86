package com.ellerix.home

import androidx.paging.compose.LazyPagingItems

/** 刷新商品分页请求（错误页点击重试调用） */
internal fun refreshItemsRetry(pagingItems: LazyPagingItems<*>) = { pagingItems.refresh() }
