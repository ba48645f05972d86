/*
 * Renders the dialogs for cancelling a membership benefit and for choosing a paid item, all driven
 * by a BenefitsDialogState passed in by the caller. The host reads nullable or boolean fields of
 * that state to decide which dialogs are composed, and routes user actions either to the state's
 * show and hide methods or to the caller's callbacks. Cancelling can go through a selector sheet,
 * then a branch on payment channel: store channels get a tip dialog, and all other channels get an
 * email verification-code form. The two item pickers keep a selected grid index and pass it, with
 * the beans they were opened for, to the purchase callbacks.
 */
package com.ellerix.product.dialog

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.ellerix.membership.api.bean.ExcludeDataBean
import com.ellerix.membership.api.bean.IncrementServiceBean
import com.ellerix.membership.api.bean.MemberBean
import com.ellerix.membership.api.bean.PermissionBean
import com.ellerix.membership.api.bean.SelfDataBean
import com.ellerix.product.R
import com.ellerix.ui.clickOutsideLoseFocus
import com.ellerix.ui.whenLoseFocus
import com.ellerix.ui.component.AssistantDivider
import com.ellerix.ui.component.BottomDialog
import com.ellerix.ui.component.AssistantDialog
import com.ellerix.ui.component.CountdownText
import com.ellerix.ui.component.CustomButton
import com.ellerix.ui.component.CustomTextField
import com.ellerix.ui.helper.jumpGoogleSubscription
import com.ellerix.ui.theme.font12Weight400
import com.ellerix.ui.theme.LocalAssistantColors

/**
 * Entry point for every dialog in this file; each child decides for itself whether to show, so
 * several could be composed at once if the state sets more than one field. The verification-code
 * tip text and its loading flags live outside this composable, so the caller must feed updated
 * state back in for the countdown, spinner and tip to change.
 */
@Composable
fun BenefitsDialogHost(
    bean: MemberBean?,
    codeTip: String,
    state: BenefitsDialogState,
    onGetCode: ()-> Unit,
    onCancelPermission: (PermissionBean, IncrementServiceBean?, String) -> Unit,
    onChangeCodeTip: (String) -> Unit,
    onPurchaseIncrementPermission: (PermissionBean, SelfDataBean, Int) -> Unit,
    onPurchaseExclude: (PermissionBean, ExcludeDataBean, Int) -> Unit,
) {

    // The selector sheet is shown while state.permissionSelector is non-null. Its close row hides
    // it, and its confirm row only calls state.showCancelPermission.
    PermissionSelectorDialog(state.permissionSelector != null, onClose = { state.hidePermissionSelector() }, onConfirm = {
        state.showCancelPermission()
    })

    // Renders nothing while state.cancelPermission is null, because CancelPermissionDialog runs
    // its body through cancelPermission?.apply. The pair's first element is the permission and the
    // optional second is the increment service that overrides its channel and name.
    CancelPermissionDialog(
        bean = bean,
        canceling = state.cancelPermissionCanceling,
        isGetLoading = state.cancelPermissionGetCoding,
        lastGetCodeTime = state.cancelPermissionLastGetCodeTime,
        codeTip = codeTip,
        cancelPermission = state.cancelPermission?.first,
        incrementServiceBean = state.cancelPermission?.second,
        onConfirm = onCancelPermission,
        onCancel = { state.hideCancelPermission() },
        onGetCode = onGetCode,
        onChangeCodeTip = { onChangeCodeTip(it) },
    )
    // Shown only while state.cancelSuccessDialog is true; OK and dismiss both call
    // hideCancelSuccess.
    CancelSubscriptionSuccessDialog(state.cancelSuccessDialog, onCancel = { state.hideCancelSuccess() })
    // The picker exists only while the pair is non-null. The purchase callback runs before the
    // hide call, and `it` is captured by the lambda, so both beans stay valid for the callback.
    state.selfDataSelectDialog?.let {
        IncrementServiceItemSelectDialog(
            it.second,
            onConfirm = { pos ->
                onPurchaseIncrementPermission(it.first, it.second, pos)
                state.hideSelfDataSelectDialog()
            },
            onCancel = {
                state.hideSelfDataSelectDialog()
            }
        )
    }
    // Same pattern as the increment picker: the callback gets the permission, the exclude data and
    // the chosen index, and then the dialog is hidden.
    state.excludeItemSelectDialog?.let {
        ExcludeItemSelectDialog(
            it.second,
            onConfirm = { pos ->
                onPurchaseExclude(it.first, it.second, pos)
                state.hideExcludeItemSelectDialog()
            },
            onCancel = {
                state.hideExcludeItemSelectDialog()
            }
        )
    }
}

/**
 * 验证码输入框及提示
 */
@Composable
private fun BenefitsVerificationCode(
    code: String,
    codeTip: String,
    lastGetCodeTime: Long,
    modifier: Modifier = Modifier,
    canceling: Boolean = false,
    isGetLoading: Boolean = false,
    onChangeCode: (String) -> Unit,
    onGetCode: () -> Unit,
    onChangeCodeTip: (String) -> Unit,
) {
    // The text field is followed by a tip area that can grow, so the column stacks them top to
    // bottom.
    Column(modifier, Arrangement.Top, Alignment.Start) {
        // When the field loses focus, an empty tip is sent up through onChangeCodeTip, which
        // leaves the tip Box empty.
        CustomTextField(
            value = code,
            stringResource(R.string.verification_code),
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .whenLoseFocus { onChangeCodeTip("") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            trailingIcon = {
                CountdownText(
                    lastGetCodeTime = lastGetCodeTime,
                    enabled = !canceling,
                    loading = isGetLoading,
                    onGetCode = onGetCode,
                )
            },
            onValueChange = { onChangeCode(if (it.length > 6) it.substring(0, 6) else it) }
        )
        // The minimum height keeps 24dp reserved even with no tip. animateContentSize animates the
        // height when a longer tip wraps past that.
        Box(
            modifier = Modifier
                .defaultMinSize(minHeight = 24.dp)  // 垂直最小高度为24dp
                .padding(start = 16.dp, top = 2.dp, end = 16.dp, bottom = 8.dp)
                .animateContentSize()
        ) {
            if (codeTip.isNotEmpty()) {
                Text(
                    text = codeTip,
                    color = LocalAssistantColors.current.assist2,
                    style = font12Weight400
                )
            }
        }
    }
}

/**
 * 取消权益界面
 */
@Composable
private fun CancelPermissionDialog(
    bean: MemberBean?,
    canceling: Boolean,
    isGetLoading: Boolean,
    lastGetCodeTime: Long,
    codeTip: String,
    cancelPermission: PermissionBean?,
    incrementServiceBean: IncrementServiceBean? = null,
    onConfirm: (PermissionBean, IncrementServiceBean?, String) -> Unit,
    onCancel: () -> Unit,
    onGetCode: () -> Unit,
    onChangeCodeTip: (String) -> Unit,
) {
    // apply makes the PermissionBean the receiver, so payChannel and permissionsName on the
    // right-hand side refer to the permission's own fields.
    cancelPermission?.apply {
        // The increment service's channel takes priority; the permission's channel is used only
        // when there is no increment bean.
        val payChannel = incrementServiceBean?.payChannel ?: payChannel
        // The Google and Apple channels open store tip dialogs with no code entry; every other
        // channel falls through to the in-app cancel flow that needs a verification code.
        when (payChannel) {
            PermissionBean.PAY_CHANNEL_GOOGLE -> {
                CancelSubscriptionTipDialogWithGoogle(onCancel)
            }

            PermissionBean.PAY_CHANNEL_APPLE -> {
                CancelSubscriptionTipDialogWithApple(onCancel)
            }

            else-> {
                // The title follows the same rule as the channel: the increment service name if
                // present, otherwise the permission name.
                val title = incrementServiceBean?.permissionsName ?: this.permissionsName
                // The inner form reports only the typed code. It is combined here with the
                // permission and the increment bean to match the three-argument onConfirm.
                CancelSubscriptionDialog(
                    bean = bean,
                    codeTip = codeTip,
                    title = title,
                    canceling = canceling,
                    isGetLoading = isGetLoading,
                    lastGetCodeTime = lastGetCodeTime,
                    onGetCode = onGetCode,
                    onCancel = onCancel,
                    onConfirm = {
                        onConfirm(this, incrementServiceBean, it)
                    },
                    onChangeCodeTip = onChangeCodeTip,
                )
            }
        }
    }
}

/**
 * A bottom sheet with two full-width 56dp rows separated by a divider. Dismissing by the system
 * calls the same onClose as the close row.
 */
@Composable
private fun PermissionSelectorDialog(show: Boolean, onClose: () -> Unit, onConfirm: ()->Unit) {
    if (show) {
        BottomDialog(onDismissRequest = onClose) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                    .background(LocalAssistantColors.current.white)
                    .navigationBarsPadding(),
                verticalArrangement = Arrangement.Top,
            ) {
                // The whole 56dp row is the touch target because clickable comes before the size
                // modifiers on the Box.
                Box(modifier = Modifier
                    .clickable(onClick = {
                        onConfirm()
                    })
                    .fillMaxWidth()
                    .height(56.dp), contentAlignment = Alignment.Center) {
                    Text(
                        text = stringResource(R.string.cancel_subscription),
                        color = LocalAssistantColors.current.primaryBlack,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.W500,
                        lineHeight = 24.sp
                    )
                }
                AssistantDivider()
                Box(modifier = Modifier
                    .clickable(onClick = {
                        onClose()
                    })
                    .fillMaxWidth()
                    .height(56.dp), contentAlignment = Alignment.Center) {
                    Text(
                        text = stringResource(R.string.close),
                        color = LocalAssistantColors.current.primaryBlack,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.W500,
                        lineHeight = 24.sp
                    )
                }
            }
        }
    }
}

/**
 * Sets a LocalTextStyle of 16sp W500 centred primaryBlack, so a plain Text inside the block picks
 * up the title look without its own styling.
 */
@Composable
private fun CancelSubscriptionTitleProvider(block: @Composable () -> Unit) {
    CompositionLocalProvider(
        LocalTextStyle provides TextStyle(
            color = LocalAssistantColors.current.primaryBlack,
            fontSize = 16.sp,
            fontWeight = FontWeight.W500,
            textAlign = TextAlign.Center,
            lineHeight = 19.09.sp
        )
    ) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopCenter) {
            block()
        }
    }
}

@Composable
fun CancelSubscriptionDescProvider(block: @Composable () -> Unit) {
    // The description uses primaryBlack at 60% alpha and 14sp, centred, applied through
    // LocalTextStyle.
    CompositionLocalProvider(
        LocalTextStyle provides TextStyle(
            color = LocalAssistantColors.current.primaryBlack.copy(alpha = .6f),
            fontSize = 14.sp,
            fontWeight = FontWeight.W400,
            textAlign = TextAlign.Center,
            lineHeight = 16.71.sp
        )
    ) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopCenter) {
            block()
        }
    }
}

/**
 * The email is formatted into the tip string resource; when the member bean is null, an empty
 * string is passed instead.
 */
@Composable
private fun CancelSubscriptionDialogDesc(email: String) {
    Text(text = stringResource(R.string.cancel_subscription_icart_tips_parameter, email))
}

@Composable
private fun CancelSubscriptionDialog(
    bean: MemberBean?,
    codeTip: String,
    title: String,
    canceling: Boolean = false,
    isGetLoading: Boolean = false,
    lastGetCodeTime: Long,
    onGetCode: () -> Unit,
    onCancel: () -> Unit,
    onConfirm: (String) -> Unit,
    onChangeCodeTip: (String) -> Unit,
) {
    // The typed code lives only as long as this dialog stays in composition. Closing and reopening
    // the dialog starts with an empty code.
    var code by remember { mutableStateOf("") }
    val focusManager = LocalFocusManager.current
    // Falls back to an empty string so the description can still be formatted when there is no
    // member bean or no notice email.
    val userEmail = bean?.noticeEmail ?: ""

    // Turning off the platform default width lets the dialog span the screen, minus the 30dp
    // horizontal padding applied to the column below.
    Dialog(
        onDismissRequest = onCancel,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Padding is applied before the background, so the white rounded card is inset 30dp from
        // each side instead of filling the dialog.
        Column(
            modifier = Modifier
                .padding(horizontal = 30.dp)
                .cancelSubscriptionBackground()
                .clickOutsideLoseFocus(), verticalArrangement = Arrangement.Top
        ) {
            CancelSubscriptionTitleProvider {
                Text(text = title)
            }

            CancelSubscriptionDescProvider {
                CancelSubscriptionDialogDesc(userEmail)
            }

            BenefitsVerificationCode(
                code = code,
                codeTip = codeTip,
                modifier = Modifier
                    .padding(top = 24.dp)
                    .fillMaxWidth(),
                canceling = canceling,
                isGetLoading = isGetLoading,
                lastGetCodeTime = lastGetCodeTime,
                onChangeCode = { code = it },
                onGetCode = onGetCode,
                onChangeCodeTip = onChangeCodeTip,
            )


            Box(
                modifier = Modifier.height(44.dp),
            ) {
                // Enabled only when exactly six characters are entered. The loading flag follows
                // canceling, so the button shows progress while the caller's cancel request runs.
                CustomButton(
                    text = stringResource(R.string.cancel_subscription_now),
                    modifier = Modifier.fillMaxSize(),
                    loading = canceling,
                    enabled = code.length == 6,
                ) {
                    // Focus is dropped from the code field before the code is handed to onConfirm.
                    focusManager.clearFocus()
                    onConfirm(code)
                }
            }
        }
    }
}

@Composable
private fun ExcludeItemSelectDialog(bean: ExcludeDataBean, onConfirm: (Int) -> Unit, onCancel: () -> Unit) {
    // Selection starts at index 0, so confirming without tapping any cell submits the first entry
    // of buyList.
    val selected = remember { mutableStateOf(0) }
    BottomDialog(onDismissRequest = {
        onCancel()
    }) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    LocalAssistantColors.current.white,
                    RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
                )
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
        ) {
            // Three fixed columns fill row by row; for example, seven entries in buyList give rows
            // of 3, 3 and 1.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = 22.dp, vertical = 30.dp),
                verticalArrangement = Arrangement.spacedBy(21.dp),
                horizontalArrangement = Arrangement.spacedBy(21.dp),
            ) {
                // The cell renderer is built from buyList and the same selected state that the
                // confirm click reads, so a tapped cell and the submitted index share one value.
                val itemContent = IndexedItemContent(bean.buyList, selected)
                // One cell per buyList entry; an empty list gives an empty grid while selected
                // stays 0.
                items(count = bean.buyList.size, contentType = IndexedItemContentType(bean.buyList)) {
                    itemContent(this, it)
                }
            }

            AssistantDivider()
            // The click handler is built from onConfirm and selected, so the index reaching
            // onPurchaseExclude is whatever selected holds at click time.
            Button(
                onClick = ConfirmSelectionClick(onConfirm, selected),
                modifier = Modifier
                    .padding(horizontal = 22.dp, vertical = 8.dp)
                    .fillMaxWidth()
                    .height(48.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = LocalAssistantColors.current.assist3,
                    contentColor = LocalAssistantColors.current.primaryBlack.copy(.8f),
                    disabledContainerColor = LocalAssistantColors.current.assist3.copy(.3f),
                    disabledContentColor = LocalAssistantColors.current.primaryBlack.copy(.24f),
                )
            ) {
                // The label builder returns a content lambda that is called at once with the
                // button's RowScope.
                ExcludeItemSelectButtonText(bean, selected)(this)
            }
        }
    }
}

@Composable
private fun IncrementServiceItemSelectDialog(
    bean: SelfDataBean,
    onConfirm: (Int) -> Unit,
    onCancel: () -> Unit
) {
    // Selection again defaults to 0, the first item.
    val selected = remember { mutableStateOf(0) }
    BottomDialog(onDismissRequest = {
        onCancel()
    }) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    LocalAssistantColors.current.white,
                    RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
                )
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
        ) {
            // The whole grid content comes from IncrementServiceItemsGrid, built from the bean and
            // the shared selected state; this is unlike the exclude picker, which builds its items
            // inline.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = 22.dp, vertical = 30.dp),
                verticalArrangement = Arrangement.spacedBy(21.dp),
                horizontalArrangement = Arrangement.spacedBy(21.dp),
                content = IncrementServiceItemsGrid(bean, selected)
            )

            AssistantDivider()
            // The index passed here reaches onPurchaseIncrementPermission together with the
            // permission and SelfDataBean captured by the host.
            Button(
                onClick = ConfirmSelectionClick(onConfirm, selected),
                modifier = Modifier
                    .padding(horizontal = 22.dp, vertical = 8.dp)
                    .fillMaxWidth()
                    .height(48.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = LocalAssistantColors.current.assist3,
                    contentColor = LocalAssistantColors.current.primaryBlack.copy(.8f),
                    disabledContainerColor = LocalAssistantColors.current.assist3.copy(.3f),
                    disabledContentColor = LocalAssistantColors.current.primaryBlack.copy(.24f),
                )
            ) {
                // Invoked with the button's RowScope, as in the exclude picker.
                IncrementServiceConfirmText(bean, selected)(this)
            }
        }
    }
}

/**
 * For the Google channel the cancel flow is not handled in the app: confirm closes the dialog and
 * then calls jumpGoogleSubscription with the current context.
 */
@Composable
private fun CancelSubscriptionTipDialogWithGoogle(onCancel: () -> Unit) {
    val context = LocalContext.current
    // Close runs before the jump, so the dialog state is already hidden when the app leaves for
    // the subscription page.
    AssistantDialog(
        title = { Text(text = stringResource(R.string.cancel_subscription)) },
        cancelText = stringResource(R.string.ok),
        confirmText = stringResource(R.string.go_to_google_play),
        onConfirm = {
            onCancel()
            jumpGoogleSubscription(context)
        },
        onCancel = onCancel,
        onDismissRequest = onCancel
    ) {
        Text(text = stringResource(R.string.cancel_subscription_google_tips))
    }
}

/**
 * For the Apple channel only an OK action is given, with no confirm button and no link out.
 */
@Composable
private fun CancelSubscriptionTipDialogWithApple(onCancel: () -> Unit) {
    AssistantDialog(
        title = { Text(text = stringResource(R.string.cancel_subscription)) },
        cancelText = stringResource(R.string.ok),
        onCancel = onCancel,
        onDismissRequest = onCancel
    ) {
        Text(text = stringResource(R.string.cancel_subscription_apple_tips))
    }
}

/**
 * Composed only while show is true; every way out calls the same onCancel.
 */
@Composable
private fun CancelSubscriptionSuccessDialog(show: Boolean, onCancel: () -> Unit) {
    if (show) {
        AssistantDialog(
            title = { Text(text = stringResource(R.string.cancel_subscription)) },
            cancelText = stringResource(R.string.ok),
            onCancel = onCancel,
            onDismissRequest = onCancel
        ) {
            Text(text = stringResource(R.string.the_auto_subscription_of_your_order_has_been_canceled_successfully))
        }
    }
}

/**
 * composed is used because the colour is read from LocalAssistantColors.current, which needs a
 * composition and cannot be read in a plain Modifier chain.
 */
fun Modifier.cancelSubscriptionBackground(): Modifier = this.composed {
    background(LocalAssistantColors.current.white, RoundedCornerShape(16.dp))
}
