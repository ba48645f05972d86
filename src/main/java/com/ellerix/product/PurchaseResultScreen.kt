package com.ellerix.product

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ellerix.membership.api.bean.ConfirmResultBean
import com.ellerix.ui.ChildDesign
import com.ellerix.ui.component.BackIconToolBar
import com.ellerix.ui.component.CustomButton
import com.ellerix.ui.theme.LocalAssistantColors
import com.ellerix.ui.theme.font14Weight400
import com.ellerix.ui.theme.font18Weight700
import com.ellerix.ui.toAnnotatedStringParameters

private const val TAG_HELP = "TAG_HELP"

/**
 * 支付结果
 * @param onBack 返回事件
 * @param onBenefit 查看权益事件
 * @param onHelp 帮助事件
 * @param onEnterOrder 查看订单事件
 */
@Composable
fun PurchaseResultRoute(
    modifier: Modifier = Modifier,
    viewModel: PurchaseResultViewModel = hiltViewModel(),
    onBack: () -> Unit,
    onBenefit: (pid: String) -> Unit,
    onHelp: () -> Unit,
    onEnterOrder: () -> Unit
) {
    val uiState by viewModel.state.collectAsState()
    BackHandler(onBack = onBack)
    PurchaseResultScreen(
        state = uiState,
        modifier = modifier,
        onBack = onBack,
        onBenefit = { onBenefit(viewModel.pid) },
        onHelp = onHelp,
        onEnterOrder = onEnterOrder
    )
}

@Composable
private fun PurchaseResultScreen(
    state: PurchaseResultUIState,
    modifier: Modifier = Modifier,
    onBack: () -> Unit,
    onBenefit: () -> Unit,
    onHelp: () -> Unit,
    onEnterOrder: () -> Unit
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            BackIconToolBar(
                modifier = Modifier
                    .statusBarsPadding()
                    .padding(horizontal = 12.dp),
                onBack = onBack
            )
        },
        containerColor = LocalAssistantColors.current.white
    ) { innerPadding ->
        val contentModifier = Modifier
            .padding(innerPadding)
            .padding(horizontal = 22.dp)
            .fillMaxSize()
        when (val result = state.purchaseResult) {
            is PurchaseResult.PurchaseSuccess -> PurchaseSuccessful(result.confirmResultBean, contentModifier, onBenefit)
            PurchaseResult.PurchasePending -> PurchasePending(contentModifier, onEnterOrder)
            PurchaseResult.PurchaseFail -> PurchaseFail(contentModifier, onHelp, onBenefit)
        }
    }
}

/**
 * 支付成功
 */
@Composable
private fun PurchaseSuccessful(
    confirmResultBean: ConfirmResultBean?,
    modifier: Modifier = Modifier,
    onBenefit: () -> Unit
) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        PurchaseResultTitle(R.drawable.ic_payment_success, stringResource(R.string.payment_successful))
        PurchaseResultDesc(stringResource(R.string.payment_successful_desc))
        // The order rows are drawn only when the confirm call returned the order.
        confirmResultBean?.let {
            Column(
                modifier = Modifier
                    .padding(top = 24.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                OrderInfoRow(stringResource(R.string.order_number), it.orderNo.orEmpty())
                OrderInfoRow(stringResource(R.string.product_name), it.skuName.orEmpty())
                OrderInfoRow(stringResource(R.string.total), "${it.price.orEmpty()} ${it.currencyCode.orEmpty()}".trim())
            }
        }
        CustomButton(
            text = stringResource(R.string.view_my_rights),
            modifier = Modifier
                .padding(top = 40.dp)
                .fillMaxWidth()
                .height(48.dp),
            onClick = onBenefit
        )
    }
}

/**
 * 订单确认中
 */
@Composable
private fun PurchasePending(modifier: Modifier = Modifier, onEnterOrder: () -> Unit) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        CircularProgressIndicator(
            modifier = Modifier
                .padding(top = 60.dp)
                .size(64.dp),
            color = LocalAssistantColors.current.primary
        )
        PurchaseResultDesc(stringResource(R.string.we_are_now_processing_your_order_it_will_take_a_few_minutes))
        PurchaseResultDesc(stringResource(R.string.please_hold_on_action))
        CustomButton(
            text = stringResource(R.string.i_have_already_paid),
            modifier = Modifier
                .padding(top = 40.dp)
                .fillMaxWidth()
                .height(48.dp),
            onClick = onEnterOrder
        )
    }
}

/**
 * 支付失败
 */
@Composable
private fun PurchaseFail(modifier: Modifier = Modifier, onHelp: () -> Unit, onBenefit: () -> Unit) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        PurchaseResultTitle(R.drawable.ic_payment_fail, stringResource(R.string.sorry_your_order_was_not_processed_successfully))
        val help = stringResource(R.string.click_here_for_help)
        val primary = LocalAssistantColors.current.primary
        val tips = stringResource(R.string.if_you_have_paid_but_have_not_received_your_order_please_parameter)
        val helpText = remember(tips, help, primary) {
            tips.toAnnotatedStringParameters(
                ChildDesign(help, SpanStyle(color = primary, textDecoration = TextDecoration.Underline), TAG_HELP)
            )
        }
        ClickableText(
            text = helpText,
            modifier = Modifier.padding(top = 12.dp),
            style = font14Weight400.copy(
                color = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.6f),
                textAlign = TextAlign.Center
            )
        ) { offset ->
            helpText.getStringAnnotations(TAG_HELP, offset, offset).firstOrNull()?.let { onHelp() }
        }
        CustomButton(
            text = stringResource(R.string.view_my_rights),
            modifier = Modifier
                .padding(top = 40.dp)
                .fillMaxWidth()
                .height(48.dp),
            onClick = onBenefit
        )
    }
}

@Composable
private fun PurchaseResultTitle(icon: Int, title: String) {
    Image(
        painter = painterResource(id = icon),
        contentDescription = null,
        modifier = Modifier
            .padding(top = 60.dp)
            .size(64.dp)
    )
    Text(
        text = title,
        modifier = Modifier.padding(top = 16.dp),
        color = LocalAssistantColors.current.primaryBlack,
        style = font18Weight700,
        textAlign = TextAlign.Center
    )
}

@Composable
private fun PurchaseResultDesc(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(top = 12.dp),
        color = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.6f),
        style = font14Weight400,
        textAlign = TextAlign.Center
    )
}

@Composable
private fun OrderInfoRow(title: String, value: String) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(text = title, color = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.6f), style = font14Weight400)
        Text(text = value, color = LocalAssistantColors.current.primaryBlack, style = font14Weight400)
    }
}

@Preview
@Composable
private fun PurchaseSuccessfulPreview() {
    PurchaseSuccessful(null, onBenefit = PurchaseSuccessfulPreviewBenefit)
}

@Preview
@Composable
private fun PurchasePendingPreview() {
    PurchasePending(onEnterOrder = PurchasePendingPreviewEnterOrder)
}

@Preview
@Composable
private fun PurchaseFailPreview() {
    PurchaseFail(onHelp = PurchaseFailPreviewHelp, onBenefit = PurchaseFailPreviewBenefit)
}
