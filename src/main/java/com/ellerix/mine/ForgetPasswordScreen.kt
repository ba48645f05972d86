/*
 * Drives the forgot-password screen: a route composable links the view model's loading state,
 * resend-cooldown flow and one-shot events to a stateless form, and top-level helpers validate
 * each input. The route holds the email and the email and code tips as saveable state, so both the
 * form and the event collector can write the same tips. Each field checks itself when it loses
 * focus. Submit re-runs every check in the order email, code, password, confirmation, and calls
 * resetPassword only when all of them pass. Each helper returns a localized error tip, or an empty
 * string when the input passes.
 */
package com.ellerix.mine

import android.content.Context
import android.util.Patterns
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.ellerix.data.PASSWORD_REGEX
import com.ellerix.mine.components.CodeTextField
import com.ellerix.mine.components.EmailTextField
import com.ellerix.mine.components.PasswordTextField
import com.ellerix.ui.clickOutsideLoseFocus
import com.ellerix.ui.component.BackIconToolBar
import com.ellerix.ui.component.CustomButton
import com.ellerix.ui.theme.LocalAssistantColors
import com.ellerix.ui.theme.font16Weight500
import kotlinx.coroutines.flow.SharedFlow

/**
 * The email is seeded from mail only on the first composition, because rememberSaveable has no
 * keys; a later change to mail does not reset what the user typed. The success callback reads
 * email.value when the event arrives, so it reports the address as currently edited.
 */
@Composable
internal fun ForgetPasswordRoute(
    mail: String,
    modifier: Modifier = Modifier,
    viewModel: ForgetPasswordViewModel = hiltViewModel(),
    onBack: () -> Unit,
    onResetPasswordSuccess: (String) -> Unit
) {
    val tipEmail = rememberSaveable { mutableStateOf("") }
    val tipCode = rememberSaveable { mutableStateOf("") }
    // Until the view model's flow emits, CodeTextField receives -1L as its last send time.
    val lastSendTime by viewModel.lastResetPasswordFlow.collectAsState(initial = -1L)
    val state by viewModel.state.collectAsState()
    val email = rememberSaveable { mutableStateOf(mail) }
    // The trailing lambda is getMail. The form reads the email through it at each use, including
    // inside click handlers, so they see the latest edit rather than a value captured earlier.
    ForgetPasswordScreen(
        lastSendTime, state, tipEmail.value, tipCode.value, modifier, onBack, viewModel::getCode,
        viewModel::resetPassword, { tipEmail.value = it }, { tipCode.value = it }, { email.value = it }
    ) { email.value }
    // The handler gets the same tip setters as the form, so tips from server events and from local
    // checks appear in the same place.
    HandleForgetPasswordEvent(
        viewModel.event, { tipEmail.value = it },
        { tipCode.value = it }, { onResetPasswordSuccess(email.value) })
}

@Composable
private fun ForgetPasswordScreen(
    lastSendTime: Long,
    state: ForgetPasswordUIState,
    tipEmail: String,
    tipCode: String,
    modifier: Modifier = Modifier,
    onBack: () -> Unit,
    onGetCode: (String) -> Unit,
    onResetPassword: (String, String, String) -> Unit,
    onChangeEmailTip: (String) -> Unit,
    onChangeCodeTip: (String) -> Unit,
    onChangeEmail: (String) -> Unit,
    getMail: () -> String
) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val color = LocalAssistantColors.current.white
    Scaffold(
        modifier = modifier.clickOutsideLoseFocus(), topBar = {
            BackIconToolBar(
                modifier = Modifier
                    .statusBarsPadding()
                    .padding(start = 26.dp),
                onBack = onBack
            )
        }, containerColor = color
    ) { innerPadding ->
        Image(
            painter = rememberAsyncImagePainter(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(R.drawable.ic_signup_and_login_top)
                    .size(Size.ORIGINAL)
                    .build()
            ), contentDescription = null, modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .padding(horizontal = 36.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
        ) {
            Text(
                modifier = Modifier.padding(top = 24.dp),
                text = stringResource(R.string.reset_password),
                color = LocalAssistantColors.current.primaryBlack,
                fontSize = 22.sp,
                fontWeight = FontWeight.W700,
                lineHeight = 26.sp,
            )
            // These values live only inside the form and survive configuration changes. Unlike the
            // email and its tip, events cannot reach them, so server errors can only set the email
            // and code tips.
            val codeState = rememberSaveable { mutableStateOf("") }
            val passwordState = rememberSaveable { mutableStateOf("") }
            val tipPasswordState = rememberSaveable { mutableStateOf("") }
            val confirmPasswordState = rememberSaveable { mutableStateOf("") }
            val tipConfirmPasswordState = rememberSaveable { mutableStateOf("") }

            // While a reset request is loading, every field is disabled. The code field also
            // receives isGetLoading separately for its own request.
            val enabled = !state.isLoading
            EmailTextField(
                email = getMail(),
                tips = tipEmail,
                modifier = Modifier
                    .padding(top = 24.dp)
                    .fillMaxWidth(),
                enabled = enabled,
                onChangeEmail = onChangeEmail,
                onLoseFocus = {
                    val tip = checkEmail(context, getMail())
                    onChangeEmailTip(tip)
                }
            )
            CodeTextField(
                lastGetCodeTime = lastSendTime,
                code = codeState.value,
                tipCode = tipCode,
                modifier = Modifier.fillMaxWidth(),
                isGetLoading = state.isGetLoading,
                enabled = enabled,
                onChangeCode = { codeState.value = it },
                onLoseFocus = {
                    val tip = checkCode(context, codeState.value)
                    onChangeCodeTip(tip)
                },
                onGetCode = {
                    val checkEmail = checkEmail(context, getMail())
                    if (checkEmail.isNotBlank()) onChangeEmailTip(checkEmail)
                    else {
                        // The code is requested only for an address that passed local validation,
                        // and any earlier email tip is cleared. Server-side rejections come back
                        // through the AccountNotExist event instead.
                        onGetCode(getMail())
                        onChangeEmailTip("")
                    }
                }
            )
            PasswordTextField(
                password = passwordState.value,
                passwordTips = tipPasswordState.value,
                modifier = Modifier
                    .fillMaxWidth(),
                hint = stringResource(R.string.new_password),
                enabled = enabled,
                onChangePassword = {
                    passwordState.value = it
                },
                onLoseFocus = {
                    val tip = checkPassword(context, passwordState.value)
                    tipPasswordState.value = tip
                },
            )
            PasswordTextField(
                password = confirmPasswordState.value,
                passwordTips = tipConfirmPasswordState.value,
                modifier = Modifier
                    .fillMaxWidth(),
                hint = stringResource(R.string.confirm_password),
                enabled = enabled,
                onChangePassword = {
                    confirmPasswordState.value = it
                },
                onLoseFocus = {
                    val tip = checkConfirmPassword(
                        context, confirmPasswordState.value
                    ) {
                        confirmPasswordState.value == passwordState.value
                    }
                    tipConfirmPasswordState.value = tip
                },
            )
            // The button stays disabled until all four values are non-blank. The checks themselves
            // test isEmpty, so a code of "   " enables the button and also passes checkCode.
            CustomButton(
                loading = state.isLoading,
                enabled = getMail().isNotBlank() && passwordState.value.isNotBlank()
                        && confirmPasswordState.value.isNotBlank()
                        && codeState.value.isNotBlank(),
                text = stringResource(R.string.submit),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp),
                onClick = {
                    val email = getMail()
                    // Each failed check shows its tip before returning.
                    if (checkEmail(context, email).also(onChangeEmailTip).isNotBlank()) return@CustomButton
                    if (checkCode(context, codeState.value).also(onChangeCodeTip).isNotBlank()) return@CustomButton
                    if (checkPassword(context, passwordState.value).also { tipPasswordState.value = it }.isNotBlank()) return@CustomButton
                    val checkConfirmPassword =
                        checkConfirmPassword(context, confirmPasswordState.value) {
                            confirmPasswordState.value == passwordState.value
                        }
                    tipConfirmPasswordState.value = checkConfirmPassword
                    if (checkConfirmPassword.isNotBlank()) return@CustomButton
                    focusManager.clearFocus()
                    onResetPassword(
                        email, confirmPasswordState.value, codeState.value
                    )
                }
            )
            Text(
                modifier = Modifier
                    .padding(top = 24.dp)
                    .align(Alignment.CenterHorizontally)
                    .clickable { onBack() },
                text = stringResource(R.string.back_to_login),
                color = LocalAssistantColors.current.primary,
                style = font16Weight500
            )
        }
    }
}

@Composable
private fun HandleForgetPasswordEvent(
    event: SharedFlow<ForgetPasswordEvent>,
    onChangeEmailTip: (String) -> Unit,
    onChangeCodeTip: (String) -> Unit,
    onResetPasswordSuccess: () -> Unit
) {
    val context = LocalContext.current
    // Keyed on the flow instance, the collector is not restarted on recomposition and keeps the
    // callbacks from the first launch. This works because those callbacks only write saveable
    // state objects, which stay the same across recompositions.
    LaunchedEffect(event) {
        event.collect(
            ForgetPasswordEventCollector(onChangeEmailTip, context, onChangeCodeTip, onResetPasswordSuccess)
        )
    }
}

/**
 * Runs the same checks, in the same order, as checkPassword, and compares with the other password
 * only when they all pass. For example, "abc" returns the length tip and onSamePassword is never
 * called. The first failing check decides the tip.
 */
internal fun checkConfirmPassword(
    context: Context, password: String, onSamePassword: (String) -> Boolean
): String {
    return if (password.isEmpty()) context.getString(R.string.please_enter_a_password)
    else if (password.length < 6) context.getString(R.string.password_length_invalid)
    else if (!PASSWORD_REGEX.matches(password))
        context.getString(R.string.password_input_invalid)
    else if (!onSamePassword.invoke(password))
        context.getString(R.string.two_passwords_does_not_match)
    else ""
}

internal fun checkEmail(context: Context, email: String): String {
    return if (email.isEmpty()) context.getString(R.string.please_enter_an_email_address)
    else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches())
        context.getString(R.string.please_enter_a_valid_email_address)
    else ""
}

/**
 * The length check counts characters: "abc12" has five and returns the length tip. Only a value of
 * six or more characters is tested against PASSWORD_REGEX, and that test uses a whole-string
 * match.
 */
internal fun checkPassword(context: Context, password: String): String {
    return if (password.isEmpty()) context.getString(R.string.please_enter_a_password)
    else if (password.length < 6) context.getString(R.string.password_length_invalid)
    else if (!PASSWORD_REGEX.matches(password))
        context.getString(R.string.password_input_invalid)
    else ""
}

/**
 * Only emptiness is checked here, with no test of length or characters, so any non-empty code
 * reaches the request.
 */
internal fun checkCode(context: Context, code: String): String {
    return if (code.isEmpty()) context.getString(R.string.please_enter_a_verification_code)
    else ""
}
