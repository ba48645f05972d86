package com.ellerix.product

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ellerix.data.model.ProductIntroBean
import com.ellerix.data.utils.PluginHelper
import com.ellerix.ui.component.AssistantDivider
import com.ellerix.ui.component.BackIconTitleToolBar
import com.ellerix.ui.component.CustomButton
import com.ellerix.ui.component.ErrorPage
import com.ellerix.ui.component.ImageLoad
import com.ellerix.ui.component.RoundLinearProgressIndicator
import com.ellerix.ui.component.WholeLoadingDialog
import com.ellerix.ui.helper.jumpGoogleApp
import com.ellerix.ui.showToast
import com.ellerix.ui.theme.LocalAssistantColors
import com.ellerix.ui.theme.font12Weight500
import com.ellerix.ui.theme.font14Weight400
import com.ellerix.ui.theme.font16Weight700
import com.ellerix.ui.theme.font18Weight700

/**
 * 商品介绍
 * @param onBack 返回事件
 * @param onLogin 登录事件
 * @param onSkuPurchase 购买事件(pid, 商品名)
 * @param onBenefits 查看权益事件(pid, 商品名)
 * @param onBrowser 浏览器打开事件
 */
@Composable
fun ProductIntroRoute(
    modifier: Modifier = Modifier,
    viewModel: ProductIntroViewModel = hiltViewModel(),
    onBack: () -> Unit,
    onLogin: () -> Unit,
    onSkuPurchase: (pid: String, productName: String) -> Unit,
    onBenefits: (pid: String, productName: String) -> Unit,
    onBrowser: (uri: String) -> Unit
) {
    val uiState by viewModel.state.collectAsState()
    val downloadState by viewModel.downloadState.collectAsState()
    val context = LocalContext.current

    ProductIntroScreen(
        state = uiState,
        downloadState = downloadState,
        modifier = modifier,
        onBack = onBack,
        onRefresh = viewModel::loadData,
        onGetProduct = {
            // An installed plugin opens directly; otherwise the permission is checked first.
            if (PluginHelper.containsPlugin(viewModel.pid)) {
                PluginHelper.startPlugin(viewModel.pid)
            } else {
                viewModel.getProduct()
            }
        },
        onBenefits = { onBenefits(viewModel.pid, it.name) }
    )

    val event = viewModel.event
    LaunchedEffect(event) {
        event.collect { introEvent ->
            when (introEvent) {
                is ProductIntroEvent.Browser -> onBrowser(introEvent.url)
                is ProductIntroEvent.HasPermission -> {
                    val bean = introEvent.productIntroBean
                    if (bean.isGooglePlayAddress()) {
                        jumpGoogleApp(context, bean.downloadUrl)
                    } else {
                        viewModel.download(bean)
                    }
                }

                is ProductIntroEvent.NoPermission -> onSkuPurchase(introEvent.pid, introEvent.title)
                ProductIntroEvent.NeedLogin -> onLogin()
                ProductIntroEvent.CheckPermissionFailed -> showToast(com.ellerix.ui.R.string.network_error)
            }
        }
    }
}

@Composable
private fun ProductIntroScreen(
    state: ProductIntroUIState,
    downloadState: DownloadUIState,
    modifier: Modifier = Modifier,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onGetProduct: () -> Unit,
    onBenefits: (ProductIntroBean) -> Unit
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            BackIconTitleToolBar(
                title = (state as? ProductIntroUIState.Success)?.introBean?.name ?: "",
                modifier = Modifier
                    .statusBarsPadding()
                    .padding(horizontal = 12.dp)
                    .fillMaxWidth(),
                onBack = onBack
            )
        },
        bottomBar = {
            if (state is ProductIntroUIState.Success) {
                ProductIntroBottomBar(state.isGetting, downloadState, onGetProduct)
            }
        },
        containerColor = LocalAssistantColors.current.white
    ) { innerPadding ->
        when (state) {
            is ProductIntroUIState.Success -> ProductIntroContent(
                state.introBean,
                Modifier
                    .padding(innerPadding)
                    .fillMaxSize(),
                onBenefits
            )

            is ProductIntroUIState.Fail -> ErrorPage(
                enabled = !state.isLoading,
                modifier = Modifier
                    .padding(innerPadding)
                    .fillMaxSize(),
                loading = state.isLoading,
                onRetry = onRefresh
            )

            else -> Unit
        }
    }

    if (state is ProductIntroUIState.Loading) {
        WholeLoadingDialog(true)
    }
}

@Composable
private fun ProductIntroContent(bean: ProductIntroBean, modifier: Modifier = Modifier, onBenefits: (ProductIntroBean) -> Unit) {
    LazyColumn(modifier = modifier, contentPadding = PaddingValues(bottom = 24.dp)) {
        item {
            Row(
                modifier = Modifier.padding(horizontal = 22.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                ImageLoad(
                    url = bean.logo,
                    modifier = Modifier
                        .size(64.dp)
                        .clip(RoundedCornerShape(14.dp))
                )
                Column(
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .weight(1f)
                ) {
                    Text(text = bean.name, color = LocalAssistantColors.current.primaryBlack, style = font16Weight700)
                    Text(
                        text = stringResource(R.string.view_my_rights),
                        modifier = Modifier
                            .padding(top = 6.dp)
                            .clickable { onBenefits(bean) },
                        color = LocalAssistantColors.current.primary,
                        style = font12Weight500,
                        textDecoration = TextDecoration.Underline
                    )
                }
            }
        }
        item {
            Text(
                text = bean.introduction,
                modifier = Modifier.padding(horizontal = 22.dp),
                color = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.6f),
                style = font14Weight400
            )
        }
        val images = bean.images?.filter { it.isNotEmpty() }.orEmpty()
        if (images.isNotEmpty()) {
            item {
                LazyRow(
                    modifier = Modifier.padding(top = 16.dp),
                    contentPadding = PaddingValues(horizontal = 22.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    items(images.size) { index ->
                        ImageLoad(
                            url = images[index],
                            modifier = Modifier
                                .width(160.dp)
                                .height(284.dp)
                                .clip(RoundedCornerShape(8.dp))
                        )
                    }
                }
            }
        }
        item {
            Text(
                text = stringResource(R.string.introduction),
                modifier = Modifier.padding(start = 22.dp, end = 22.dp, top = 24.dp),
                color = LocalAssistantColors.current.primaryBlack,
                style = font18Weight700
            )
        }
        item {
            Text(
                text = bean.productInfo,
                modifier = Modifier.padding(start = 22.dp, end = 22.dp, top = 12.dp),
                color = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.8f),
                style = font14Weight400
            )
        }
    }
}

/**
 * 获取按钮，下载时显示进度
 */
@Composable
private fun ProductIntroBottomBar(isGetting: Boolean, downloadState: DownloadUIState, onGetProduct: () -> Unit) {
    Column(
        modifier = Modifier
            .background(LocalAssistantColors.current.white)
            .navigationBarsPadding()
            .fillMaxWidth()
    ) {
        AssistantDivider()
        Box(
            modifier = Modifier
                .padding(horizontal = 22.dp, vertical = 8.dp)
                .fillMaxWidth()
                .height(48.dp),
            contentAlignment = Alignment.Center
        ) {
            if (downloadState.isDownloading) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    RoundLinearProgressIndicator(
                        progress = downloadState.progress / 100f,
                        modifier = Modifier.fillMaxWidth()
                    )
                    Text(
                        text = "${downloadState.progress}%",
                        modifier = Modifier.padding(top = 6.dp),
                        color = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.6f),
                        style = font12Weight500
                    )
                }
            } else {
                CustomButton(
                    text = stringResource(R.string.get_product),
                    modifier = Modifier.fillMaxSize(),
                    loading = isGetting,
                    onClick = onGetProduct
                )
            }
        }
    }
}
