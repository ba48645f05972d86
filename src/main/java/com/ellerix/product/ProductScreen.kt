package com.ellerix.product

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import com.ellerix.membership.api.bean.GooglePurchaseBean
import com.ellerix.membership.api.bean.SKUBean
import com.ellerix.membership.api.bean.UserBean
import com.ellerix.ui.component.AssistantDialog
import com.ellerix.ui.component.AssistantDivider
import com.ellerix.ui.component.BackIconTitleToolBar
import com.ellerix.ui.component.CustomButton
import com.ellerix.ui.component.ErrorPage
import com.ellerix.ui.component.WholeLoadingDialog
import com.ellerix.ui.theme.LocalAssistantColors
import com.ellerix.ui.theme.font12Weight400
import com.ellerix.ui.theme.font12Weight500
import com.ellerix.ui.theme.font14Weight400
import com.ellerix.ui.theme.font14Weight500
import com.ellerix.ui.theme.font18Weight700

/**
 * 商城页面
 * @param onBack 返回事件
 * @param onBenefits 查看权益事件(pid, 商品名, 是否移除商城页)
 * @param onLogin 登录事件，参数为预填邮箱
 * @param onConfirmPurchase 谷歌支付完成后确认订单事件
 */
@Composable
fun ProductRoute(
    modifier: Modifier = Modifier,
    viewModel: ProductViewModel = hiltViewModel(),
    onBack: () -> Unit,
    onBenefits: (String, String, Boolean) -> Unit,
    onPrivacyPolicy: () -> Unit,
    onEula: () -> Unit,
    onAutoRenewalAgreement: () -> Unit,
    onLogin: (String) -> Unit,
    onConfirmPurchase: (pid: String, googlePurchaseBean: GooglePurchaseBean) -> Unit
) {
    val uiState by viewModel.state.collectAsState()
    val context = LocalContext.current
    // 登录提示弹窗，null 时不显示
    val loginTipEmailState = remember { mutableStateOf<String?>(null) }

    ProductScreen(
        state = uiState,
        title = viewModel.productName.ifEmpty { stringResource(R.string.product) },
        modifier = modifier,
        onBack = onBack,
        onBenefits = { onBenefits(viewModel.pid, viewModel.productName, false) },
        onPrivacyPolicy = onPrivacyPolicy,
        onEula = onEula,
        onAutoRenewalAgreement = onAutoRenewalAgreement,
        onRefresh = viewModel::loadSku,
        onPurchase = viewModel::purchase
    )

    loginTipEmailState.value?.let { email ->
        LoginTipDialog(
            email = email,
            onLogin = remember(onLogin, email) { LoginTipLoginAction(onLogin, email) },
            onDismiss = { loginTipEmailState.value = null }
        )
    }

    val event = viewModel.event
    LaunchedEffect(event) {
        event.collect(ProductRouteEventCollector(onLogin, onBenefits, viewModel, context, onConfirmPurchase, loginTipEmailState))
    }

    WholeLoadingDialog(uiState.purchaseLoading)
}

@Composable
private fun ProductScreen(
    state: ProductUIState,
    title: String,
    modifier: Modifier = Modifier,
    onBack: () -> Unit,
    onBenefits: () -> Unit,
    onPrivacyPolicy: () -> Unit,
    onEula: () -> Unit,
    onAutoRenewalAgreement: () -> Unit,
    onRefresh: () -> Unit,
    onPurchase: (SKUBean) -> Unit
) {
    val skuState = state.skuState
    // A new SKU list starts again at its first entry.
    val selectIndexState = remember(skuState) { ProductSuccessInitialSelectIndex() }
    Scaffold(
        modifier = modifier,
        topBar = {
            BackIconTitleToolBar(
                title = title,
                modifier = Modifier
                    .statusBarsPadding()
                    .padding(horizontal = 12.dp)
                    .fillMaxWidth(),
                onBack = onBack
            )
        },
        bottomBar = {
            if (skuState is SkuState.Success && skuState.skuBeans.isNotEmpty()) {
                ProductPurchaseBar(
                    skuState.skuBeans,
                    selectIndexState,
                    state.purchaseLoading,
                    onPrivacyPolicy,
                    onEula,
                    onAutoRenewalAgreement,
                    onPurchase
                )
            }
        },
        containerColor = LocalAssistantColors.current.white
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize(),
            contentPadding = PaddingValues(start = 22.dp, end = 22.dp, bottom = 12.dp)
        ) {
            when (skuState) {
                is SkuState.Success -> {
                    item {
                        with(ProductSuccessUserItem(state.userBean, state.isMember, onBenefits)) { Content() }
                    }
                    val skuBeans = skuState.skuBeans
                    val skuItemContent = ProductSuccessSkuItemContent(skuBeans, selectIndexState)
                    items(
                        count = skuBeans.size,
                        key = ProductSuccessItemKey({ index, sku -> "$index${sku.skuID}" }, skuBeans),
                        contentType = ProductSuccessContentType(skuBeans)
                    ) { index ->
                        with(skuItemContent) { Content(index) }
                    }
                    item {
                        with(ProductSuccessSkuDescItem(skuState, selectIndexState)) { Content() }
                    }
                }

                SkuState.Fail -> {
                    item {
                        ErrorPage(
                            enabled = true,
                            modifier = Modifier.fillParentMaxSize(),
                            onRetry = onRefresh
                        )
                    }
                }

                else -> Unit
            }
        }
    }

    if (skuState is SkuState.Loading) {
        WholeLoadingDialog(true)
    }
}

/**
 * 购买按钮与协议
 */
@Composable
private fun ProductPurchaseBar(
    skuBeans: List<SKUBean>,
    selectIndexState: MutableState<Int>,
    purchaseLoading: Boolean,
    onPrivacyPolicy: () -> Unit,
    onEula: () -> Unit,
    onAutoRenewalAgreement: () -> Unit,
    onPurchase: (SKUBean) -> Unit
) {
    val sku = skuBeans.getOrNull(selectIndexState.value)
    Column(
        modifier = Modifier
            .background(LocalAssistantColors.current.white)
            .navigationBarsPadding()
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AssistantDivider()
        CustomButton(
            text = stringResource(R.string.buy_now_parameter, sku?.buyList?.firstOrNull()?.actualPriceText ?: ""),
            modifier = Modifier
                .padding(horizontal = 22.dp, vertical = 8.dp)
                .fillMaxWidth()
                .height(48.dp),
            loading = purchaseLoading,
            enabled = sku != null
        ) {
            sku?.let(onPurchase)
        }
        Row(
            modifier = Modifier.padding(bottom = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            AgreementText(stringResource(R.string.privacy_policy), onPrivacyPolicy)
            AgreementText(stringResource(R.string.eula), onEula)
            AgreementText(stringResource(R.string.auto_renewal_agreement), onAutoRenewalAgreement)
        }
    }
}

@Composable
private fun AgreementText(text: String, onClick: () -> Unit) {
    Text(
        text = text,
        modifier = Modifier.clickable(onClick = onClick),
        color = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.6f),
        style = font12Weight400,
        textDecoration = TextDecoration.Underline
    )
}

/**
 * 用户信息，已有权益时提示查看权益
 */
@Composable
internal fun UserInfo(user: UserBean?, isMember: Boolean, modifier: Modifier = Modifier, onBenefits: () -> Unit) {
    // Logged out, nothing is drawn here; buying then shows the login tip.
    if (user == null) return
    Column(
        modifier = modifier
            .padding(top = 12.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(LocalAssistantColors.current.weakView)
            .padding(12.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(if (isMember) R.drawable.ic_vip_active else R.drawable.ic_vip_inactive),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
            Text(
                text = user.email,
                modifier = Modifier.padding(start = 8.dp),
                color = LocalAssistantColors.current.primaryBlack,
                style = font14Weight500,
                maxLines = 1
            )
        }
        if (isMember) {
            Row(modifier = Modifier.padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(R.string.checked_that_you_already_have_product_benefits),
                    modifier = Modifier.weight(1f),
                    color = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.6f),
                    style = font12Weight400
                )
                Text(
                    text = stringResource(R.string.view_my_rights),
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .clickable(onClick = onBenefits)
                        .background(LocalAssistantColors.current.assist3)
                        .padding(horizontal = 10.dp, vertical = 6.dp),
                    color = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.8f),
                    style = font12Weight500
                )
            }
        }
    }
}

/**
 * SKU 项
 */
@Composable
internal fun SKUItem(sku: SKUBean, selected: Boolean, modifier: Modifier = Modifier, onSelect: () -> Unit) {
    val colors = LocalAssistantColors.current
    val buyBean = sku.buyList.firstOrNull()
    ConstraintLayout(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .border(1.dp, if (selected) colors.primary else colors.primaryBlack.copy(alpha = 0.1f), RoundedCornerShape(12.dp))
            .background(if (selected) colors.primary.copy(alpha = 0.06f) else colors.white)
            .clickable(onClick = onSelect)
            .padding(16.dp)
    ) {
        val (nameRef, priceRef, virtualPriceRef, selectRef, averageRef) = createRefs()
        Text(
            text = sku.name,
            modifier = Modifier.constrainAs(nameRef, SkuItemParentConstraints),
            color = colors.primaryBlack,
            style = font14Weight500
        )
        Text(
            text = buyBean?.actualPriceText ?: "",
            modifier = Modifier.constrainAs(priceRef, SkuItemNameConstraints(nameRef)),
            color = colors.primaryBlack,
            style = font18Weight700
        )
        // The original price is struck through only when it differs from the price paid.
        if (buyBean != null && buyBean.virtualPriceText != buyBean.actualPriceText) {
            Text(
                text = buyBean.virtualPriceText,
                modifier = Modifier.constrainAs(virtualPriceRef, SkuItemPriceConstraints(priceRef)),
                color = colors.primaryBlack.copy(alpha = 0.6f),
                style = font12Weight400,
                textDecoration = TextDecoration.LineThrough
            )
        }
        Image(
            painter = painterResource(if (selected) R.drawable.ic_checkbox_selected else R.drawable.ic_checkbox_unselected),
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
                .constrainAs(selectRef, SkuItemBoxConstraints)
        )
        val averagePriceText = buyBean?.averagePriceText
        if (!averagePriceText.isNullOrEmpty()) {
            Text(
                text = stringResource(R.string.pre_month_parameter, averagePriceText),
                modifier = Modifier.constrainAs(averageRef, SkuSelectConstraint(selectRef)),
                color = colors.primaryBlack.copy(alpha = 0.6f),
                style = font12Weight400
            )
        }
    }
}

/**
 * SKU 说明
 */
@Composable
internal fun ProductDesc(desc: String, modifier: Modifier = Modifier) {
    Text(
        text = desc,
        modifier = modifier,
        color = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.6f),
        style = font12Weight400
    )
}

/**
 * 登录提示
 */
@Composable
private fun LoginTipDialog(email: String, onLogin: () -> Unit, onDismiss: () -> Unit) {
    AssistantDialog(
        properties = DialogProperties(),
        confirmText = stringResource(R.string.ok),
        onConfirm = {
            onDismiss()
            onLogin()
        },
        onDismissRequest = onDismiss
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = stringResource(R.string.please_use_the_email_address_you_entered_when_you_purchased_to_login),
                color = LocalAssistantColors.current.primaryBlack,
                style = font14Weight400
            )
            if (email.isNotEmpty()) {
                Text(
                    text = email,
                    modifier = Modifier.padding(top = 8.dp),
                    color = LocalAssistantColors.current.primary,
                    style = font14Weight500
                )
            }
        }
    }
}
