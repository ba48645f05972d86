/*
 * Builds the Compose login flow. LoginRoute keeps the email, the password and their tip texts in
 * saveable state and passes them, with change callbacks, to the stateless LoginScreen; a login tap
 * goes to the view model. Results come back two ways: a shared event flow collected by
 * HandleLoginEvent, and view-model state whose showAgree flag opens a consent dialog that, on
 * confirm, calls handleLoginData with the current input. The email and password fields cap their
 * input length and set their tip text when they lose focus. The dialog and sign-up texts are
 * annotated strings whose tagged spans route clicks.
 */
package com.ellerix.mine

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import com.ellerix.data.Links
import com.ellerix.data.PASSWORD_REGEX
import com.ellerix.ui.ChildDesign
import com.ellerix.ui.clickOutsideLoseFocus
import com.ellerix.ui.component.AssistantDialog
import com.ellerix.ui.component.BackIconToolBar
import com.ellerix.ui.component.ClickableIcon
import com.ellerix.ui.component.CustomTextField
import com.ellerix.ui.theme.LocalAssistantColors
import com.ellerix.ui.theme.font12Weight400
import com.ellerix.ui.theme.font16Weight400
import com.ellerix.ui.toAnnotatedStringParameters
import com.ellerix.ui.whenLoseFocus
import kotlinx.coroutines.flow.SharedFlow

/**
 * Owns the screen's mutable input and wires it to the view model. Every child callback writes back
 * into the saveable variables below, so the UI below is driven entirely from here.
 */
@Composable
fun LoginRoute(
    defaultEmail: String,
    modifier: Modifier = Modifier,
    viewModel: LoginViewModel = hiltViewModel(),
    onSignUp: () -> Unit,
    onForgetPassword: (String) -> Unit,
    onBack: () -> Unit,
    onLoginSuccess: () -> Unit,
    onDialogTextLink: (String) -> Unit
) {
    // Collected as Compose state, so any new LoginUIState from the view model recomposes the
    // screen, including the agree dialog check further down.
    val state by viewModel.state.collectAsState()
    // The saveable values survive configuration changes. Their initializers run only on first
    // composition, so a later change to defaultEmail does not overwrite what the user typed.
    var tipEmail by rememberSaveable { mutableStateOf("") }
    var tipPassword by rememberSaveable { mutableStateOf("") }
    var email by rememberSaveable { mutableStateOf(defaultEmail) }
    var password by rememberSaveable { mutableStateOf("") }
    // The same SharedFlow instance is handed to HandleLoginEvent, whose LaunchedEffect is keyed on
    // it.
    val event = viewModel.event
    // Arguments are positional, so their order must match the LoginScreen parameter list exactly.
    // The login and forget-password lambdas read email and password through their state delegates
    // when invoked, so they always send the latest typed values.
    LoginScreen(
        email,
        password,
        tipEmail,
        tipPassword,
        state,
        modifier,
        //login
        { viewModel.login(email, password) },
        //sign up
        onSignUp,
        //forget password
        { onForgetPassword(email) },
        //change email text
        { email = it },
        //change email tip text
        { tipEmail = it },
        //change password text
        { password = it },
        //change password tip text
        { tipPassword = it },
        onBack//onBack
    )

    // Gets the same tip setters as the fields, so event-driven messages and focus-loss messages
    // share one tip slot per field, and whichever sets it last is shown.
    HandleLoginEvent(event, onLoginSuccess, { tipEmail = it }, { tipPassword = it })

    // The agree dialog is driven only by state.showAgree from the view model. Cancel, dismiss and
    // confirm all clear that flag through updateDialogState(false).
    if (state.showAgree) {
        // Dismiss and cancel only close the dialog. Confirm closes it and then proceeds with the
        // login data.
        agreeDialog(
            { viewModel.updateDialogState(false) },
            onDialogTextLink
        ) {
            // The flag is cleared before handleLoginData, so the dialog leaves on the next
            // recomposition whatever that call goes on to emit.
            viewModel.updateDialogState(false)
            viewModel.handleLoginData(email, password)
        }
    }
}

/**
 * Relies on LoginRoute's default modifier and default hiltViewModel argument.
 */
@Preview
@Composable
fun LoginRoutePreview() {
    LoginRoute(
        "someone@mail.example",
        onSignUp = {},
        onForgetPassword = {},
        onBack = {},
        onLoginSuccess = {},
        onDialogTextLink = {}
    )
}

/**
 * Holds no state of its own. All values arrive as parameters, and every edit is reported through
 * the callbacks for LoginRoute to store.
 */
@Composable
private fun LoginScreen(
    defaultEmail: String,
    defaultPassword: String,
    tipEmail: String,
    tipPassword: String,
    state: LoginUIState,
    modifier: Modifier = Modifier,
    onLogin: () -> Unit,
    onSignUp: () -> Unit,
    onForgetPassword: () -> Unit,
    onChangeEmail: (String) -> Unit,
    onChangeTipEmail: (String) -> Unit,
    onChangePassword: (String) -> Unit,
    onChangeTipPassword: (String) -> Unit,
    onBack: () -> Unit
) {
    // clickOutsideLoseFocus clears focus on a tap outside the fields, which is what fires the
    // whenLoseFocus checks below.
    Scaffold(
        modifier
            .clickOutsideLoseFocus(),
        topBar = {
            BackIconToolBar(
                modifier = Modifier
                    .statusBarsPadding()
                    .padding(start = 26.dp),
                onBack
            )
        },
        containerColor = LocalAssistantColors.current.white
    ) { innerPadding ->
        Box(modifier = Modifier.fillMaxWidth()) {
            // The header images sit in their own Box emitted before the ConstraintLayout in the
            // Scaffold content, so the form composed afterwards is drawn over them.
            Image(
                painterResource(R.drawable.ic_signup_and_login_top),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            // A 140 by 140 dp decoration pinned to the top end of the header, inset 23 dp from the
            // top and 26 dp from the end.
            Image(
                painterResource(R.drawable.ic_signup_and_login_top_design),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 23.dp, end = 26.dp)
                    .size(140.dp, 140.dp)
                    .align(Alignment.TopEnd)
            )
        }
        // innerPadding is applied only to the form, not to the header images, so only the form is
        // kept clear of the top bar.
        ConstraintLayout(
            modifier = Modifier
                .padding(innerPadding)
                .padding(horizontal = 36.dp)
        ) {
            // Receives the ConstraintLayout scope as this, and its result is invoked at once with
            // (), so the returned composable runs inside this layout.
            LoginScreenConstraintLayout(
                this,
                state,
                defaultEmail,
                tipEmail,
                onChangeEmail,
                onChangeTipEmail,
                defaultPassword,
                tipPassword,
                onChangePassword,
                onChangeTipPassword,
                onForgetPassword,
                onSignUp,
                onLogin
            )()
        }
    }
}

/**
 * Shows the consent dialog. onDismissRequest serves as both the outside-dismiss and the cancel
 * action, so both just close it.
 */
@Composable
private fun agreeDialog(
    onDismissRequest: () -> Unit,
    onDialogTextLink: (String) -> Unit,
    onConfirm: () -> Unit
) {
    // Built once per resource and color set by agreeDialogAnnotatedString's remember keys, so the
    // click handler below searches the same spans that were drawn.
    val text = agreeDialogAnnotatedString()
    AssistantDialog(
        title = stringResource(R.string.login_dialog_agree_title),
        cancelText = stringResource(R.string.login_dialog_agree_cancel),
        confirmText = stringResource(R.string.login_dialog_agree_confirm),
        onDismissRequest = onDismissRequest,
        onConfirm = onConfirm,
        onCancel = onDismissRequest
    ) {
        Column(modifier = Modifier, verticalArrangement = Arrangement.Top) {
            Text(text = stringResource(R.string.login_dialog_agree_context), textAlign = TextAlign.Start)
            // A tap gives a character offset. Each tag is looked up at that offset independently,
            // so a tap outside both spans does nothing, and a tap inside one span opens only that
            // span's link.
            ClickableText(
                text,
                modifier = Modifier.padding(top = 30.dp),
                style = font16Weight400.copy(
                    color = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.6f)
                ),
                onClick = { offset ->
                    text.getStringAnnotations(
                        tag = TAG_DIALOG_PRIVACY,
                        start = offset,
                        end = offset
                    ).firstOrNull()?.let {
                        // A tap inside the span tagged TAG_DIALOG_PRIVACY opens the privacy policy
                        // link.
                        onDialogTextLink(Links.privacyPolicyUrl)
                    }
                    text.getStringAnnotations(
                        tag = TAG_DIALOG_TERMS,
                        start = offset,
                        end = offset
                    ).firstOrNull()?.let {
                        // A tap inside the span tagged TAG_DIALOG_TERMS opens the use-protocol
                        // link.
                        onDialogTextLink(Links.useProtocolUrl)
                    }
                })
        }
    }
}

@Composable
private fun agreeDialogAnnotatedString(): AnnotatedString {
    // The full sentence and the two linked phrases come from resources, so the styled spans follow
    // the current locale.
    val textOri = stringResource(R.string.login_dialog_agree_tips)
    val termsStr = stringResource(R.string.login_dialog_agree_tips_terms)
    val privacyStr = stringResource(R.string.login_dialog_agree_tips_privacy)
    val primaryColor = LocalAssistantColors.current.primary
    // Keyed on the three strings and the primary color, so a locale or theme change rebuilds the
    // text instead of reusing stale spans.
    return remember(textOri, termsStr, privacyStr, primaryColor) {
        // The tags passed here must be the same constants agreeDialog queries, or taps would find
        // no annotation.
        textOri.toAnnotatedStringParameters(
            ChildDesign(
                termsStr,
                SpanStyle(color = primaryColor, fontWeight = FontWeight.W500),
                TAG_DIALOG_TERMS
            ),
            ChildDesign(
                privacyStr,
                SpanStyle(color = primaryColor, fontWeight = FontWeight.W500),
                TAG_DIALOG_PRIVACY
            )
        )
    }
}

@Preview
@Composable
private fun agreeDialogPreView() {
    agreeDialog({}, {}, {})
}

/**
 * Builds the "no account" line with the sign-up phrase styled and tagged TAG_SIGNUP, so a click
 * handler can find that span by offset. It is remembered on the same kind of keys as the dialog
 * text.
 */
@Composable
internal fun rememberRichSignUpText(): AnnotatedString {
    val textOri = stringResource(R.string.do_not_have_account_parameter)
    val signUpStr = stringResource(R.string.sign_up)
    val primaryColor = LocalAssistantColors.current.primary;
    return remember(textOri, signUpStr, primaryColor) {
        textOri.toAnnotatedStringParameters(
            ChildDesign(
                signUpStr,
                SpanStyle(color = primaryColor, fontWeight = FontWeight.W500),
                TAG_SIGNUP
            )
        )
    }
}

/**
 * Routes one-off login events to UI callbacks and the current context through LoginEventCollector.
 */
@Composable
private fun HandleLoginEvent(
    flow: SharedFlow<LoginEvent>,
    onLoginSuccess: () -> Unit,
    onChangeTipEmail: (String) -> Unit,
    onChangeTipPassword: (String) -> Unit
) {
    val context = LocalContext.current
    // Keyed only on the flow, so collection starts when this enters composition, stops when it
    // leaves, and restarts only if a different flow instance is passed.
    LaunchedEffect(flow) {
        flow.collect(
            LoginEventCollector(
                onLoginSuccess,
                onChangeTipEmail,
                context,
                onChangeTipPassword
            )
        )
    }
}

/**
 * The email field. Edits go straight to onChangeEmail. The tip is computed only when focus is
 * lost: an empty email sets the "enter an email" message, and anything else clears the tip.
 */
@Composable
internal fun LoginEmail(
    email: String,
    tipEmail: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onChangeEmail: (String) -> Unit,
    onChangeTipEmail: (String) -> Unit
) {
    // Taken at composition so the focus-loss lambda can resolve string resources outside a
    // composable scope.
    val context = LocalContext.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CustomTextField(
            email, stringResource(R.string.email),
            Modifier
                .whenLoseFocus {
                    onChangeTipEmail(
                        if (email.isEmpty()) {
                            context.getString(R.string.please_enter_an_email_address)
                        } else {
                            ""
                        }
                    )
                }
                .fillMaxWidth()
                .height(56.dp),
            enabled,
            leadingIcon = {
                Image(painterResource(R.drawable.ic_email), contentDescription = null, modifier = Modifier.size(24.dp))
            },
            onValueChange = {
                onChangeEmail(
                    if (it.length > 50) it.substring(0, 50)
                    else it
                )
            }
        )

        // The reserved 24 dp minimum keeps the form from jumping when a one-line tip appears, and
        // animateContentSize smooths any growth beyond it.
        Box(
            modifier = Modifier
                .defaultMinSize(minHeight = 24.dp)
                .padding(start = 16.dp, top = 2.dp, end = 16.dp, bottom = 8.dp)
                .animateContentSize()
        ) {
            if (tipEmail.isNotEmpty()) {
                Text(
                    text = tipEmail,
                    color = LocalAssistantColors.current.assist2,
                    style = font12Weight400
                )
            }
        }
    }
}

/**
 * The password field with a local show or hide toggle. Input is capped at 16 characters, and on
 * focus loss the checks run in order. For example, "abc" reports the length message without
 * reaching the regex, and an empty field reports the empty message first.
 */
@Composable
internal fun LoginPassword(
    password: String,
    tipPassword: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onChangePassword: (String) -> Unit,
    onChangeTipPassword: (String) -> Unit
) {
    val context = LocalContext.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The visibility toggle is per-field UI state. It is not passed up to LoginRoute, but it
        // does survive configuration changes.
        var showPassword by rememberSaveable { mutableStateOf(false) }
        CustomTextField(
            password, stringResource(R.string.password),
            Modifier
                .whenLoseFocus {
                    onChangeTipPassword(
                        if (password.isEmpty()) {
                            context.getString(R.string.please_enter_a_password)
                        } else if (password.length < 6) {
                            context.getString(R.string.password_length_invalid)
                        } else if (!password.matches(PASSWORD_REGEX)) {
                            context.getString(R.string.password_input_invalid)
                        } else {
                            ""
                        }
                    )
                }
                .fillMaxWidth()
                .height(56.dp),
            enabled,
            visualTransformation = if (showPassword) {
                // When shown, the raw text is displayed. Otherwise PasswordVisualTransformation
                // masks each character, while the stored value stays unmasked.
                VisualTransformation.None
            } else {
                PasswordVisualTransformation()
            },
            leadingIcon = {
                Image(painterResource(R.drawable.ic_password), contentDescription = null, modifier = Modifier.size(24.dp))
            },
            trailingIcon = {
                ClickableIcon(
                    id = if (showPassword) {
                        // The trailing icon mirrors the toggle, and tapping it flips showPassword,
                        // which also swaps the transformation above.
                        R.drawable.ic_password_show
                    } else {
                        R.drawable.ic_password_hide
                    },
                    modifier = Modifier.size(24.dp),
                    true,
                    onClick = { showPassword = !showPassword }
                )
            },
            onValueChange = {
                onChangePassword(
                    if (it.length > 16) it.substring(0, 16) else it
                )
            }
        )

        Box(
            modifier = Modifier
                .defaultMinSize(minHeight = 24.dp)
                .padding(start = 16.dp, top = 2.dp, end = 16.dp, bottom = 8.dp)
                .animateContentSize()
        ) {
            if (tipPassword.isNotEmpty()) {
                Text(
                    text = tipPassword,
                    color = LocalAssistantColors.current.assist2,
                    style = font12Weight400
                )
            }
        }
    }
}

/**
 * Only the identity of these tag strings matters. The same constant must be used when annotating
 * and when looking up, and the two tags must differ.
 */
private const val TAG_DIALOG_TERMS = "TAG_Diglog_TERMS"
private const val TAG_DIALOG_PRIVACY = "TAG_DIALOG_PRIVACY"
