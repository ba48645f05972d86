package com.ellerix.ui.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.compose.collectAsLazyPagingItems
import com.ellerix.assistant.AppTestBase
import com.ellerix.ui.ComponentActivityRule
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class ComponentRulesTest : AppTestBase() {
    @get:Rule(order = 0)
    val host = ComponentActivityRule()

    @get:Rule(order = 1)
    val rule = createComposeRule()

    /** Page 0 holds "a"; page 1 fails on its first load and holds "b" after that. */
    private class Pages : PagingSource<Int, String>() {
        var failures = 1
        override fun getRefreshKey(state: PagingState<Int, String>): Int? = null
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, String> {
            val page = params.key ?: 0
            if (page == 1 && failures-- > 0) return LoadResult.Error(IOException("offline"))
            return LoadResult.Page(listOf(if (page == 0) "a" else "b"), null, if (page == 0) 1 else null)
        }
    }

    @Test
    fun failedPageShowsRetryFooterThatLoadsIt() {
        val pager = Pager(PagingConfig(pageSize = 1, prefetchDistance = 1, initialLoadSize = 1)) { Pages() }
        rule.setContent {
            val items = pager.flow.collectAsLazyPagingItems()
            LazyColumn {
                items(items.itemCount) { Text(items[it] ?: "") }
                handleLoadStates(items)
            }
        }
        rule.waitUntil(5000) { rule.onAllNodes(hasText("Load failure")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Load failure").performClick()
        rule.waitUntil(5000) { rule.onAllNodes(hasText("b")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Load failure").assertDoesNotExist()
        rule.onNodeWithText("Loading").assertDoesNotExist()
    }

    @Test
    fun getCodeWaitsSixtySecondsAfterTheLastRequest() {
        var clicks = 0
        val sent = System.currentTimeMillis() - 2500
        rule.mainClock.autoAdvance = false
        rule.setContent {
            Column {
                CountdownText(lastGetCodeTime = sent, onGetCode = { clicks++ })
                CountdownText(lastGetCodeTime = sent - 60_000, onGetCode = { clicks += 10 })
            }
        }
        rule.mainClock.advanceTimeByFrame()
        rule.onNodeWithText("Count down second 58").performClick()
        assertEquals(0, clicks)
        rule.onNodeWithText("Get").performClick()
        assertEquals(10, clicks)
    }
}
