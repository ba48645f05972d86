package com.ellerix.product

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ellerix.data.model.PurchasedProductBean
import com.ellerix.data.model.RecommendProductBean
import com.ellerix.ui.component.CustomButton
import com.ellerix.ui.component.ImageLoad
import com.ellerix.ui.component.TitleToolBar
import com.ellerix.ui.theme.LocalAssistantColors
import com.ellerix.ui.theme.font12Weight400
import com.ellerix.ui.theme.font12Weight500
import com.ellerix.ui.theme.font14Weight500
import com.ellerix.ui.theme.font16Weight700
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState

/**
 * 我的商品
 * @param onLogin 登录事件
 * @param onPurchaseProductClick 已购商品点击事件
 * @param onBenefit 已购商品权益事件
 * @param onRecommendClick 推荐商品点击事件
 */
@Composable
fun MineProductRoute(
    modifier: Modifier = Modifier,
    viewModel: MineProductViewModel = hiltViewModel(),
    onLogin: () -> Unit,
    onPurchaseProductClick: (PurchasedProductBean) -> Unit,
    onBenefit: (PurchasedProductBean) -> Unit,
    onRecommendClick: (RecommendProductBean) -> Unit
) {
    val uiState by viewModel.state.collectAsState()
    MineProductScreen(
        state = uiState,
        modifier = modifier,
        onLogin = onLogin,
        onPurchaseProductClick = onPurchaseProductClick,
        onBenefit = onBenefit,
        onRecommendClick = onRecommendClick,
        onRefresh = viewModel::refresh
    )

    val event = viewModel.event
    LaunchedEffect(event) {
        event.collect(RefreshInvalidCollector)
    }
}

@Composable
private fun MineProductScreen(
    state: MineProductUIState,
    modifier: Modifier = Modifier,
    onLogin: () -> Unit,
    onPurchaseProductClick: (PurchasedProductBean) -> Unit,
    onBenefit: (PurchasedProductBean) -> Unit,
    onRecommendClick: (RecommendProductBean) -> Unit,
    onRefresh: () -> Unit
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            TitleToolBar(
                title = stringResource(R.string.my_product),
                modifier = Modifier.statusBarsPadding()
            )
        },
        containerColor = LocalAssistantColors.current.white,
        contentWindowInsets = ScaffoldDefaults.contentWindowInsets.exclude(WindowInsets.navigationBars)
    ) { contentPadding ->
        if (state.isLogin) {
            val swipeRefreshState = rememberSwipeRefreshState(isRefreshing = state.refreshing)
            SwipeRefresh(
                state = swipeRefreshState,
                onRefresh = onRefresh,
                modifier = Modifier
                    .padding(contentPadding)
                    .fillMaxSize()
            ) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(start = 22.dp, end = 22.dp, bottom = 24.dp),
                    content = remember(state, onPurchaseProductClick, onBenefit, onRecommendClick, onRefresh) {
                        PurchasedProductListContent(state, onPurchaseProductClick, onBenefit, onRecommendClick, onRefresh)
                    }
                )
            }
        } else {
            NeedLoginPage(
                modifier = Modifier
                    .padding(contentPadding)
                    .fillMaxSize(),
                onLogin = onLogin
            )
        }
    }
}

@Composable
private fun NeedLoginPage(modifier: Modifier = Modifier, onLogin: () -> Unit) {
    Column(
        modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painterResource(R.drawable.ic_mine_product_placeholder),
            contentDescription = null,
            Modifier.size(200.dp)
        )
        CustomButton(
            stringResource(R.string.login_to_view_my_product),
            Modifier
                .padding(top = 82.dp)
                .padding(horizontal = 22.dp)
                .fillMaxWidth()
                .height(48.dp),
            onClick = onLogin
        )
    }
}

/**
 * 已购商品与推荐商品
 */
internal fun showDataItem(
    scope: LazyListScope,
    data: MineProductData.Success,
    onClick: (PurchasedProductBean) -> Unit,
    onBenefit: (PurchasedProductBean) -> Unit,
    onRecommendClick: (RecommendProductBean) -> Unit
) {
    scope.item { SectionTitle(stringResource(R.string.purchased)) }
    if (data.purchaseList.isEmpty()) {
        scope.item {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(painterResource(R.drawable.ic_mine_product_empty), contentDescription = null)
                Text(
                    text = stringResource(R.string.no_product_available),
                    modifier = Modifier.padding(top = 12.dp),
                    color = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.4f),
                    style = font12Weight400
                )
            }
        }
    } else {
        scope.items(data.purchaseList.size) { index ->
            PurchaseItem(
                data.purchaseList[index],
                Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth(),
                onClick,
                onBenefit
            )
        }
    }
    // The recommended section is left out when the server recommends nothing.
    if (data.recommendList.isNotEmpty()) {
        scope.item { SectionTitle(stringResource(R.string.highly_recommend)) }
        scope.items(data.recommendList.size) { index ->
            RecommendItem(
                data.recommendList[index],
                Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth(),
                onRecommendClick
            )
        }
    }
}

@Composable
private fun SectionTitle(title: String) {
    Text(
        text = title,
        modifier = Modifier.padding(top = 20.dp),
        color = LocalAssistantColors.current.primaryBlack,
        style = font16Weight700
    )
}

/**
 * 已购商品
 */
@Composable
private fun PurchaseItem(
    bean: PurchasedProductBean,
    modifier: Modifier = Modifier,
    onClick: (PurchasedProductBean) -> Unit,
    onBenefit: (PurchasedProductBean) -> Unit
) {
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(LocalAssistantColors.current.weakView)
            .clickable { onClick(bean) }
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ImageLoad(
            url = bean.logo,
            modifier = Modifier
                .size(48.dp)
                .clip(RoundedCornerShape(10.dp))
        )
        Text(
            text = bean.title,
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .weight(1f),
            color = LocalAssistantColors.current.primaryBlack,
            style = font14Weight500,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(6.dp))
                .clickable(onClick = remember(onBenefit, bean) { BenefitClickAction(onBenefit, bean) })
                .background(LocalAssistantColors.current.assist3)
                .padding(start = 10.dp, end = 4.dp, top = 6.dp, bottom = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.benefits),
                color = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.8f),
                style = font12Weight500
            )
            Image(
                painterResource(R.drawable.ic_mine_product_enter),
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )
        }
    }
}

/**
 * 推荐商品
 */
@Composable
private fun RecommendItem(
    bean: RecommendProductBean,
    modifier: Modifier = Modifier,
    onClick: (RecommendProductBean) -> Unit
) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(LocalAssistantColors.current.weakView)
            .clickable { onClick(bean) }
    ) {
        if (bean.adsPicture.isNotEmpty()) {
            ImageLoad(
                url = bean.adsPicture,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(2.3f)
            )
        }
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            ImageLoad(
                url = bean.logo,
                modifier = Modifier
                    .size(40.dp)
                    .clip(RoundedCornerShape(8.dp))
            )
            Column(
                modifier = Modifier
                    .padding(start = 12.dp)
                    .weight(1f)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = bean.title,
                        modifier = Modifier.weight(1f, fill = false),
                        color = LocalAssistantColors.current.primaryBlack,
                        style = font14Weight500,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    RecommendLabel(bean.labelType)
                }
                Text(
                    text = bean.productDescription,
                    modifier = Modifier.padding(top = 4.dp),
                    color = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.6f),
                    style = font12Weight400,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
        }
    }
}

@Composable
private fun RecommendLabel(labelType: Int) {
    val label = when (labelType) {
        RecommendProductBean.LABEL_TYPE_HOT -> R.string.translatable_hot
        RecommendProductBean.LABEL_TYPE_SALE -> R.string.translatable_sale
        RecommendProductBean.LABEL_TYPE_NEW -> R.string.translatable_new
        else -> return
    }
    Text(
        text = stringResource(label),
        modifier = Modifier
            .padding(start = 6.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(LocalAssistantColors.current.assist2)
            .padding(horizontal = 4.dp, vertical = 1.dp),
        color = LocalAssistantColors.current.white,
        style = font12Weight500
    )
}

@Preview
@Composable
private fun PurchaseItemPreview() {
    PurchaseItem(
        PurchasedProductBean("1", "pid", "", "Product", 1, "", "product"),
        onClick = PurchaseItemPreviewClick,
        onBenefit = PurchaseItemPreviewBenefit
    )
}
