/*
 * Feeds a Paging source from a page-numbered fetch function, starting at page 1 and moving one
 * page at a time in each direction.
 */
package com.ellerix.ui

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.ellerix.membership.api.bean.Page
import com.meltevel.android.httpclient.adapter.API

class IntSourceFactory<Item : Any>(val fetchList: suspend (pageIndex: Int) -> API<Page<Item>>) :
    PagingSource<Int, Item>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Item> {
        val cursor: Int = params.key ?: 1
        val response = fetchList(cursor)
        return if (response.isSuccess) {
            // Page 1 has no previous page; page 3 gets prevKey 2.
            val prevKey = if (cursor == 1) null else cursor - 1
            val data = response.data?.data
            // A null or empty list ends forward paging; otherwise cursor 3 yields nextKey 4.
            val nextKey = if (data.isNullOrEmpty()) null else cursor + 1
            LoadResult.Page(
                data = data ?: emptyList(),
                prevKey = prevKey,
                nextKey = nextKey,
            )
        } else {
            // Failures use the original throwable, or else wrap the message.
            LoadResult.Error(response.originThrowable ?: RuntimeException(response.msg ?: ""))
        }
    }


    override fun getRefreshKey(state: PagingState<Int, Item>): Int? {
        // Refresh restarts at the page holding the anchor: its prevKey plus one, or else its
        // nextKey minus one.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }
}
