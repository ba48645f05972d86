/*
 * Lets the user edit one member field (first name, last name or address), chosen by a type string.
 * ChangeValueRoute reads the member from the view model and seeds an editable text state from the
 * matching field. It picks the title and a single-line or multi-line layout from the type, and on
 * save calls the matching change method. It then collects the view model's events: a failure shows
 * a network error toast, and a success closes the screen through onCancel. Both text fields cut
 * input to a length limit, and a loading dialog and disabled controls cover the commit.
 */
package com.ellerix.mine.memberchange

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ellerix.mine.R
import com.ellerix.membership.api.bean.MemberBean
import com.ellerix.ui.clickOutsideLoseFocus
import com.ellerix.ui.component.ChangeTitleToolBar
import com.ellerix.ui.component.CustomTextField
import com.ellerix.ui.component.WholeLoadingDialog
import com.ellerix.ui.showToast
import com.ellerix.ui.theme.LocalAssistantColors
import com.ellerix.ui.theme.font12Weight400
import com.ellerix.ui.theme.font16Weight400

@Composable
fun ChangeValueRoute(
    type: String,
    modifier: Modifier = Modifier,
    viewModel: ChangeValueViewModel = hiltViewModel(),
    onCancel: () -> Unit,
) {
    // The flow starts as null, so the field shows an empty string until the first member arrives.
    val bean by viewModel.memberFlow.collectAsState(null)
    val state by viewModel.state.collectAsState()
    // The remembered state is keyed on bean, so every new bean from memberFlow replaces the text
    // with the stored field value, dropping any unsaved edit.
    var value by rememberValueState(type, bean)
    val singleLine = rememberSingleLine(type)
    val title = rememberChangeValueTitle(type)

    ChangeValueScreen(
        state = state,
        value = value,
        title = title,
        singleLine = singleLine,
        modifier = modifier,
        onCancel = onCancel,
        onSave = {
            when (type) {
                // Any type other than first or last name saves as address, the same fallback used
                // for the title and the initial value.
                ChangeType.ChangeFirstName.value -> viewModel.changeFirstName(value)
                ChangeType.ChangeLastName.value -> viewModel.changeLastName(value)
                else -> viewModel.changeAddress(value)
            }
        }
    ) {
        value = it
    }

    // Keyed on type and the event flow, so collection restarts only if one of them changes;
    // success reuses onCancel, the same exit as the toolbar's cancel.
    LaunchedEffect(type, viewModel.event) {
        viewModel.event.collect {
            when (it) {
                ChangeValueEvent.ChangeFail -> showToast(R.string.network_error)
                ChangeValueEvent.ChangeSuccess -> onCancel()
            }
        }
    }

    // Uses the same commitLoading flag that disables the text fields and the save action, so input
    // and saving stay locked while a commit runs.
    WholeLoadingDialog(state.commitLoading)
}

@Composable
private fun ChangeValueScreen(
    state: ChangeValueUIState,
    value: String,
    title: String,
    singleLine: Boolean,
    modifier: Modifier = Modifier,
    limit: Int = 80,
    onCancel: () -> Unit,
    onSave: () -> Unit,
    onChangeValue: (String) -> Unit,
) {
    // Save is enabled only while no commit is loading and the value is non-empty, so an empty
    // field can never be submitted.
    Scaffold(
        modifier.clickOutsideLoseFocus(),
        topBar = {
            ChangeTitleToolBar(
                title = title,
                modifier = Modifier.statusBarsPadding(),
                enabled = !state.commitLoading && value.isNotEmpty(),
                onCancel = onCancel,
                onSave = onSave
            )
        },
        containerColor = LocalAssistantColors.current.white
    ) {
        Box(
            Modifier
                .padding(it)
                .padding(start = 22.dp, top = 24.dp, end = 22.dp)
        ) {
            // First and last name get the fixed 56dp single-line field; address gets the taller
            // multi-line field.
            if (singleLine) {
                // The trailing counter shows current length over the limit, for example "12/80".
                CustomTextField(
                    value,
                    title,
                    Modifier.height(56.dp),
                    !state.commitLoading,
                    trailingIcon = {
                        Text(
                            "${value.length}/$limit",
                            color = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.6f),
                            style = font12Weight400,
                        )
                    },
                    onValueChange = {
                        onChangeValue(if (it.length > limit) it.substring(0, limit) else it)
                    },
                )
            } else {
                MultiTextField(
                    value,
                    limit,
                    title,
                    enabled = !state.commitLoading,
                ) {
                    // Input over the limit is cut, not rejected: pasting 95 characters with limit
                    // 80 keeps the first 80, so the counter never goes past 80/80.
                    onChangeValue(if (it.length > limit) it.substring(0, limit) else it)
                }
            }
        }
    }
}

@Composable
private fun MultiTextField(
    value: String,
    limit: Int,
    hint: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onValueChange: (String) -> Unit
) {
    // Set from hasFocus, so it is true while the TextField inside the Box holds focus.
    var focus by remember {
        mutableStateOf(false)
    }
    // Fades the border between fully transparent and the primary color instead of switching it at
    // once on focus change.
    val alpha by animateFloatAsState(if (focus) 1f else 0f)
    Box(
        modifier
            .onFocusChanged {
                focus = it.hasFocus
            }
            .border(
                1.dp, LocalAssistantColors.current.primary.copy(alpha = alpha), RoundedCornerShape(
                    12.dp
                )
            )
            .background(LocalAssistantColors.current.weakView, RoundedCornerShape(12.dp))
    ) {
        // Containers and indicators are transparent so the Box's rounded background and animated
        // border form the only visible frame.
        val colors = TextFieldDefaults.colors(
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
            disabledContainerColor = Color.Transparent,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
            errorIndicatorColor = Color.Transparent,
            focusedPlaceholderColor = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.3f),
            unfocusedPlaceholderColor = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.3f),
            disabledPlaceholderColor = Color(0xFF1E173D).copy(alpha = 0.3f),
        )
        // The bottom padding leaves space for the counter drawn over the Box's bottom-end corner.
        TextField(
            value = value,
            onValueChange,
            Modifier
                .padding(bottom = 22.dp)
                .fillMaxWidth()
                .defaultMinSize(minHeight = 112.dp), colors = colors, textStyle = font16Weight400,
            placeholder = {
                Text(hint, style = font16Weight400)
            },
            enabled = enabled
        )
        // Drawn after the TextField inside the Box, so it sits on top of the field's lower area.
        Text(
            "${value.length}/$limit",
            Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 8.dp, bottom = 8.dp),
            color = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.6f),
            style = font12Weight400,
        )
    }
}

@Composable
private fun rememberChangeValueTitle(type: String) = remember(type) {
    // Chooses a string resource id by type; the id is remembered per type and resolved to text
    // outside remember, so it follows the current locale resources.
    if (type == ChangeType.ChangeFirstName.value) R.string.first_name else if (type == ChangeType.ChangeLastName.value) R.string.last_name else R.string.address
}.let {
    stringResource(id = it)
}

@Composable
fun rememberSingleLine(type: String) = remember(type) {
    // True only for the two name types; every other type, address included, gets the multi-line
    // layout.
    type == ChangeType.ChangeFirstName.value || type == ChangeType.ChangeLastName.value
}

@Composable
private fun rememberValueState(type: String, bean: MemberBean?) = remember(type, bean) {
    val value = when (type) {
        ChangeType.ChangeFirstName.value -> bean?.firstName ?: ""
        ChangeType.ChangeLastName.value -> bean?.lastName ?: ""
        else -> bean?.address ?: ""
    }
    // Returns the MutableState itself, so the caller can both read and write it through property
    // delegation.
    mutableStateOf(value)
}
