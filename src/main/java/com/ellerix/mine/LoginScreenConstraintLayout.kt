/*
 * Lays out the login screen's children inside a caller-supplied ConstraintLayoutScope: a title, a
 * welcome line, email and password fields, a forgot-password link, a login button and a sign-up
 * text. Field values, tip texts and every action come in as constructor arguments, so the class
 * keeps no state and only reports edits and clicks through callbacks. Each child is placed with a
 * constraint object built from the previous child's reference. invoke must run in composition, and
 * it reads state.loading while laying out the fields and the button.
 */
package com.ellerix.mine

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.ellerix.data.PASSWORD_REGEX
import com.ellerix.ui.component.CustomButton
import com.ellerix.ui.theme.LocalAssistantColors
import com.ellerix.ui.theme.font16Weight400
import com.ellerix.ui.theme.font16Weight500

class LoginScreenConstraintLayout(
   private val scope: ConstraintLayoutScope,
   private val state: LoginUIState,
   private val defaultEmail: String,
   private val tipEmail: String,
   private val onChangeEmail: (String) -> Unit,
   private val onChangeTipEmail: (String) -> Unit,
   private val defaultPassword: String,
   private val tipPassword: String,
   private val onChangePassword: (String) -> Unit,
   private val onChangeTipPassword: (String) -> Unit,
   private val onForgetPassword: () -> Unit,
   private val onSignUp: () -> Unit,
   private val onLogin: () -> Unit
) {
   @Composable
   operator fun invoke() {
      // Clears references made by an earlier composition, so createRefs below starts again from an
      // empty scope.
      scope.reset()
      with(scope) {
         // Seven references, one per child.
         val (title, welcome, email, password, loginButton, signUp, forgetPassword) = createRefs()
         // The same string resource serves as both the title and the login button label.
         val login = R.string.login
         Text(
            text = stringResource(login),
            modifier = Modifier.constrainAs(title, ParentTopConstraint),
            color = LocalAssistantColors.current.primaryBlack,
            fontSize = 22.sp,
            fontWeight = FontWeight.W700,
            lineHeight = 26.sp
         )
         Text(
            text = stringResource(R.string.welcome_to_ellerix_assistant),
            modifier = Modifier.constrainAs(welcome, BelowTitleConstraint(title)),
            color = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.6f),
            style = font16Weight400
         )
         // Both fields receive !state.loading, which is false while loading is true, and their
         // lambdas forward each edit to the caller.
         LoginEmail(
            defaultEmail,
            tipEmail,
            Modifier.constrainAs(email, BelowDescriptionConstraint(welcome)),
            !state.loading,
            { onChangeEmail(it) },
            onChangeTipEmail
         )
         LoginPassword(
            defaultPassword,
            tipPassword,
            Modifier.constrainAs(password, BelowEmailConstraint(email)),
            !state.loading,
            { onChangePassword(it) },
            onChangeTipPassword
         )
         Text(
            text = stringResource(R.string.forgot_password) + "?",
            modifier = Modifier
               .constrainAs(forgetPassword, BelowPasswordAtEndConstraint(password))
               .clickable(onClick = onForgetPassword),
            color = LocalAssistantColors.current.primary,
            style = font16Weight500
         )
         // Read here during composition because the click lambda below runs outside it and cannot
         // read a composition local.
         val focusManager = LocalFocusManager.current
         // The button gets the loading flag and a value that is true only when both email and
         // password are non-blank.
         CustomButton(
            stringResource(login),
            Modifier
               .constrainAs(loginButton, BelowForgetPasswordConstraint(forgetPassword))
               .height(56.dp),
            state.loading,
            defaultEmail.isNotBlank() && defaultPassword.isNotBlank()
         ) {
            // Stricter check at click time. For example, a set email with the password "abc12"
            // (length 5) fails and only clears focus. A password of six or more characters must
            // also match PASSWORD_REGEX.
            if (defaultEmail.isNotEmpty() && defaultPassword.length >= 6 && PASSWORD_REGEX.matches(defaultPassword)) {
               onLogin()
            } else {
               focusManager.clearFocus()
            }
         }
         val signUpText = rememberRichSignUpText()
         ClickableText(
            text = signUpText,
            modifier = Modifier.constrainAs(signUp, BelowLoginButtonConstraint(loginButton)),
            style = font16Weight400.copy(
               color = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.6f)
            )
         ) { offset ->
            if (signUpText.getStringAnnotations(TAG_SIGNUP, offset, offset).firstOrNull() != null) {
               onSignUp()
            }
         }
      }
   }
}
