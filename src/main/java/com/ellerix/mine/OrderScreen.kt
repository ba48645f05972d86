/*
 * Renders an order history screen in Compose. OrderRoute takes a user flow, a UI state and a paged
 * order flow from a Hilt-provided OrderViewModel and passes them to OrderScreen. The user and
 * order sources are passed as composable factories. OrderScreen shows a login prompt while the
 * user value is null and invokes the order factory only in the other branch, so paging is
 * collected only once a user is present. It wraps DataPage in swipe-to-refresh, and DataPage uses
 * OrderUIState to choose an error page, an empty placeholder, or OrderItem rows followed by
 * handleLoadStates.
 */
package com.ellerix.mine

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.ellerix.membership.api.bean.OrderBean
import com.ellerix.membership.api.bean.UserBean
import com.ellerix.ui.component.AssistantDivider
import com.ellerix.ui.component.BackIconTitleToolBar
import com.ellerix.ui.component.CustomButton
import com.ellerix.ui.component.ErrorPage
import com.ellerix.ui.component.handleLoadStates
import com.ellerix.ui.theme.LocalAssistantColors
import com.ellerix.ui.theme.font12Weight400
import com.ellerix.ui.theme.font14Weight400
import com.ellerix.ui.theme.font16Weight700

@Composable
fun OrderRoute(
    modifier: Modifier = Modifier,
    model: OrderViewModel = hiltViewModel(),
    onBack: () -> Unit,
    onLogin: () -> Unit
) {
    // The factories are lambdas, so collectAsState and collectAsLazyPagingItems run inside
    // OrderScreen at the point where each is invoked. The UI state, by contrast, is collected here
    // and passed as a plain value, so each new state recomposes this route.
    OrderScreen(
        userFactory = {
            model.userFlow.collectAsState(null)
        },
        state = model.state.collectAsState().value,
        orderFactory = {
            model.orderFlow.collectAsLazyPagingItems()
        },
        modifier,
        onBack,
        onLogin
    )
}

@Composable
private fun OrderScreen(
    userFactory: @Composable () -> State<UserBean?>,
    state: OrderUIState,
    orderFactory: @Composable () -> LazyPagingItems<OrderBean>,
    modifier: Modifier = Modifier,
    onBack: () -> Unit,
    onLogin: () -> Unit
) {
    Scaffold(modifier, topBar = {
        BackIconTitleToolBar(
            stringResource(R.string.my_order), Modifier
                .statusBarsPadding()
                .padding(horizontal = 12.dp), onBack
        )
    }) {
        Box(modifier = Modifier
            .padding(it)
            .fillMaxSize()) {
            // collectAsState starts from null, so the login page is shown until the user flow
            // emits a non-null value, even for a signed-in user.
            val user = userFactory()
            when {
                user.value == null -> NeedLoginPage(Modifier.fillMaxSize(), onLogin)
                else -> {
                    val pagingItems = orderFactory()
                    // The remember is keyed on pagingItems so the derived state is rebuilt if a
                    // new LazyPagingItems instance arrives. derivedStateOf means recomposition
                    // happens only when the boolean flips, not on every load state change.
                    val isRefresh = remember(pagingItems) {
                        derivedStateOf {
                            pagingItems.loadState.refresh is LoadState.Loading
                        }
                    }
                    // The spinner follows the paging refresh state. Pulling the list calls
                    // pagingItems.refresh, which sets refresh to Loading and so turns the
                    // indicator on until the load finishes.
                    val refreshState = rememberSwipeRefreshState(
                        isRefreshing = isRefresh.value
                    )
                    SwipeRefresh(
                        state = refreshState,
                        onRefresh = pagingItems::refresh,
                        Modifier.fillMaxSize(),
                        indicator = { indicatorState, trigger ->
                            SwipeRefreshIndicator(indicatorState, trigger)
                        }
                    ) {
                        DataPage(pagingItems, Modifier.fillMaxSize(), state)
                    }
                }
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun DataPage(
    items: LazyPagingItems<OrderBean>,
    modifier: Modifier = Modifier,
    state: OrderUIState
) {
    // This is the same refresh flag as in OrderScreen, derived again here because DataPage
    // receives only the paging items. ErrorPage gets its negation, so that argument is false while
    // a refresh is loading.
    val isRefresh = remember(items) {
        derivedStateOf { items.loadState.refresh is LoadState.Loading }
    }
    LazyColumn(modifier) {
        // The error check comes first, so when isShowErrorPage and isLoadedSuccess are both true
        // the error page wins. When neither is true the column emits no items at all.
        when {
            state.isShowErrorPage -> item {
                ErrorPage(
                    !isRefresh.value,
                    Modifier
                        .fillParentMaxSize()
                        .animateItemPlacement(),
                    onRetry = items::refresh
                )
            }

            state.isLoadedSuccess -> {
                when {
                    // An empty result is shown only after a successful load, so an empty list that
                    // is still loading shows nothing instead of the placeholder.
                    items.itemCount == 0 -> item {
                        EmptyItem()
                    }

                    else -> {
                        // Reading items[it] tells Paging which index was accessed, which is what
                        // triggers loading of further pages as the user scrolls. A null entry,
                        // meaning a placeholder not yet loaded, renders no row.
                        items(items.itemCount) {
                            items[it]?.let { bean -> OrderItem(bean) }
                        }
                        handleLoadStates(items)
                    }
                }
            }
        }
    }
}

/**
 * Shown while no user is available: a placeholder image above a full-width button. The button
 * calls onLogin and does nothing else.
 */
@Composable
private fun NeedLoginPage(modifier: Modifier = Modifier, onLogin: () -> Unit) {
    Column(
        modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painterResource(R.drawable.ic_order_placeholder),
            contentDescription = null,
            Modifier.size(200.dp)
        )
        CustomButton(
            stringResource(R.string.login_to_view_my_order),
            Modifier
                .padding(top = 82.dp)
                .padding(horizontal = 22.dp)
                .fillMaxWidth()
                .height(48.dp),
            onClick = onLogin
        )
    }
}

@Composable
internal fun OrderItem(
    bean: OrderBean,
    modifier: Modifier = Modifier
) {
    // The Box lets the divider be drawn over the bottom edge of the row. Both share the 22dp
    // horizontal inset.
    Box(modifier.padding(horizontal = 22.dp)) {
        Row(
            Modifier
                .padding(top = 16.dp, bottom = 15.dp)
                .fillMaxSize(),
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives this column all width left after the amount column takes its
            // natural width. Long names and numbers are therefore ellipsized on the left rather
            // than pushing the amount off screen.
            Column(
                Modifier
                    .padding(end = 10.dp)
                    .weight(1f)
            ) {
                Text(
                    bean.skuName,
                    color = LocalAssistantColors.current.primaryBlack,
                    fontWeight = FontWeight(510),
                    fontSize = 14.sp,
                    lineHeight = 16.71.sp,
                    overflow = TextOverflow.Ellipsis
                )
                Text(
                    bean.orderNo,
                    Modifier.padding(top = 6.dp),
                    color = LocalAssistantColors.current.primaryBlack.copy(0.6f),
                    overflow = TextOverflow.Ellipsis,
                    style = font12Weight400
                )
                Text(
                    bean.createdAt,
                    Modifier.padding(top = 6.dp),
                    color = LocalAssistantColors.current.primaryBlack.copy(0.6f),
                    overflow = TextOverflow.Ellipsis,
                    style = font12Weight400
                )
            }
            Column(horizontalAlignment = Alignment.End) {
                // Keyed on bean, so the string is rebuilt only for a different order. For example,
                // amount 12.5 with currency code USD gives "12.5 USD".
                val amountText = remember(bean) {
                    "${bean.amount} ${bean.currencyCode}"
                }
                Text(
                    amountText,
                    color = LocalAssistantColors.current.primaryBlack,
                    style = font16Weight700
                )
                Text(
                    bean.orderStatusText,
                    Modifier.padding(top = 6.dp),
                    color = rememberOrderColor(bean),
                    style = font12Weight400
                )
            }
        }
        AssistantDivider(Modifier.align(Alignment.BottomStart))
    }
}

// Picks the status text colour from the order status code
@Composable
private fun rememberOrderColor(bean: OrderBean): Color = when (bean.orderStatus) {
    // Status 1 uses assist1 at 60% alpha and status 3 uses full primaryBlack. Every other code,
    // including unknown ones, falls through to assist2.
    1 -> LocalAssistantColors.current.assist1.copy(0.6f)
    3 -> LocalAssistantColors.current.primaryBlack
    else -> LocalAssistantColors.current.assist2
}

@Composable
internal fun EmptyItem(modifier: Modifier = Modifier) {
    // Centred placeholder image and text used when a successful load returns no orders. It sizes
    // only to the modifier it is given, since DataPage passes no fill modifier.
    Column(
        modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painterResource(R.drawable.ic_order_placeholder),
            null,
            Modifier.size(200.dp)
        )
        Text(
            stringResource(R.string.no_order),
            Modifier.padding(top = 20.dp),
            color = LocalAssistantColors.current.primaryBlack.copy(0.6f),
            style = font14Weight400
        )
    }
}
