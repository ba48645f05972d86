/*
 * Builds the Compose input fields for a verification code, an email and a password. The three
 * public wrappers each set an icon, a hint, a keyboard type and a length cap, then hand everything
 * to UserTextField, which places a CustomTextField above a tips line. Text is owned by the caller:
 * each keystroke goes through the wrapper's cutting lambda to the caller's callback, and the new
 * value comes back in as a parameter. Only the password field keeps its own state, which is
 * whether the text is shown.
 */
package com.ellerix.mine.components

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
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.annotation.DrawableRes
import com.ellerix.mine.R
import com.ellerix.ui.component.ClickableIcon
import com.ellerix.ui.component.CountdownText
import com.ellerix.ui.component.CustomTextField
import com.ellerix.ui.theme.font12Weight400
import com.ellerix.ui.theme.LocalAssistantColors
import com.ellerix.ui.whenLoseFocus

@Composable
private fun BoxTips(tips: String) {
    // The 24dp minimum height keeps space for the tip even when there is none, so the field below
    // does not jump. animateContentSize smooths growth when a longer tip wraps onto more lines.
    Box(
        modifier = Modifier
            .defaultMinSize(minHeight = 24.dp)
            .padding(start = 16.dp, end = 16.dp, top = 2.dp, bottom = 8.dp)
            .animateContentSize()
    ) {
        // An empty tips string draws no text, but the box still keeps its minimum height.
        if (tips.isNotEmpty()) {
            Text(
                text = tips,
                style = font12Weight400,
                color = LocalAssistantColors.current.assist2
            )
        }
    }
}

/**
 * Unlike the other wrappers, enabled defaults to false here. The same flag also goes to the
 * countdown, so one value controls both the field and the get-code control.
 */
@Composable
fun CodeTextField(
    lastGetCodeTime: Long,
    code: String,
    tipCode: String,
    modifier: Modifier = Modifier,
    isGetLoading: Boolean = true,
    enabled: Boolean = false,
    onChangeCode: (String) -> Unit,
    onLoseFocus: () -> Unit,
    onGetCode: () -> Unit,
) {
    // The focus manager is read during composition because a CompositionLocal cannot be read
    // inside the later click callback.
    val focusManager = LocalFocusManager.current
    // When the countdown's get-code action is tapped, focus is cleared from the field before
    // onGetCode runs.
    UserTextField(
        icon = R.drawable.ic_code,
        hint = stringResource(R.string.verification_code),
        value = code,
        tips = tipCode,
        onValueChange = remember(onChangeCode) {
            {
                // Input is cut to 6 characters, so pasting "1234567" reports "123456". Because the
                // lambda is remembered with onChangeCode as its key, a new lambda is built only
                // when that callback changes.
                onChangeCode(it.take(6))
            }
        },
        onLoseFocus = onLoseFocus,
        modifier = modifier,
        enabled = enabled,
        trailingIcon = {
            CountdownText(
                lastGetCodeTime = lastGetCodeTime,
                loading = isGetLoading,
                enabled = enabled,
                onGetCode = {
                    focusManager.clearFocus()
                    onGetCode()
                }
            )
        },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number
        )
    )
}

@Composable
fun EmailTextField(
    email: String,
    tips: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onChangeEmail: (String) -> Unit,
    onLoseFocus: () -> Unit,
    hint: Int = R.string.email,
) {
    // The hint is a string resource id, so callers can swap the label while keeping the email icon
    // and keyboard.
    UserTextField(
        icon = R.drawable.ic_email,
        hint = stringResource(hint),
        value = email,
        tips = tips,
        onValueChange = remember(onChangeEmail) {
            {
                // Input is capped at 50 characters before it reaches the caller.
                onChangeEmail(it.take(50))
            }
        },
        onLoseFocus = onLoseFocus,
        modifier = modifier,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Email
        ),
        enabled = enabled
    )
}

@Composable
fun PasswordTextField(
    password: String,
    passwordTips: String,
    modifier: Modifier = Modifier,
    hint: String = stringResource(id = R.string.password),
    enabled: Boolean = true,
    onChangePassword: (String) -> Unit,
    onLoseFocus: () -> Unit,
) {
    // Saveable, so the show/hide choice survives configuration changes. It starts hidden.
    var showPassword by rememberSaveable(Unit) { mutableStateOf(false) }
    UserTextField(
        icon = R.drawable.ic_password,
        hint = hint,
        value = password,
        tips = passwordTips,
        onValueChange = remember(onChangePassword) {
            {
                // Input is capped at 16 characters, so a 20-character paste keeps only its first
                // 16.
                onChangePassword(it.take(16))
            }
        },
        onLoseFocus = onLoseFocus,
        modifier = modifier,
        visualTransformation = if (showPassword) VisualTransformation.None else PasswordVisualTransformation(),
        trailingIcon = {
            ClickableIcon(
                id = if (showPassword) R.drawable.ic_password_show else R.drawable.ic_password_hide,
                modifier = Modifier.size(24.dp),
                true
            ) {
                // Both the icon and the visual transformation read showPassword, so flipping it
                // swaps both on the next recomposition.
                showPassword = !showPassword
            }
        },
        enabled = enabled
    )
}

/**
 * Shared layout for every wrapper. It stores no text; onValueChange receives whatever
 * CustomTextField reports, and any length limit must already be inside that lambda.
 */
@Composable
fun UserTextField(
    @DrawableRes icon: Int,
    hint: String,
    value: String,
    tips: String,
    onValueChange: (String) -> Unit,
    onLoseFocus: () -> Unit,
    modifier: Modifier = Modifier,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    enabled: Boolean = true,
    trailingIcon: @Composable (() -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The height is fixed at 56dp. The leading image has a null content description, so
        // accessibility services skip it.
        CustomTextField(
            value = value,
            onValueChange = onValueChange,
            hint = hint,
            modifier = Modifier
                .whenLoseFocus(onLoseFocus)
                .fillMaxWidth()
                .height(56.dp),
            enabled = enabled,
            leadingIcon = {
                Image(
                    painter = painterResource(id = icon),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
            },
            trailingIcon = trailingIcon,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
        )
        // Tips are drawn under the field inside the same Column, so they share the caller's
        // modifier width.
        BoxTips(tips)
    }
}
