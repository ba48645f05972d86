/*
 * Builds the account-deletion flow in Compose. The user sees the account email, requests a
 * verification code, types it in and confirms deletion in a dialog. CancelAccountRoute keeps the
 * typed code, the tip text and the dialog flag in saveable state. It collects the view model's
 * member, UI-state and last-request-time flows and passes plain values and callbacks into the
 * stateless CancelAccountScreen. Pressing Confirm only opens ConfirmCancelDialog, and deletion is
 * requested with the current code when that dialog is confirmed. One-off results arrive through
 * the view model's event flow and become toasts, a tip message or the success callback.
 */
package com.ellerix.mine

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import com.ellerix.membership.api.bean.MemberBean
import com.ellerix.mine.components.CodeTextField
import com.ellerix.ui.clickOutsideLoseFocus
import com.ellerix.ui.component.BackIconToolBar
import com.ellerix.ui.component.CommonDialog2
import com.ellerix.ui.component.CustomButton
import com.ellerix.ui.showToast
import com.ellerix.ui.theme.LocalAssistantColors
import com.ellerix.ui.theme.font13Weight400
import com.ellerix.ui.theme.font14Weight400
import com.ellerix.ui.theme.font16Weight500
import kotlinx.coroutines.flow.SharedFlow

@Composable
fun CancelAccountRoute(
    modifier: Modifier = Modifier,
    model: CancelAccountViewModel = hiltViewModel(),
    onBack: () -> Unit,
    onCancelAccountSuccess: () -> Unit,
) {
    // The typed code is kept with rememberSaveable, so it survives configuration changes along
    // with the tip text and the dialog flag.
    var code by rememberSaveable { mutableStateOf("") }
    // The tip text can be set from two places: the empty-code check when the field loses focus,
    // and CodeInputInvalid events from the view model.
    var tipCode by rememberSaveable { mutableStateOf("") }
    // The member is null until memberFlow emits, and until then the screen shows an empty email.
    val bean by model.memberFlow.collectAsState(null)
    var confirmCancelDialog by rememberSaveable { mutableStateOf(false) }
    val uiState by model.state.collectAsState()
    // The value starts at -1L until lastCancelAccountFlow emits, and it is handed to CodeTextField
    // unchanged.
    val lastGetCodeTime = model.lastCancelAccountFlow.collectAsState(-1L)
    CancelAccountScreen(
        bean, lastGetCodeTime.value, uiState, code, tipCode, modifier,
        onBack, { code = it }, { tipCode = it }, model::getCode
    ) {
        // This trailing lambda is the onCancelAccount callback, and it ignores its code argument.
        // The code is read from state later, when the dialog is confirmed.
        confirmCancelDialog = true
    }
    // Declining the dialog both hides it and leaves the screen through onBack, so the user does
    // not return to the form.
    ConfirmCancelDialog(
        show = confirmCancelDialog,
        onCancel = {
            confirmCancelDialog = false
            onBack()
        }
    ) {
        // The flag is cleared before the request, so the dialog does not stay open while the view
        // model works. The code sent is the value held at the moment of confirmation.
        confirmCancelDialog = false
        model.cancelAccount(code)
    }
    // The setter given here lets view-model events write the same tipCode that the focus check
    // writes.
    HandleCancelAccountEvent(model.event, {
        tipCode = it
    }, onCancelAccountSuccess)
}

@Composable
private fun HandleCancelAccountEvent(
    flow: SharedFlow<CancelAccountEvent>,
    onChangeTipCode: (String) -> Unit,
    onCancelAccountSuccess: () -> Unit,
) {
    val ctx = LocalContext.current
    // The effect is keyed on the flow instance, so collection restarts only if a different flow is
    // passed. It is cancelled when this composable leaves composition.
    LaunchedEffect(flow) {
        flow.collect { event ->
            when (event) {
                CancelAccountEvent.CancelAccountSuccess -> {
                    onCancelAccountSuccess()
                }

                // Both the deletion failure and the code-request failure show the same generic
                // network-error toast.
                CancelAccountEvent.CancelAccountFail, CancelAccountEvent.GetCodeError -> {
                    showToast(R.string.network_error)
                }

                is CancelAccountEvent.GetCodeSuccess -> {
                    // The email in the message comes from the event itself, not from the member
                    // bean shown on screen.
                    showToast(
                        ctx.getString(
                            R.string.the_verification_code_has_been_sent_to_your_notification_email_parameter,
                            event.email,
                        )
                    )
                }

                is CancelAccountEvent.GetCodeTooMany -> {
                    // The view model's message is shown as-is, without a string resource.
                    showToast(event.msg)
                }

                // An invalid code is reported as tip text next to the field rather than as a
                // toast, and it replaces any earlier tip.
                CancelAccountEvent.CodeInputInvalid -> {
                    onChangeTipCode((ctx.getString(R.string.please_enter_the_correct_verification_code)))
                }
            }
        }
    }
}

@Composable
private fun ConfirmCancelDialog(show: Boolean, onCancel: () -> Unit, onConfirmCancel: () -> Unit) {
    // When show is false nothing is composed, so the dialog disappears as soon as the flag is
    // cleared. onCancel is passed to CommonDialog2 in two callback slots.
    if (show) {
        CommonDialog2(
            DialogProperties(),
            { Text(text = stringResource(R.string.account_cancellation)) },
            { Text(text = stringResource(R.string.please_check_if_you_need_to_completely_delete_your_account)) },
            { Text(text = stringResource(R.string.yes_delete_it)) },
            onConfirmCancel,
            { Text(text = stringResource(R.string.no_keep_it)) },
            onCancel,
            onCancel
        )
    }

}

/**
 * Holds no state of its own; every value comes from the caller and every change goes back through
 * the callbacks.
 */
@Composable
private fun CancelAccountScreen(
    bean: MemberBean?,
    lastGetCodeTime: Long,
    state: CancelAccountUIState,
    code: String,
    tipCode: String,
    modifier: Modifier = Modifier,
    onBack: () -> Unit,
    onChangeCode: (String) -> Unit,
    onChangeTipCode: (String) -> Unit,
    onGetCode: (String) -> Unit,
    onCancelAccount: (String) -> Unit,
) {
    val manager = LocalFocusManager.current
    val ctx = LocalContext.current
    Scaffold(
        modifier.clickOutsideLoseFocus(), topBar = {
            BackIconToolBar(Modifier.statusBarsPadding().padding(start = 10.dp), onBack)
        },
        containerColor = LocalAssistantColors.current.white
    ) { paddingValues ->
        val email = bean?.email ?: ""
        // The column scrolls vertically, so the long descriptions and both buttons stay reachable
        // on short screens.
        Column(
            modifier
                .padding(paddingValues)
                .padding(horizontal = 22.dp)
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.cancel_account_title),
                modifier = Modifier.padding(top = 26.dp),
                color = LocalAssistantColors.current.primaryBlack,
                fontSize = 22.sp,
                fontWeight = FontWeight.W700,
                textAlign = TextAlign.Center,
                lineHeight = 26.25.sp,
            )
            Text(
                text = stringResource(R.string.cancel_account_desc),
                modifier = Modifier.padding(top = 24.dp),
                color = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.6f),
                style = font13Weight400
            )
            Text(
                text = stringResource(R.string.cancel_account_desc2),
                modifier = Modifier.padding(top = 28.dp),
                color = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.6f),
                style = font13Weight400
            )
            Text(
                text = stringResource(R.string.confirm_your_account_email),
                modifier = Modifier.padding(top = 44.dp),
                color = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.6f),
                style = font14Weight400
            )
            Row(
                Modifier
                    .padding(top = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painterResource(R.drawable.ic_notice_email),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
                // A long email is cut to one line with an ellipsis instead of wrapping.
                Text(
                    text = email, modifier = Modifier.padding(start = 8.dp),
                    style = font16Weight500,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1
                )
            }
            // The field is disabled while either a deletion or a code request is running. On focus
            // loss, checkCancelCode sets the tip: an empty code gives a prompt, anything else
            // clears it.
            CodeTextField(
                lastGetCodeTime,
                code = code,
                tipCode,
                modifier = Modifier
                    .padding(top = 24.dp)
                    .fillMaxWidth(),
                isGetLoading = state.isGetLoading,
                enabled = !state.isLoading && !state.isGetLoading,
                onChangeCode = onChangeCode,
                onLoseFocus = { onChangeTipCode(checkCancelCode(ctx, code)) }) {
                // Focus is cleared first, which also triggers the field's focus-loss check. The
                // code is then requested for the displayed email, which is an empty string if the
                // member has not loaded.
                manager.clearFocus()
                onGetCode(email)
            }

            // Cancel is disabled only while deletion is loading, not while a code request is
            // running.
            CustomButton(
                text = stringResource(R.string.cancel),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp),
                enabled = !state.isLoading,
                onClick = {
                    manager.clearFocus()
                    onBack()
                }
            )

            // Confirm is enabled only for exactly six characters. For example, "12345" leaves it
            // disabled, while "123456" enables it unless state.isLoading is true, which
            // ConfirmButton also checks.
            ConfirmButton(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth()
                    .height(56.dp),
                loading = state.isLoading,
                enabled = code.length == 6,
                onClick = {
                    manager.clearFocus()
                    onCancelAccount(code)
                }
            )

        }
    }
}

/**
 * The button draws its own pressed look: 0.8 alpha while pressed, 0.3 alpha when disabled, and
 * full colors otherwise.
 */
@Composable
private fun ConfirmButton(
    modifier: Modifier = Modifier,
    loading: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // The interaction source is remembered so the same instance keeps feeding
    // collectIsPressedAsState across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    val shape = RoundedCornerShape(12.dp)
    val assistant = LocalAssistantColors.current
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled && !loading,
        shape = shape,
        // Colors are slightly faded while the button is pressed
        colors = ButtonDefaults.buttonColors(
            containerColor = if (isPressed) assistant.weakView.copy(alpha = 0.8f) else assistant.weakView,
            contentColor = if (isPressed) assistant.primary.copy(alpha = 0.8f) else assistant.primary,
            disabledContainerColor = assistant.weakView.copy(alpha = 0.3f),
            disabledContentColor = assistant.primary.copy(alpha = 0.3f),
        ),
        interactionSource = interactionSource,
    ) {
        // While loading, a small spinner is shown before the label, and the button is disabled at
        // the same time through enabled && !loading.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier
                    .padding(end = 6.dp)
                    .size(16.dp),
                color = LocalAssistantColors.current.primary.copy(alpha = 0.3f),
                strokeWidth = 2.dp
            )
        }
        Text(
            text = stringResource(R.string.confirm),
            style = font16Weight500
        )
    }
}

/**
 * Returns the tip text for the code field. An empty code gives the "enter the code" prompt. Any
 * non-empty code, even one of the wrong length such as "12", gives "" and so clears the tip.
 */
private fun checkCancelCode(ctx: Context, code: String): String {
    return if (code.isEmpty()) {
        ctx.getString(R.string.please_enter_the_verification_code_received_by_your_email)
    } else {
        ""
    }
}
