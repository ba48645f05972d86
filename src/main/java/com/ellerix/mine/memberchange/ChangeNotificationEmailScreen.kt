package com.ellerix.mine.memberchange

import android.content.Context
import android.util.Patterns
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ellerix.membership.api.bean.MemberBean
import com.ellerix.mine.R
import com.ellerix.mine.components.CodeTextField
import com.ellerix.mine.components.EmailTextField
import com.ellerix.ui.clickOutsideLoseFocus
import com.ellerix.ui.component.ChangeTitleToolBar
import com.ellerix.ui.component.WholeLoadingDialog
import com.ellerix.ui.showToast
import com.ellerix.ui.theme.LocalAssistantColors
import com.ellerix.ui.theme.font14Weight400

@Composable
fun ChangeNotificationEmailRoute(
    modifier: Modifier = Modifier,
    viewModel: ChangeNotificationEmailViewModel = hiltViewModel(),
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    val bean by viewModel.getMemberFlow().collectAsState(null)
    val state by viewModel.getState().collectAsState()
    val lastGetCodeTime by viewModel.getLastTimeFlow().collectAsState(0L)
    var email by rememberSaveable { mutableStateOf("") }
    var tipEmail by rememberSaveable { mutableStateOf("") }
    var code by rememberSaveable { mutableStateOf("") }
    var tipCode by rememberSaveable { mutableStateOf("") }

    ChangeNotificationEmailScreen(
        bean = bean,
        state = state,
        lastGetCodeTime = lastGetCodeTime,
        email = email,
        tipEmail = tipEmail,
        code = code,
        tipCode = tipCode,
        modifier = modifier,
        onCancel = onBack,
        onSave = { viewModel.changeNotificationEmail(email, code) },
        onChangeEmail = { email = it },
        onCheckEmail = { tipEmail = checkEmail(context, email) },
        onChangeCode = { code = it },
        onCheckCode = { tipCode = checkCode(context, code) },
        onGetCode = {
            tipEmail = checkEmail(context, email)
            if (tipEmail.isEmpty()) {
                viewModel.getCode(bean?.email.orEmpty(), email)
            }
        }
    )

    // A commit success closes the screen; the new notification email reaches the information
    // screen through the stored member.
    LaunchedEffect(viewModel.getEvent()) {
        viewModel.getEvent().collect {
            when (it) {
                ChangeNotificationEmailEvent.SendVerificationSuccess -> showToast(
                    context.getString(
                        R.string.the_verification_code_has_been_sent_to_your_notification_email_parameter,
                        email
                    )
                )

                is ChangeNotificationEmailEvent.SendVerificationFail -> {
                    val msg = it.msg
                    if (msg.isNullOrEmpty()) showToast(R.string.network_error) else showToast(msg)
                }

                ChangeNotificationEmailEvent.CommitSuccess -> onBack()
                ChangeNotificationEmailEvent.CommitFail -> showToast(R.string.network_error)
                ChangeNotificationEmailEvent.VerificationCodeInvalid ->
                    tipCode = context.getString(R.string.please_enter_the_correct_verification_code)
            }
        }
    }

    WholeLoadingDialog(state.isCommitting)
}

@Composable
private fun ChangeNotificationEmailScreen(
    bean: MemberBean?,
    state: ChangeNotificationEmailUIState,
    lastGetCodeTime: Long,
    email: String,
    tipEmail: String,
    code: String,
    tipCode: String,
    modifier: Modifier = Modifier,
    onCancel: () -> Unit,
    onSave: () -> Unit,
    onChangeEmail: (String) -> Unit,
    onCheckEmail: () -> Unit,
    onChangeCode: (String) -> Unit,
    onCheckCode: () -> Unit,
    onGetCode: () -> Unit,
) {
    Scaffold(
        modifier.clickOutsideLoseFocus(),
        topBar = {
            ChangeTitleToolBar(
                title = stringResource(R.string.change_notification_email),
                modifier = Modifier.statusBarsPadding(),
                enabled = !state.isCommitting && email.isNotEmpty() && code.length == 6,
                onCancel = onCancel,
                onSave = onSave
            )
        },
        containerColor = LocalAssistantColors.current.white
    ) {
        Column(
            Modifier
                .padding(it)
                .padding(start = 22.dp, top = 24.dp, end = 22.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.current_email) + ": " + bean?.noticeEmail.orEmpty(),
                modifier = Modifier.padding(bottom = 16.dp),
                color = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.6f),
                style = font14Weight400
            )
            EmailTextField(
                email = email,
                tips = tipEmail,
                modifier = Modifier.fillMaxWidth(),
                enabled = !state.isCommitting,
                onChangeEmail = onChangeEmail,
                onLoseFocus = onCheckEmail,
                hint = R.string.new_email
            )
            CodeTextField(
                lastGetCodeTime = lastGetCodeTime,
                code = code,
                tipCode = tipCode,
                modifier = Modifier.fillMaxWidth(),
                isGetLoading = state.isGetLoading,
                enabled = !state.isCommitting,
                onChangeCode = onChangeCode,
                onLoseFocus = onCheckCode,
                onGetCode = onGetCode
            )
            Text(
                text = stringResource(R.string.change_notification_email_note),
                color = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.6f),
                style = font14Weight400
            )
        }
    }
}

private fun checkEmail(context: Context, email: String): String {
    return if (email.isEmpty()) {
        context.getString(R.string.please_enter_an_email_address)
    } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
        context.getString(R.string.please_enter_a_valid_email_address)
    } else {
        ""
    }
}

private fun checkCode(context: Context, code: String): String {
    return if (code.isEmpty()) {
        context.getString(R.string.please_enter_a_verification_code)
    } else {
        ""
    }
}
