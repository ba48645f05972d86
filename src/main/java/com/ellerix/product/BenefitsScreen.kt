/*
 * Renders the member benefits page: a scrolling list of benefit cards built from the view model's
 * state, with dialogs, one-off events and a refresh on return to the foreground wired around it.
 * BenefitsRoute owns the view model, the dialog state and the code tip text, and hands plain
 * lambdas down to BenefitsScreen. The card composables below only report clicks upward
 * (BenefitItem, BenefitInfo, BenefitService, IncrementServiceItem and ExcludeItem). Each click
 * returns to the route, which logs analytics and then either opens a dialog through
 * BenefitsDialogState or calls a purchase method on the view model. HandleBenefitsEvent runs three
 * effects alongside: it collects view-model events, copies cancel data onto the dialog state, and
 * reloads whenever the lifecycle reaches STARTED while data isn't loading. Two remember helpers at
 * the end build the coloured AnnotatedStrings used for the availability and subscription lines.
 */
package com.ellerix.product

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.ellerix.data.utils.firebase.FirebaseAnalyticsHelper
import com.ellerix.membership.api.bean.ExcludeDataBean
import com.ellerix.membership.api.bean.GooglePurchaseBean
import com.ellerix.membership.api.bean.IncrementServiceBean
import com.ellerix.membership.api.bean.PermissionBean
import com.ellerix.membership.api.bean.SelfDataBean
import com.ellerix.product.dialog.BenefitsDialogHost
import com.ellerix.product.dialog.BenefitsDialogState
import com.ellerix.ui.ChildDesign
import com.ellerix.ui.component.AssistantDivider
import com.ellerix.ui.component.BackIconTitleToolBar
import com.ellerix.ui.component.CustomButton
import com.ellerix.ui.component.ErrorPage
import com.ellerix.ui.component.WholeLoadingDialog
import com.ellerix.ui.theme.LocalAssistantColors
import com.ellerix.ui.theme.font12Weight400
import com.ellerix.ui.theme.font12Weight500
import com.ellerix.ui.theme.font12Weight600
import com.ellerix.ui.theme.font14Weight400
import com.ellerix.ui.theme.font14Weight500
import com.ellerix.ui.theme.font16Weight700
import com.ellerix.ui.toAnnotatedStringParameters
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Only this composable touches BenefitsViewModel; every child below gets plain lambdas.
 * onConfirmPurchase is called with the view model's pid and a GooglePurchaseBean that
 * HandleBenefitsEvent passes up.
 */
@Composable
fun BenefitsRoute(
    modifier: Modifier = Modifier,
    viewModel: BenefitsViewModel = hiltViewModel(),
    onBack: () -> Unit,
    onMoreBenefits: (pid: String, title: String) -> Unit,
    onConfirmPurchase: (pid: String, purchaseData: GooglePurchaseBean) -> Unit
) {
    // Both flows are collected here, so the list, the dialog host and the event handler all
    // recompose from the same values of UI state and member data.
    val uiState by viewModel.state.collectAsState()
    val member by viewModel.memberFlow.collectAsState()
    // Shared between BenefitsDialogHost, which reads it and can set it, and HandleBenefitsEvent,
    // which can also set it; both writers use the { codeTip = it } lambdas below. It starts empty.
    var codeTip by remember { mutableStateOf("") }
    // 弹窗状态
    val benefitsDialogState = remember { BenefitsDialogState() }

    // BenefitsScreen only draws. The callbacks decide whether a click opens a dialog or reaches
    // the view model. onMoreBenefits and onProduct make the same navigation call with the same pid
    // and title.
    BenefitsScreen(
        state = uiState,
        modifier = modifier,
        onBack = onBack,
        onMoreBenefits = { onMoreBenefits.invoke(viewModel.pid, viewModel.title) },
        onCancelSubscription = { permissionBean: PermissionBean, incrementServiceBean: IncrementServiceBean? ->
            FirebaseAnalyticsHelper.logEvent(
                "my_benefit",
                "cancel_subscription",
                "点击权益页\"Cancel subscription\"按钮\n"
            )
            benefitsDialogState.showPermissionSelector(permissionBean, incrementServiceBean)
        },
        onPurchase = { permissionBean: PermissionBean, incrementServiceBean: IncrementServiceBean? ->
            when (permissionBean.buttonType) {
                // 取消续费
                "1" -> {
                    // Which event is logged depends on permissionBean.buttonType, not on the
                    // clicked row. onPurchase is reached from BenefitInfo (types "2", "3", "4",
                    // with a null service) and from IncrementServiceItem (which passes its parent
                    // permission). So the "1" and "5" branches log only for service rows under a
                    // permission of that type. An unlisted buttonType logs nothing but still
                    // purchases below.
                    FirebaseAnalyticsHelper.logEvent(
                        "my_benefit",
                        "cancel_subscription",
                        "点击权益页\"Cancel subscription\"按钮"
                    )
                }
                // 购物车
                "2" -> {
                    FirebaseAnalyticsHelper.logEvent(
                        "my_benefit",
                        "cart",
                        "点击权益页的购物车按钮"
                    )
                }
                // 添加设备
                "3" -> {
                    FirebaseAnalyticsHelper.logEvent(
                        "my_benefit",
                        "add_device",
                        "点击权益页“+”按钮"
                    )
                }
                // 续费
                "4" -> {
                    FirebaseAnalyticsHelper.logEvent(
                        "my_benefit",
                        "license_renew",
                        "点击权益页\"Renew\"按钮"
                    )
                }
                // 升级
                "5" -> {
                    FirebaseAnalyticsHelper.logEvent(
                        "my_benefit",
                        "benefit_upgrade",
                        "点击权益页“Upgrade”按钮"
                    )
                }
            }
            if (incrementServiceBean != null) {
                // A SelfDataBean row first opens a dialog to pick an option. Any other service is
                // bought at once with option 0. A null service, as sent by BenefitInfo's Renew and
                // Add more buttons, buys the permission itself. Options picked in the dialogs come
                // back through the BenefitsDialogHost lambdas, which pass the chosen option
                // instead of 0.
                if (incrementServiceBean is SelfDataBean) {
                    // 自定义权益包，弹出选择选项
                    benefitsDialogState.showSelfDataSelectDialog(permissionBean, incrementServiceBean)
                } else {
                    viewModel.purchasePermission(permissionBean, incrementServiceBean, 0)
                }
            } else {
                viewModel.purchasePermission(permissionBean)
            }
        },
        onPurchaseExclude = { permissionBean: PermissionBean, excludeDataBean: ExcludeDataBean ->
            benefitsDialogState.showExcludeItemSelectDialog(permissionBean, excludeDataBean)
        },
        onProduct = { onMoreBenefits.invoke(viewModel.pid, viewModel.title) },
        onRefresh = viewModel::loadData
    )

    // 弹窗管理
    BenefitsDialogHost(
        member,
        codeTip,
        benefitsDialogState,
        viewModel::getCode,
        viewModel::cancelPermission,
        { codeTip = it },
        { permission, incrementService, option ->
            viewModel.purchasePermission(permission, incrementService, option)
        },
        { permission, exclude, option ->
            viewModel.purchaseExclude(permission, exclude, option)
        }
    )

    // 事件处理
    HandleBenefitsEvent(
        viewModel.lastCancelPermissionTimeFlow,
        uiState,
        benefitsDialogState,
        viewModel.event,
        onChangeCodeTip = { codeTip = it },
        onRefreshData = viewModel::onPurchaseFinish,
        onConfirmPurchase = { onConfirmPurchase(viewModel.pid, it) })

    // Purchase progress is tracked apart from data loading. This dialog follows purchaseLoading,
    // while BenefitsScreen shows its own loading dialog when data is Loading. purchaseLoading also
    // hides the empty-list message.
    WholeLoadingDialog(uiState.purchaseLoading)
}

/**
 * The three LaunchedEffects are keyed on the event flow, the time flow and the lifecycle owner.
 * Each restarts only when its key object changes, not on every new state. The route passes
 * viewModel.lastCancelPermissionTimeFlow in as lastGetCodeTimeFlow.
 */
@Composable
private fun HandleBenefitsEvent(
    lastGetCodeTimeFlow: Flow<Long>,
    state: BenefitsUIState,
    benefitsDialogState: BenefitsDialogState,
    event: SharedFlow<BenefitsEvent>,
    onChangeCodeTip: (String) -> Unit,
    onRefreshData: () -> Unit,
    onConfirmPurchase: (GooglePurchaseBean) -> Unit
) {
    // The effects below live longer than one composition and read updateState. It always holds the
    // most recent state passed in, so they see fresh data without being restarted each time state
    // changes.
    val updateState by rememberUpdatedState(state)
    val context = LocalContext.current

    // 处理操作事件
    LaunchedEffect(event) {
        // Every BenefitsEvent collected while this composable stays in composition goes to one
        // HandleBenefitsEventCollector. The collector is built once per effect from the dialog
        // state, the code tip setter, the context and the purchase callback.
        event.collect(HandleBenefitsEventCollector(benefitsDialogState, onChangeCodeTip, context, onConfirmPurchase))
    }

    // 监听状态变化
    LaunchedEffect(lastGetCodeTimeFlow) {
        // The cancel flags and the last get-code time are copied onto the dialog state whenever
        // either the state or the time changes.
        val updater = BenefitsCancelPermissionUpdater(benefitsDialogState)
        // snapshotFlow emits whenever a read of updateState yields a value unequal to the last
        // one. combine calls updater only after both sources have emitted at least once, and again
        // on every later emission of either. collect() with no action just keeps the chain
        // running.
        BenefitsCancelFlow(snapshotFlow { updateState })
            .combine(lastGetCodeTimeFlow) { cancel, time -> updater(cancel, time) }
            .collect()
    }

    // 再次回到前台，需要刷新数据
    val lifecycle = LocalLifecycleOwner.current
    // repeatOnLifecycle runs the block each time the lifecycle reaches STARTED, the first start
    // included. It cancels the block when the lifecycle drops below STARTED and keeps waiting
    // while this effect is alive.
    LaunchedEffect(lifecycle) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // The reload is skipped while data is Loading, so a load already in progress is not
            // started twice. Otherwise the route's onPurchaseFinish runs on every return to the
            // foreground.
            if (updateState.data !is BenefitsData.Loading) {
                onRefreshData.invoke()
            }
        }
    }
}

/**
 * 权益界面
 * @param state 界面状态
 * @param onBack 返回事件
 * @param onMoreBenefits 获取更多权益事件
 * @param onCancelSubscription 取消订阅事件
 * @param onPurchase 购买事件
 * @param onPurchaseExclude 购买排除项目事件
 * @param onProduct 升级事件
 * @param onRefresh 刷新事件
 */
@Composable
private fun BenefitsScreen(
    state: BenefitsUIState,
    modifier: Modifier = Modifier,
    onBack: () -> Unit,
    onMoreBenefits: () -> Unit,
    onCancelSubscription: (PermissionBean, IncrementServiceBean?) -> Unit,
    onPurchase: (PermissionBean, IncrementServiceBean?) -> Unit,
    onPurchaseExclude: (PermissionBean, ExcludeDataBean) -> Unit,
    onProduct: () -> Unit,
    onRefresh: () -> Unit
) {
    // Keyed on state, so every new BenefitsUIState that is not equal to the previous one resets
    // the expired section to expanded. That includes a change of purchaseLoading alone, not just
    // new data.
    var showExpireItems by remember(state) { mutableStateOf(true) }
    // The header's click handler uses this list state and the scope below to scroll from outside
    // composition; scrollBy suspends, which is why it is launched.
    val lazyColumnState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    Scaffold(
        modifier = modifier,
        topBar = {
            BackIconTitleToolBar(
                title = stringResource(R.string.my_benefits),
                modifier = Modifier
                    .statusBarsPadding()
                    .padding(horizontal = 12.dp)
                    .fillMaxWidth(),
                onBack = onBack
            )
        },
        containerColor = LocalAssistantColors.current.white
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
        ) {
            // weight(1f) gives the list all the height left after the optional bottom bar. The Get
            // more benefits button therefore stays pinned under the list instead of scrolling with
            // it.
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                state = lazyColumnState,
                contentPadding = PaddingValues(start = 22.dp, end = 22.dp, bottom = 12.dp)
            ) {
                // Success draws the lists and Fail draws an error page with retry. Loading and any
                // other state add no items here; the loading dialog at the end covers Loading.
                when (val data = state.data) {
                    is BenefitsData.Success -> {
                        if (data.validData.isNotEmpty()) {
                            // All valid benefits share this single lazy item: one Column with 24dp
                            // gaps, composed together rather than one by one. Only the expired
                            // rows below are separate lazy items.
                            item {
                                Column(
                                    modifier = Modifier.padding(top = 12.dp),
                                    verticalArrangement = Arrangement.spacedBy(24.dp)
                                ) {
                                    data.validData.forEach { permission ->
                                        BenefitItem(
                                            permissionBean = permission,
                                            onCancelSubscription = onCancelSubscription,
                                            onPurchasePermission = { onPurchase.invoke(it, null) },
                                            onPurchaseIncrementService = onPurchase,
                                            onPurchaseExclude = onPurchaseExclude,
                                            onProduct = onProduct
                                        )
                                    }
                                }
                            }
                        }
                        // The expired section exists only when invalidData has entries. It is a
                        // 17dp spacer, the toggle header, then the rows while expanded.
                        if (data.invalidData.isNotEmpty()) {
                            item { Spacer(modifier = Modifier.height(17.dp)) }
                            // The fixed key "expire" lets the click handler below find this header
                            // in visibleItemsInfo.
                            item(key = "expire") {
                                BenefitExpireTitle(
                                    showExpireItems = showExpireItems,
                                    modifier = Modifier
                                        .padding(bottom = 16.dp)
                                        .fillMaxWidth()
                                        .clickable {
                                            showExpireItems = !showExpireItems
                                            // Only expanding scrolls. The list moves forward by
                                            // the header's measured pixel height from
                                            // visibleItemsInfo: a 48 px header scrolls 48 px. If
                                            // the header is not among the visible items, find
                                            // returns null and the scroll is 0f. Collapsing never
                                            // scrolls.
                                            if (showExpireItems) {
                                                scope.launch {
                                                    lazyColumnState.scrollBy(
                                                        lazyColumnState.layoutInfo
                                                            .visibleItemsInfo
                                                            .find { it.key == "expire" }
                                                            ?.run { size.toFloat() } ?: 0f
                                                    )
                                                }
                                            }
                                        }
                                )
                            }
                            // While collapsed, no expired items are emitted at all, so their keys
                            // leave the list until it is expanded again.
                            if (showExpireItems) {
                                // Items are keyed by id, so these ids must be unique
                                // within invalidData or LazyColumn will throw.
                                items(data.invalidData.size, { data.invalidData[it].id }) { index ->
                                    val item = data.invalidData.getOrNull(index)
                                    // getOrNull yields null for an index outside invalidData, and
                                    // then nothing is drawn for that slot.
                                    item?.let {
                                        BenefitItem(
                                            permissionBean = item,
                                            onCancelSubscription = onCancelSubscription,
                                            onPurchasePermission = { onPurchase.invoke(it, null) },
                                            onPurchaseIncrementService = onPurchase,
                                            onPurchaseExclude = onPurchaseExclude,
                                            onProduct = onProduct
                                        )
                                    }
                                }
                            }
                        }
                        // A Success state with both lists empty shows the empty illustration and,
                        // because of the check at the bottom, no Get more benefits bar.
                        if (data.invalidData.isEmpty() && data.validData.isEmpty()) {
                            item {
                                // Hidden while a purchase is loading and animated back in when
                                // purchaseLoading turns false.
                                AnimatedVisibility(
                                    modifier = Modifier.fillMaxWidth(),
                                    visible = !state.purchaseLoading,
                                    content = {
                                        Column(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(top = 74.dp, bottom = 46.dp),
                                            horizontalAlignment = Alignment.CenterHorizontally
                                        ) {
                                            Image(
                                                painter = painterResource(id = R.drawable.ic_benefits_empty_design),
                                                contentDescription = null
                                            )
                                            Text(
                                                modifier = Modifier.padding(top = 12.dp),
                                                text = stringResource(R.string.no_benefits),
                                                color = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.4f),
                                                style = font14Weight400
                                            )
                                        }
                                    }
                                )
                            }
                        }
                    }

                    is BenefitsData.Fail -> {
                        // The only item for a Fail state. ErrorPage's click calls onRefresh, which
                        // the route wires to viewModel.loadData.
                        item {
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 120.dp, bottom = 16.dp),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // 错误数据展示
                                ErrorPage(
                                    enabled = true,
                                    modifier = Modifier.fillMaxWidth()
                                ) {
                                    onRefresh.invoke()
                                }
                            }
                        }
                    }

                    else -> Unit
                }
            }
            val data = state.data
            // The bar is shown only for Success with at least one valid or expired item. For
            // example, 0 valid and 2 expired still shows it. Empty, Fail and Loading states hide
            // it.
            if (data is BenefitsData.Success && data.validData.size + data.invalidData.size != 0) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(64.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CustomButton(
                        text = stringResource(id = R.string.get_more_benefits),
                        modifier = Modifier
                            .padding(horizontal = 22.dp)
                            .fillMaxWidth()
                            .height(48.dp),
                        onClick = onMoreBenefits
                    )
                    // Drawn last, so it overlays the top edge of the 64dp bar and separates the
                    // bar from the list.
                    AssistantDivider(modifier = Modifier.align(Alignment.TopCenter))
                }
            }
        }
    }

    // A full-screen overlay is the only loading indicator for the initial data load, since the
    // list draws no items while Loading.
    if (state.data is BenefitsData.Loading) {
        WholeLoadingDialog(true)
    }
}

/**
 * 权益条目
 * @param permissionBean 权益数据
 * @param onCancelSubscription 取消订阅事件
 * @param onPurchasePermission 购买权益事件
 * @param onPurchaseIncrementService 购买增量项目事件
 * @param onPurchaseExclude 购买排除项目事件
 * @param onProduct 升级事件
 */
@Composable
private fun BenefitItem(
    permissionBean: PermissionBean,
    modifier: Modifier = Modifier,
    onCancelSubscription: (permission: PermissionBean, bean: IncrementServiceBean?) -> Unit,
    onPurchasePermission: (permission: PermissionBean) -> Unit,
    onPurchaseIncrementService: (permission: PermissionBean, bean: IncrementServiceBean?) -> Unit,
    onPurchaseExclude: (permission: PermissionBean, bean: ExcludeDataBean) -> Unit,
    onProduct: () -> Unit
) {
    // One card: a header with name, expiry and main button, then service and exclude rows. clip
    // and border share the 12dp shape, and 1f.toDp() converts one physical pixel to dp, so the
    // border stays one pixel wide on any density. Service rows are dimmed to 40% unless status is
    // STATUS_VALID, matching the dim on BenefitInfo's text column. The header button itself stays
    // opaque. The header's cancel passes a null service, so the route opens the selector for the
    // whole permission.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .border(
                width = with(LocalDensity.current) { 1f.toDp() },
                color = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.1f),
                shape = RoundedCornerShape(12.dp)
            )
    ) {
        // 权益类型
        BenefitInfo(
            permissionBean = permissionBean,
            modifier = Modifier.fillMaxWidth(),
            onPurchasePermission = onPurchasePermission,
            onCancelSubscription = { onCancelSubscription.invoke(permissionBean, null) },
            onProduct = onProduct
        )

        // 权益项目
        BenefitService(
            permissionBean = permissionBean,
            modifier = Modifier.alpha(if (permissionBean.status != PermissionBean.STATUS_VALID) 0.4f else 1f),
            onCancelSubscription = { permission, bean -> onCancelSubscription.invoke(permission, bean) },
            onPurchaseIncrement = onPurchaseIncrementService,
            onPurchaseExclude = onPurchaseExclude
        )
    }
}

/**
 * 权益过期列表标题
 */
@Composable
internal fun BenefitExpireTitle(
    showExpireItems: Boolean, modifier: Modifier = Modifier
) {
    // Used as the clickable expired-section header; the click handling and padding come from the
    // caller's modifier.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = R.string.expired_benefits),
            color = LocalAssistantColors.current.primary,
            style = font14Weight500
        )
        // The arrow is drawn as is (0°) when expanded and flipped (180°) when collapsed. The angle
        // animates whenever showExpireItems flips.
        val degrees by animateFloatAsState(targetValue = if (showExpireItems) 0f else 180f)
        Image(
            painter = painterResource(id = R.drawable.ic_arrow_up),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 4.dp)
                .size(8.dp)
                .rotate(degrees)
        )
    }
}

/**
 * 权益项目信息
 * @param permissionBean 权益数据
 * @param onCancelSubscription 取消订阅事件
 * @param onPurchaseIncrement 购买增量项目事件
 * @param onPurchaseExclude 购买排除项目事件
 */
@Composable
fun BenefitService(
    permissionBean: PermissionBean,
    modifier: Modifier = Modifier,
    onCancelSubscription: (permission: PermissionBean, service: IncrementServiceBean?) -> Unit,
    onPurchaseIncrement: (permission: PermissionBean, service: IncrementServiceBean?) -> Unit,
    onPurchaseExclude: (permission: PermissionBean, exclude: ExcludeDataBean) -> Unit
) {
    // Rows appear in a fixed order: every selfData service, then every aloneData service, then the
    // exclude items. A null list is simply skipped. Each service row draws its own divider above
    // itself.
    Column(modifier = modifier) {
        permissionBean.selfData?.forEach { service ->
            IncrementServiceItem(permissionBean, service, onCancelSubscription = onCancelSubscription, onPurchaseIncrement = onPurchaseIncrement)
        }
        permissionBean.aloneData?.forEach { service ->
            IncrementServiceItem(permissionBean, service, onCancelSubscription = onCancelSubscription, onPurchaseIncrement = onPurchaseIncrement)
        }
        val excludeData = permissionBean.excludeData
        // The exclude block and its divider appear only for a non-null, non-empty excludeData.
        // Each item gets 12dp of top padding, so the first one also sits 12dp below the divider.
        if (!excludeData.isNullOrEmpty()) {
            AssistantDivider()
            Column(modifier = Modifier.padding(start = 12.dp, end = 12.dp, bottom = 12.dp)) {
                excludeData.forEach { exclude ->
                    ExcludeItem(
                        permissionBean,
                        exclude,
                        modifier = Modifier
                            .padding(top = 12.dp)
                            .fillMaxWidth(),
                        onPurchaseExclude = onPurchaseExclude
                    )
                }
            }
        }
    }
}

/**
 * 排除项
 */
@Composable
private fun ExcludeItem(
    permissionBean: PermissionBean,
    data: ExcludeDataBean,
    modifier: Modifier = Modifier,
    onPurchaseExclude: (permission: PermissionBean, bean: ExcludeDataBean) -> Unit
) {
    // weight(1f) lets the name and prices take all width left over after the button on the right.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(LocalAssistantColors.current.weakView)
            .padding(vertical = 16.dp, horizontal = 12.dp), verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = data.name,
                color = LocalAssistantColors.current.primaryBlack,
                style = font12Weight500
            )
            Row(
                modifier = Modifier
                    .height(IntrinsicSize.Min)
                    .padding(top = 9.dp),
                verticalAlignment = Alignment.Bottom
            ) {
                // Both prices come from the first buyList entry only. With an empty buyList, both
                // texts become empty strings. The second, struck-through text shows the virtual
                // price next to the actual one.
                Text(
                    text = data.buyList.firstOrNull()?.actualPriceText ?: "",
                    color = LocalAssistantColors.current.primaryBlack,
                    style = font16Weight700
                )
                Text(
                    modifier = Modifier.padding(start = 4.dp),
                    text = data.buyList.firstOrNull()?.virtualPriceText ?: "",
                    color = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.6f),
                    style = font12Weight400,
                    textDecoration = TextDecoration.LineThrough
                )
            }
        }

        // 按钮类型
        when (data.buttonType) {
            "2", "3", "4", "5" -> {
                // Only button types "2" to "5" show the purchase icon; "1" and any other value
                // leave the row without a control. The click goes to onPurchaseExclude, which the
                // route turns into the exclude selection dialog. indication = null drops the
                // ripple, and the remembered interaction source persists across recompositions.
                Image(
                    painter = painterResource(id = R.drawable.ic_exclude_purchase),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            onPurchaseExclude.invoke(permissionBean, data)
                        }
                )
            }
        }
    }
}

/**
 * 增量项目
 */
@Composable
private fun IncrementServiceItem(
    permissionBean: PermissionBean,
    incrementServiceBean: IncrementServiceBean,
    modifier: Modifier = Modifier,
    onCancelSubscription: (permission: PermissionBean, incrementService: IncrementServiceBean?) -> Unit,
    onPurchaseIncrement: (permission: PermissionBean, incrementService: IncrementServiceBean?) -> Unit
) {
    // Emitted before the row, so a divider separates each service row from the card header or from
    // the row above it.
    AssistantDivider()
    Row(
        modifier = modifier
            .padding(horizontal = 12.dp, vertical = 16.dp)
            .fillMaxWidth(), verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = incrementServiceBean.permissionsName,
                color = LocalAssistantColors.current.primaryBlack,
                style = font12Weight500
            )
            val text = incrementServiceBean.availableText
            // The availability line appears only when availableText is not null or empty. The text
            // is formatted into available_parameters, then the digits before "/" are coloured
            // according to surplusNum.
            if (text.isNullOrEmpty().not()) {
                Text(
                    modifier = Modifier.padding(top = 6.dp),
                    text = rememberLightAvailable(
                        stringResource(R.string.available_parameters, text),
                        incrementServiceBean.surplusNum
                    ),
                    color = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.6f),
                    style = font12Weight400
                )
            }
        }
        // Each button type gets its own control: "1" is the cancel menu, "4" is Renew, "2"/"3"/"5"
        // are the add icon, and any other value gets nothing. Both purchase controls pass this
        // service up, so the route either opens the SelfDataBean dialog or buys with option 0.
        when (incrementServiceBean.buttonType) {
            "1" -> {
                // 取消续费
                Image(
                    painter = painterResource(id = R.drawable.ic_more),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            // Passes this service, so the route logs the cancel click and calls
                            // showPermissionSelector for this service rather than for the whole
                            // permission.
                            onCancelSubscription.invoke(permissionBean, incrementServiceBean)
                        }
                )
            }

            "4" -> {
                // When canPurchase() returns false, the Renew button is omitted and the row has no
                // control.
                if (incrementServiceBean.canPurchase()) {
                    BenefitButton(
                        text = stringResource(R.string.renew),
                        modifier = Modifier,
                        onClick = {
                            onPurchaseIncrement.invoke(permissionBean, incrementServiceBean)
                        })
                }
            }

            "2", "3", "5" -> {
                Image(
                    painter = painterResource(id = R.drawable.ic_add_more),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            onPurchaseIncrement.invoke(permissionBean, incrementServiceBean)
                        }
                )
            }

            else -> Unit
        }
    }
}

/**
 * 权益信息下的按钮
 */
@Composable
private fun BenefitButton(
    text: String, modifier: Modifier = Modifier, onClick: () -> Unit
) {
    // Modifier order matters here. clip before clickable keeps the ripple inside the 6dp corners.
    // Placing background and padding after clickable puts the padding inside both the coloured
    // area and the tap target.
    Text(
        text = text,
        modifier = modifier
            .clip(RoundedCornerShape(6.dp))
            .clickable(onClick = onClick)
            .background(LocalAssistantColors.current.assist3)
            .padding(horizontal = 10.dp, vertical = 7.dp),
        color = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.8f),
        style = font12Weight600
    )
}

/**
 * 权益类型下过期时间信息
 */
@Composable
private fun BenefitInfo(
    permissionBean: PermissionBean,
    modifier: Modifier = Modifier,
    onPurchasePermission: (permission: PermissionBean) -> Unit,
    onCancelSubscription: () -> Unit,
    onProduct: () -> Unit
) {
    // height(IntrinsicSize.Min) sizes the row from its children's intrinsic heights. The button is
    // centred vertically against the text column.
    Row(
        modifier = modifier
            .background(LocalAssistantColors.current.weakView)
            .padding(vertical = 14.dp, horizontal = 12.dp)
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the text column is dimmed when status is not STATUS_VALID; the button to its right
        // keeps full opacity.
        Column(modifier = Modifier
            .weight(1f)
            .alpha(
                if (permissionBean.status == PermissionBean.STATUS_VALID) {
                    1f
                } else {
                    0.4f
                }
            )) {
            // 权益类型名称
            Text(
                text = permissionBean.permissionsName,
                color = LocalAssistantColors.current.primaryBlack,
                style = font14Weight500
            )
            // 过期时间
            val expireText = rememberSubscriptionText(
                mainString = stringResource(R.string.expires_parameters),
                childString = permissionBean.failureTimeText,
                color = if (permissionBean.status == PermissionBean.STATUS_INVALID) {
                    // The expiry value is coloured assist2 only when status equals STATUS_INVALID.
                    // Every other status uses 60% black.
                    LocalAssistantColors.current.assist2
                } else {
                    LocalAssistantColors.current.primaryBlack.copy(alpha = 0.6f)
                }
            )
            Text(
                modifier = Modifier.padding(top = 4.dp),
                text = expireText,
                color = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.6f),
                style = font12Weight400
            )
            // 订阅状态
            if (permissionBean.automaticallySubscribe == PermissionBean.AUTOMATICALLY_SUBSCRIBE_ACTIVE) {
                // With ACTIVE, the "active" value is highlighted in assist1 through
                // rememberSubscriptionText. With CANCEL, a plain formatted string with no
                // highlight is used. Any other value shows no subscription line.
                val subscribeText = rememberSubscriptionText(
                    mainString = stringResource(R.string.subscription_status_parameters),
                    childString = stringResource(R.string.active),
                    color = LocalAssistantColors.current.assist1
                )
                Text(
                    modifier = Modifier.padding(top = 4.dp),
                    text = subscribeText,
                    color = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.6f),
                    style = font12Weight400
                )
            } else if (permissionBean.automaticallySubscribe == PermissionBean.AUTOMATICALLY_SUBSCRIBE_CANCEL) {
                val subscribeText = stringResource(
                    R.string.subscription_status_parameters,
                    stringResource(R.string.cancelled)
                )
                Text(
                    modifier = Modifier.padding(top = 4.dp),
                    text = subscribeText,
                    color = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.6f),
                    style = font12Weight400
                )
            }
        }
        // The header button depends on buttonType. "2" and "4" (Renew) and "3" (Add more) buy the
        // permission itself through onPurchase with a null service. "1" opens the cancel menu for
        // the whole permission. "5" (Upgrade) navigates through onProduct, which logs no
        // analytics. Any other value shows no button.
        when (permissionBean.buttonType) {
            "2", "4" -> BenefitButton(
                text = stringResource(R.string.renew),
                onClick = {
                    onPurchasePermission.invoke(permissionBean)
                })

            "1" -> {
                Image(
                    painter = painterResource(id = R.drawable.ic_more),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = onCancelSubscription
                        )
                )
            }

            "3" -> BenefitButton(
                text = stringResource(R.string.add_more),
                onClick = {
                    onPurchasePermission.invoke(permissionBean)
                })

            "5" -> {
                BenefitButton(text = stringResource(R.string.upgrade), onClick = onProduct)
            }
        }
    }
}

/**
 * 将 "/" 前面的数字按剩余数量着色
 */
@Composable
private fun rememberLightAvailable(text: String, status: Int): AnnotatedString {
    // status is the remaining count. Exactly 0 selects assist2, and any other value, negative
    // included, selects assist1.
    val color = if (status == 0) {
        LocalAssistantColors.current.assist2
    } else {
        LocalAssistantColors.current.assist1
    }
    // Cached on text, colour and status, so the string is rebuilt only when one of them changes.
    return remember(text, color, status) {
        // The scan starts at the first "/" and walks left. Non-digits are skipped until a digit
        // appears, then digits are consumed until the next non-digit or the start of the text.
        // start ends on the digit nearest the slash and end on the leftmost digit, so the
        // highlighted run is text[end..start].
        var lastIndex = text.indexOf("/")
        if (lastIndex != -1) {
            var start = -1
            var end = -1
            while (lastIndex > -1) {
                if (text[lastIndex] in '0'..'9') {
                    if (start == -1) {
                        start = lastIndex
                        end = start
                    } else {
                        end = lastIndex
                    }
                    lastIndex--
                    continue
                }
                if (start == -1) {
                    lastIndex--
                    continue
                }
                break
            }
            // Take "Left 12 / 20": "/" is at index 8, index 7 is a space and is skipped, 6 and 5
            // are digits, and the space at 4 stops the scan. That gives end = 5 and start = 6, so
            // "12" is coloured. Text with no slash, or no digit before it, is returned unstyled.
            if (end != -1 && start != -1) {
                buildAnnotatedString {
                    append(text.substring(0, end))
                    withStyle(SpanStyle(color = color)) {
                        append(text.substring(end, start + 1))
                    }
                    append(text.substring(start + 1, text.length))
                }
            } else {
                AnnotatedString(text)
            }
        } else {
            AnnotatedString(text)
        }
    }
}

/**
 * Calls toAnnotatedStringParameters on mainString, pairing childString with a SpanStyle of the
 * given colour. The result is cached on all three inputs, so it is rebuilt only when one of them
 * changes.
 */
@Composable
fun rememberSubscriptionText(
    mainString: String, childString: String, color: Color
): AnnotatedString {
    return remember(mainString, childString, color) {
        mainString.toAnnotatedStringParameters(
            ChildDesign(childString, SpanStyle(color = color))
        )
    }
}
