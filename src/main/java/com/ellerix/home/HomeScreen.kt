/*
 * Builds the home page: a route connects a view model's UI state, product paging flow and one-shot
 * events to a screen, and turns banner and product clicks into navigation callbacks or plugin
 * launches. The screen puts a pull-to-refresh area inside a Scaffold. When the state is Success it
 * lays out a two-column staggered grid, with an optional full-width banner row ahead of the paged
 * products; when the state is Error it shows a retry page. Pull-to-refresh and Retry both call
 * refresh on the paging items, and the refresh load state drives the indicator. A back-to-top
 * button fades in while the grid can scroll both ways.
 */
package com.ellerix.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.ellerix.data.model.BannerBean
import com.ellerix.data.model.ProductBean
import com.ellerix.data.utils.PluginHelper
import com.ellerix.ui.component.Banner
import com.ellerix.ui.component.ErrorPage
import com.ellerix.ui.component.handleLoadStates
import com.ellerix.ui.showToast
import com.ellerix.ui.theme.LocalAssistantColors

/**
 * Key and content type of the single banner item. Because it is a fixed string, the banner keeps
 * its identity across recompositions, while product items use the grid's default position-based
 * keys.
 */
const val KEY_BANNER = "KEY_BANNER"

@Composable
fun HomeRoute(
    modifier: Modifier = Modifier,
    model: HomeViewModel = hiltViewModel(),
    onProductIntro: (pid: String) -> Unit,
    onBrowser: (url: String) -> Unit,
    onAppPage: (url: String) -> Unit
) {
    // State and paging items are passed as composable lambdas, so collection happens where
    // HomeScreen calls them; the paging items are collected inside the Scaffold content. A product
    // click starts the plugin registered for its pid if one exists, and otherwise navigates to the
    // product intro.
    HomeScreen(
        modifier = modifier,
        onState = { model.state.collectAsState() },
        onPagingItems = { model.productFlow.collectAsLazyPagingItems() },
        onBannerClick = {
            when (it.jumpType) {
                // jumpType 1 sends jumpUrl to an in-app page and 2 sends it to the browser; the
                // when has no else branch, so any other value makes the click a no-op.
                1 -> onAppPage(it.jumpUrl)
                2 -> onBrowser(it.jumpUrl)
            }
        },
        onProductClick = {
            if (PluginHelper.containsPlugin(it.pid)) {
                // 插件
                PluginHelper.startPlugin(it.pid)
            } else {
                // 商品首页
                onProductIntro(it.pid)
            }
        }
    )

    val event = model.event
    // RefreshInvalid shows a network error toast. The collector restarts only if the event
    // instance changes.
    LaunchedEffect(event) {
        event.collect {
            when (it) {
                HomeEvent.RefreshInvalid -> showToast(com.ellerix.ui.R.string.network_error)
            }
        }
    }
}

/**
 * Renders the page from the state it reads through onState and the paging load state; it only
 * reports clicks upward and never changes the view model itself.
 */
@Composable
private fun HomeScreen(
    modifier: Modifier = Modifier,
    onState: @Composable () -> State<HomeUIState>,
    onPagingItems: @Composable () -> LazyPagingItems<ProductBean>,
    onBannerClick: (BannerBean) -> Unit,
    onProductClick: (ProductBean) -> Unit
) {
    // The by delegate reads the State, so every change of HomeUIState recomposes this screen.
    val state by onState()
    // The scope is tied to this composition; it is handed to the back-to-top button and is
    // cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Excluding the navigation and status bars from the content insets means contentPadding does
    // not reserve space for either bar.
    Scaffold(
        modifier = modifier,
        containerColor = LocalAssistantColors.current.weakView,
        contentWindowInsets = ScaffoldDefaults
            .contentWindowInsets
            .exclude(WindowInsets.navigationBars)
            .exclude(WindowInsets.statusBars)
    ) { contentPadding ->
        val pagingItems = onPagingItems()
        // derivedStateOf recomposes only when the Loading flag flips, not on every load-state
        // change. It is keyed on pagingItems, so a new instance rebuilds it.
        val isRefresh by remember(pagingItems) {
            derivedStateOf { pagingItems.loadState.refresh is LoadState.Loading }
        }
        // The indicator follows the paging refresh, so both pull-to-refresh and Retry keep it
        // spinning until refresh leaves Loading.
        val swipeRefreshState = rememberSwipeRefreshState(isRefreshing = isRefresh)
        val listState = pagingItems.rememberLazyStaggeredGridState()
        // True only away from both ends: at the top canScrollBackward is false and at the bottom
        // canScrollForward is false, so the button hides in both places. A list shorter than the
        // viewport can scroll neither way and never shows it.
        val isScrollHalfScreen by remember(listState) {
            derivedStateOf {
                listState.canScrollForward && listState.canScrollBackward
            }
        }

        Box(
            modifier = Modifier
                .padding(contentPadding)
                .fillMaxSize()
        ) {
            // pagingItems.refresh() moves loadState.refresh to Loading, which sets isRefresh and
            // the swipe indicator.
            SwipeRefresh(
                state = swipeRefreshState,
                onRefresh = {
                    pagingItems.refresh()
                },
                modifier = Modifier.fillMaxSize()
            ) {
                val data = state as? HomeUIState.Success
                // The grid is shown only while the state is Success; during Init neither the grid
                // nor the error page is drawn and the refresh indicator shows the first load.
                if (data != null) {
                    // Exactly two columns. The 24dp bottom content padding adds space after the
                    // last row, inside the scrollable area.
                    LazyVerticalStaggeredGrid(
                        columns = StaggeredGridCells.Fixed(2),
                        modifier = Modifier.fillMaxSize(),
                        state = listState,
                        contentPadding = PaddingValues(bottom = 24.dp)
                    ) {
                        showData(data, pagingItems, onBannerClick, onProductClick)
                    }
                }
                if (state is HomeUIState.Error) {
                    // Retry is enabled only when no refresh is running. Retry calls refresh on the
                    // product paging items, which loads the banners again with the first page.
                    ErrorPage(
                        enabled = !isRefresh,
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState()),
                        onRetry = refreshItemsRetry(pagingItems)
                    )
                }
            }

            // Anchored to the bottom-end corner of the Box, 24dp from the end and 44dp from the
            // bottom, above the grid.
            AnimatedVisibility(
                visible = isScrollHalfScreen,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 24.dp, bottom = 44.dp),
                enter = fadeIn() + scaleIn(),
                exit = fadeOut() + scaleOut(),
            ) {
                // backToTopButton returns a composable function that the trailing () invokes at
                // once. It gets the same scope and grid state that the grid uses.
                backToTopButton(coroutineScope, listState)()
            }
        }
    }
}

/**
 * 商品项
 *
 * @param bean 商品信息
 * @param modifier
 * @param onProductClick 商品项点击事件
 */
@Composable
private fun ProductItem(
    bean: ProductBean,
    modifier: Modifier = Modifier,
    onProductClick: () -> Unit
) {
    val shape = RoundedCornerShape(10.dp)

    // The onClick overload of Surface makes the whole card clickable, and the card is clipped to
    // the shared 10dp shape.
    Surface(
        modifier = modifier,
        shape = shape,
        color = LocalAssistantColors.current.white,
        tonalElevation = 1.dp,
        shadowElevation = 5.dp,
        onClick = onProductClick
    ) {
        Column(
            modifier = Modifier.padding(vertical = 8.dp),
            verticalArrangement = Arrangement.Top
        ) {
            // The aspect ratio derives the image height from the card width. For example, a
            // 164dp-wide card gets an image about 140dp tall (164 / 1.17).
            Image(
                painter = rememberAsyncImagePainter(bean.productBoxImg),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.17f)
            )

            // The name is capped at two lines and the introduction at three, both with ellipsis,
            // so card heights vary only within these bounds. The staggered grid takes up that
            // variation.
            Text(
                modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp),
                text = bean.showProductName,
                color = LocalAssistantColors.current.primaryBlack,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 22.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )

            Text(
                modifier = Modifier.padding(start = 8.dp, top = 4.dp, end = 8.dp),
                text = bean.productIntroduction,
                color = LocalAssistantColors.current.primaryBlack.copy(alpha = .6f),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3
            )

            Column(
                modifier = Modifier
                    .padding(8.dp)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.End
            ) {
                Text(
                    text = bean.actualPrice,
                    color = Color(0xFFFF7527),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 24.sp
                )

                // The struck-through virtual price appears only when the two price strings differ.
                // The comparison is textual, so "$99" and "$99.00" count as different.
                if (bean.actualPrice != bean.virtualPrice) {
                    Text(
                        modifier = Modifier.padding(top = 4.dp),
                        text = bean.virtualPrice,
                        color = Color(0xFF81858E),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Normal,
                        textDecoration = TextDecoration.LineThrough
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun ProductItemPreview() {
    // Preview with fixed sample values; the empty trailing lambda is the click handler.
    ProductItem(
        ProductBean(
            "id",
            "name",
            "image",
            "\$999.00",
            "\$9999.00",
            "不要999，只要99.,超级便宜"
        )
    ) {

    }
}

/**
 * While there are no items, a fresh grid state keyed on the paging items is used.
 */
@Composable
fun <T : Any> LazyPagingItems<T>.rememberLazyStaggeredGridState(): LazyStaggeredGridState {
    // itemCount counts only paged products, so a Success screen that shows only the banner still
    // uses the placeholder state. The saveable state is created only once itemCount is above zero,
    // so any position it restores is applied to a list that has items. The placeholder is plain
    // remember, is not saved, and is dropped when items arrive.
    return if (itemCount == 0) {
        remember(this) { LazyStaggeredGridState(0, 0) }
    } else {
        androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState()
    }
}

/**
 * Fills the grid in order: an optional banner row, one item per loaded product slot, then whatever
 * handleLoadStates adds.
 */
internal fun LazyStaggeredGridScope.showData(
    data: HomeUIState.Success,
    pagingItems: LazyPagingItems<ProductBean>,
    onBannerClick: (BannerBean) -> Unit,
    onProductClick: (ProductBean) -> Unit
) {
    val bannerList = data.bannerList
    // The banner row spans both columns and is omitted entirely for an empty list, so the grid
    // then starts directly with products.
    if (bannerList.isNotEmpty()) {
        item(key = KEY_BANNER, contentType = KEY_BANNER, span = StaggeredGridItemSpan.FullLine) {
            Banner(
                bannerList,
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.84f)
            ) { bannerItem ->
                Image(
                    painter = rememberAsyncImagePainter(bannerItem.url),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable { onBannerClick(bannerItem.wrap) }
                )
            }
        }
    }

    // Reading pagingItems[index] also tells Paging which position is being viewed, and that access
    // is what triggers loading of further pages while scrolling.
    items(count = pagingItems.itemCount) { index ->
        val bean = pagingItems[index]!!
        // Set once the item is placed; items in the right column get their padding on the start side
        var placedRight by remember { mutableStateOf(false) }
        // onPlaced reports the item's x within the grid. The first column sits at x = 0, so x > 0
        // marks the right column. A left card gets 20dp end padding and a right card 20dp start
        // padding, which gives a 40dp gutter and no outer margin. On the first frame placedRight
        // is still false, so a right-column card briefly gets end padding until placement
        // recomposes it.
        ProductItem(
            bean,
            Modifier
                .fillMaxWidth()
                .onPlaced { placedRight = it.positionInParent().x > 0f }
                .then(
                    if (placedRight) Modifier.padding(start = 20.dp)
                    else Modifier.padding(end = 20.dp)
                ),
            { onProductClick(bean) }
        )
    }

    // handleLoadStates receives the same grid scope after the products, so anything it adds
    // appears below the last product.
    handleLoadStates(pagingItems)
}
