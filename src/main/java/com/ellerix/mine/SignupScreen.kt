/*
 * Builds the Compose signup screen and checks its input locally before asking the view model to
 * register. SignupRoute collects the view model's state and owns the email tip, and SignupScreen
 * holds the text and tip of each field in saveable state. Each field is checked when it loses
 * focus by a check function that returns an empty string when valid, or else a localized message.
 * The create button runs all the checks again and calls onSignup only if every one returns empty.
 * HandleSignupEvent turns one-off view model events into navigation, an email tip or a toast.
 */
package com.ellerix.mine

import android.content.Context
import android.util.Patterns
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ellerix.data.PASSWORD_REGEX
import com.ellerix.mine.components.EmailTextField
import com.ellerix.mine.components.PasswordTextField
import com.ellerix.mine.components.UserTextField
import com.ellerix.ui.ChildDesign
import com.ellerix.ui.clickOutsideLoseFocus
import com.ellerix.ui.showToast
import com.ellerix.ui.component.CustomButton
import com.ellerix.ui.component.BackIconToolBar
import com.ellerix.ui.theme.LocalAssistantColors
import com.ellerix.ui.theme.font16Weight400
import com.ellerix.ui.theme.font16Weight500
import com.ellerix.ui.toAnnotatedStringParameters
import kotlinx.coroutines.flow.SharedFlow

/**
 * Tag for the terms-of-use span in the agreement text; the ClickableText onClick matches on this
 * exact string, so both places must use the same constant.
 */
private const val TAG_USE = "TAG_USE"

private const val TAG_PRIVACY = "TAG_PRIVACY"

/**
 * Collects the view model's one-off events for as long as this composable stays in composition;
 * LaunchedEffect is keyed on the flow, so collection restarts only if a different flow instance is
 * passed.
 */
@Composable
private fun HandleSignupEvent(
    event: SharedFlow<SignupEvent>,
    onSignupSuccess: () -> Unit,
    onChangeTipEmail: (String) -> Unit
) {
    // The context is captured here because stringResource is composable and cannot be called
    // inside the coroutine below.
    val context = LocalContext.current
    LaunchedEffect(event) {
        event.collect {
            when (it) {
                SignupEvent.SignupSuccess -> onSignupSuccess()
                // A server-side "already registered" result is shown as the email field's tip, the
                // same slot the local email check writes to; the else branch turns every other
                // event into a network error toast.
                SignupEvent.AccountHasBeenRegistered ->
                    onChangeTipEmail(context.getString(R.string.the_email_address_has_been_registered))
                else -> showToast(R.string.network_error)
            }
        }
    }
}

/**
 * Wires SignupViewModel, obtained through Hilt by default, to the stateless screen and forwards
 * navigation callbacks unchanged.
 */
@Composable
fun SignupRoute(
    modifier: Modifier = Modifier,
    viewModel: SignupViewModel = hiltViewModel(),
    onSwitchLogin: () -> Unit,
    onSignupSuccess: () -> Unit,
    onBack: () -> Unit,
    onPrivacy: () -> Unit,
    onUse: () -> Unit
) {
    // The email tip is kept here, rather than in the screen, because it can be set from two
    // sources: a local check when the field loses focus, and an event from the view model.
    // rememberSaveable keeps it across configuration changes.
    var tipEmail by rememberSaveable { mutableStateOf("") }
    // Each new state causes recomposition; the screen reads only its loading flag, which disables
    // the fields and is passed to the button.
    val state by viewModel.state.collectAsState()
    SignupScreen(
        tipEmail = tipEmail,
        state = state,
        modifier = modifier,
        onSignup = viewModel::signup,
        onSwitchLogin = onSwitchLogin,
        onChangeTipEmail = { tipEmail = it },
        onBack = onBack,
        onPrivacy = onPrivacy,
        onUse = onUse
    )
    // Both this handler and the screen's focus check write the same tipEmail, so whichever runs
    // last wins: a later focus loss on a valid email clears a "registered" message.
    HandleSignupEvent(
        event = viewModel.event,
        onSignupSuccess = onSignupSuccess,
        onChangeTipEmail = { tipEmail = it }
    )
}

/**
 * Draws the form and keeps the field contents in local saveable state; the view model sees the
 * values only when they are passed to onSignup.
 */
@Composable
private fun SignupScreen(
    tipEmail: String,
    state: SignupUIState,
    modifier: Modifier = Modifier,
    onSignup: (email: String, password: String, name: String) -> Unit,
    onSwitchLogin: () -> Unit,
    onChangeTipEmail: (email: String) -> Unit,
    onBack: () -> Unit,
    onPrivacy: () -> Unit,
    onUse: () -> Unit
) {
    Scaffold(
        modifier = modifier.clickOutsideLoseFocus(),
        topBar = {
            BackIconToolBar(
                Modifier
                    .systemBarsPadding()
                    .padding(start = 16.dp),
                onBack
            )
        },
        containerColor = LocalAssistantColors.current.white
    ) { innerPadding ->
        Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
            // The header image is drawn first in the Box, so the decoration and title column that
            // follow sit on top of it; FillWidth makes it span the width with height from its
            // aspect ratio.
            Box(modifier = Modifier.fillMaxWidth()) {
                Image(
                    painterResource(R.drawable.ic_signup_and_login_top),
                    null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )
                Column {
                    Box {
                        Image(
                            painterResource(R.drawable.ic_signup_and_login_top_design),
                            null,
                            modifier = Modifier
                                .padding(top = 23.dp, end = 26.dp)
                                .align(Alignment.TopEnd)
                        )
                        // The scaffold's top inset is applied only here, so the title clears the
                        // back-arrow top bar while the header image still reaches the top edge.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 26.dp, top = innerPadding.calculateTopPadding(), end = 26.dp)
                        ) {
                            Text(
                                stringResource(R.string.sign_up),
                                color = LocalAssistantColors.current.primaryBlack,
                                fontSize = 22.sp,
                                fontWeight = FontWeight.W700,
                                lineHeight = 26.sp
                            )
                            Text(
                                stringResource(R.string.to_ensure_your_rights_and_interests),
                                modifier = Modifier.padding(top = 10.dp),
                                color = LocalAssistantColors.current.primaryBlack.copy(0.6f),
                                style = font16Weight400
                            )
                        }
                    }
                    Column(modifier = Modifier.padding(horizontal = 26.dp)) {
                        val context = LocalContext.current
                        // rememberSaveable with a constant Unit key is never reset by a key
                        // change; the text survives configuration changes and saved-state
                        // restoration.
                        var email by rememberSaveable(Unit) { mutableStateOf("") }
                        // The email tip comes from the parent; on focus loss the check result is
                        // sent up through onChangeTipEmail, and an empty result clears the
                        // message.
                        EmailTextField(
                            email = email,
                            tips = tipEmail,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 24.dp),
                            enabled = !state.loading,
                            onChangeEmail = { email = it },
                            onLoseFocus = { onChangeTipEmail(checkLoginEmail(context, email)) }
                        )
                        // Password and confirmation each keep their own tip, set only by the
                        // focus-loss checks below.
                        var password by rememberSaveable(Unit) { mutableStateOf("") }
                        var tipsPassword by rememberSaveable(Unit) { mutableStateOf("") }
                        var confirmPassword by rememberSaveable(Unit) { mutableStateOf("") }
                        var tipConfirmPassword by rememberSaveable(Unit) { mutableStateOf("") }
                        PasswordTextField(
                            password = password,
                            passwordTips = tipsPassword,
                            modifier = Modifier.fillMaxWidth(),
                            enabled = !state.loading,
                            onChangePassword = { password = it },
                            onLoseFocus = {
                                tipsPassword = checkLoginPassword(context, password)
                                // Re-check the confirmation once it has been entered
                                if (confirmPassword.isNotEmpty()) {
                                    // Re-checking keeps the confirmation tip in step with an
                                    // edited password: confirmation "abc123" against a password
                                    // changed to "abc124" now shows the mismatch message.
                                    tipConfirmPassword =
                                        checkLoginConfirmPassword(context, confirmPassword) { it == password }
                                }
                            }
                        )
                        PasswordTextField(
                            password = confirmPassword,
                            passwordTips = tipConfirmPassword,
                            modifier = Modifier.fillMaxWidth(),
                            hint = stringResource(R.string.confirm_password),
                            enabled = !state.loading,
                            onChangePassword = { confirmPassword = it },
                            onLoseFocus = {
                                tipConfirmPassword =
                                    checkLoginConfirmPassword(context, confirmPassword) { it == password }
                            }
                        )
                        // The name and its tip follow the same local pattern as the password
                        // fields.
                        var name by rememberSaveable(Unit) { mutableStateOf("") }
                        var nameTips by rememberSaveable(Unit) { mutableStateOf("") }
                        // Input longer than 80 characters is cut to its first 80, so pasting 100
                        // characters keeps only 80.
                        UserTextField(
                            icon = R.drawable.ic_name,
                            hint = stringResource(R.string.enter_your_name),
                            value = name,
                            tips = nameTips,
                            onValueChange = { name = if (it.length > 80) it.substring(0, 80) else it },
                            onLoseFocus = { nameTips = checkLoginName(context, name) },
                            enabled = !state.loading
                        )
                        val focusManager = LocalFocusManager.current
                        // The button is enabled only when all four fields are non-blank; the
                        // loading flag is also passed in.
                        CustomButton(
                            stringResource(R.string.create_account),
                            Modifier
                                .fillMaxWidth()
                                .height(56.dp),
                            state.loading,
                            email.isNotBlank() && password.isNotBlank() && confirmPassword.isNotBlank() && name.isNotBlank()
                        ) {
                            // Focus is cleared before the checks run; the checks below use the
                            // current field values directly.
                            focusManager.clearFocus()
                            // All four checks run again, since a field may never have lost focus;
                            // they are evaluated left to right, stop at the first failure, and
                            // only gate the call without updating any tip.
                            if (checkLoginEmail(context, email).isEmpty() &&
                                checkLoginPassword(context, password).isEmpty() &&
                                checkLoginConfirmPassword(context, confirmPassword) { it == password }.isEmpty() &&
                                checkLoginName(context, name).isEmpty()
                            ) {
                                onSignup(email, password, name)
                            }
                        }
                        Text(
                            stringResource(R.string.back_to_login),
                            Modifier
                                .padding(top = 24.dp)
                                .align(Alignment.CenterHorizontally)
                                .clickable(onClick = onSwitchLogin),
                            color = LocalAssistantColors.current.primary,
                            style = font16Weight500
                        )
                        // The agreement text is built once per set of strings and colour by
                        // rememberSignupAgreement.
                        val annotatedText = rememberSignupAgreement()
                        ClickableText(
                            modifier = Modifier
                                .padding(top = 90.dp, bottom = 12.dp)
                                .fillMaxWidth(),
                            text = annotatedText,
                            onClick = { offset ->
                                // Open the page whose tagged span was tapped
                                annotatedText.getStringAnnotations(offset, offset).firstOrNull()?.let {
                                    // A tap outside any tagged span yields no annotation, so
                                    // nothing happens; an unknown tag falls through the when
                                    // without action.
                                    when (it.tag) {
                                        TAG_PRIVACY -> onPrivacy.invoke()
                                        TAG_USE -> onUse.invoke()
                                    }
                                }
                            },
                            style = TextStyle(
                                color = LocalAssistantColors.current.primaryBlack.copy(0.6f),
                                fontSize = 13.sp,
                                lineHeight = 18.sp
                            )
                        )
                    }
                }
            }
        }
    }
}

/**
 * The preview passes a non-empty tipEmail so the email field is drawn with a visible tip.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun SignupScreenPreView() {
    SignupScreen(
        tipEmail = "tipEmail",
        state = SignupUIState(),
        modifier = Modifier,
        onSignup = { _, _, _ -> },
        onSwitchLogin = {},
        onChangeTipEmail = {},
        onBack = {},
        onPrivacy = {},
        onUse = {}
    )
}

/**
 * Applies the same rules as checkLoginPassword, then the caller-supplied match test, and returns
 * the message of the first rule that fails. For example, "abc" returns the length message and the
 * match test is never called. The caller passes the test as a lambda so it compares against the
 * current password.
 */
internal fun checkLoginConfirmPassword(context:Context,password: String,onCheckPasswordSame: (String) -> Boolean): String = when {
    password.isEmpty() -> context.getString(R.string.please_enter_a_password)
    password.length < 6 -> context.getString(R.string.password_length_invalid)
    password.matches(PASSWORD_REGEX).not() -> context.getString(R.string.password_input_invalid)
    !onCheckPasswordSame(password) -> context.getString(R.string.two_passwords_does_not_match)
    else -> ""
}

/**
 * An address must match Android's Patterns.EMAIL_ADDRESS in full; "a@b" fails and returns the
 * valid-address message.
 */
internal fun checkLoginEmail(context:Context,email:String): String = when {
    email.isEmpty() -> context.getString(R.string.please_enter_an_email_address)
    Patterns.EMAIL_ADDRESS.matcher(email).matches().not() -> context.getString(R.string.please_enter_a_valid_email_address)
    else -> ""
}

/**
 * Length is checked before the regex, so a five-character password always gets the length message,
 * whether or not it matches PASSWORD_REGEX.
 */
internal fun checkLoginPassword(context: Context,password:String): String = when {
    password.isEmpty() -> context.getString(R.string.please_enter_a_password)
    password.length < 6 -> context.getString(R.string.password_length_invalid)
    password.matches(PASSWORD_REGEX).not() -> context.getString(R.string.password_input_invalid)
    else -> ""
}

/**
 * remember is keyed on the three strings and the colour, so the AnnotatedString is rebuilt only
 * when the locale or the theme colour changes.
 */
@Composable
private fun rememberSignupAgreement(): AnnotatedString {
    val signupAgreement = stringResource(R.string.creating_account_agree_parameter)
    val termsUse = stringResource(R.string.terms_of_use)
    val privatePolicy = stringResource(R.string.privacy_policy)
    val primary = LocalAssistantColors.current.primary
    return remember(signupAgreement, termsUse, privatePolicy, primary) {
        // Each ChildDesign pairs a text with a style and a tag; these tags are the ones the
        // ClickableText onClick reads back to pick onUse or onPrivacy.
        signupAgreement.toAnnotatedStringParameters(
            ChildDesign(termsUse, SpanStyle(color = primary), TAG_USE),
            ChildDesign(privatePolicy, SpanStyle(color = primary), TAG_PRIVACY)
        )
    }
}

/**
 * Only emptiness is checked here; the 80-character cap is applied while typing in onValueChange.
 */
internal fun checkLoginName(context: Context, name: String): String = if (name.isEmpty()) {
    context.getString(R.string.please_enter_a_first_name)
}else{
    ""
}
