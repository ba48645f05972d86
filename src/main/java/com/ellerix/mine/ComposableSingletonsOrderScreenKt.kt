package com.ellerix.mine

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.SwipeRefreshState
import com.ellerix.membership.api.bean.OrderBean
import com.ellerix.ui.theme.LocalAssistantColors

/**
 * Holds the composable lambdas as single shared instances, so each call site reuses the same
 * object instead of allocating a new lambda per recomposition. animateItemPlacement is an
 * experimental foundation API, hence the opt-in. orderItem asserts a non-null order with !!, so a
 * null list entry throws rather than rendering an empty row.
 */
@OptIn(ExperimentalFoundationApi::class)
object ComposableSingletonsOrderScreenKt {

    // Pull-to-refresh indicator in the app's colours
    internal val refreshIndicator: @Composable (SwipeRefreshState, Dp) -> Unit = { swipeRefreshState, refreshTriggerDistance ->
        SwipeRefreshIndicator(
            state = swipeRefreshState,
            refreshTriggerDistance = refreshTriggerDistance,
            backgroundColor = LocalAssistantColors.current.white,
            contentColor = LocalAssistantColors.current.primaryBlack
        )
    }

    // Placeholder shown when there are no orders
    internal val emptyItem: @Composable LazyItemScope.() -> Unit = {
        EmptyItem(Modifier.fillParentMaxSize().animateItemPlacement())
    }

    // One row of the order list
    internal val orderItem: @Composable LazyItemScope.(OrderBean?) -> Unit = { item ->
        OrderItem(bean = item!!, Modifier.fillMaxWidth().animateItemPlacement())
    }
}
