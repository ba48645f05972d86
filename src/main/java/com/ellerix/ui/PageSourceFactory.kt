/*
 * Builds Paging 3 sources and a cached pager flow from a suspend function that fetches one page by
 * integer index.
 */
package com.ellerix.ui

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn

import com.ellerix.membership.api.bean.Page
import com.meltevel.android.httpclient.adapter.API

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

fun <Item : Any> createIntSourceFactory(fetchList: suspend (index: Int) -> API<Page<Item>>): PagingSource<Int, Item> {
    return IntSourceFactory(fetchList = fetchList)
}

fun <Item : Any> CoroutineScope.pagerCachedIn(fetchList: suspend (index: Int) -> API<Page<Item>>): Flow<PagingData<Item>> {
    // Page size is 20; the factory lambda builds a fresh source each time the pager asks for one,
    // and cachedIn shares loaded pages among collectors while this scope lives.
    return Pager(
        config = PagingConfig(pageSize = 20),
        pagingSourceFactory = { createIntSourceFactory(fetchList) }
    ).flow.cachedIn(this)
}
