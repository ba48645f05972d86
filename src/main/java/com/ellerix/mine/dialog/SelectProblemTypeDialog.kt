/*
 * Shows a bottom dialog where the user picks a problem category from a wheel and confirms it with
 * Save or dismisses it with Cancel. The categories live in one ordered list of string resources.
 * The wheel reports positions in that list, and the chosen position is kept in remembered Compose
 * state. On Save, the chosen position is turned back into its localized text and passed to the
 * caller. The caller's current choice comes in as that same text, and the dialog finds its
 * matching position to decide where the wheel starts.
 */
package com.ellerix.mine.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.ellerix.mine.R
import com.ellerix.ui.component.AssistantDivider
import com.ellerix.ui.component.BottomDialog
import com.ellerix.ui.component.wheel.WheelPicker
import com.ellerix.ui.component.wheel.WheelPickerDefaults
import com.ellerix.ui.theme.font16Weight500
import com.ellerix.ui.theme.LocalAssistantColors

/**
 * The order here is the wheel's row order, and every index the dialog uses points into this list,
 * so reordering it changes which text each position maps to.
 */
internal val problemTypes = arrayListOf(
    R.string.purchase_related,
    R.string.account_related,
    R.string.download_or_install_issues,
    R.string.function_suggestions,
    R.string.bad_user_experience,
    R.string.program_lag,
    R.string.system_crash,
    R.string.other
)

@Composable
fun SelectProblemTypeDialog(
    show: Boolean,
    startProblem: String?,
    onCancel: () -> Unit,
    onSelectProblem: (String) -> Unit,
) {
    // While hidden, none of the remembered values below stay in the composition, so each reopening
    // starts the selection again from startProblem.
    if (!show) return
    val context = LocalContext.current
    // Resolves every entry to its localized text and searches that list for startProblem. A null
    // or unmatched value gives -1, which is clamped to 0, so the wheel then starts on the first
    // entry.
    val startIndex = remember(startProblem) {
        problemTypes.map {
            context.getString(it)
        }.indexOf(startProblem).coerceAtLeast(0)
    }

    // Not keyed, so if startProblem changes while the dialog is open, the current selection stays
    // where it is.
    val state = remember {
        mutableStateOf(startIndex)
    }

    var selectProblemIndex by state

    // onCancel is given both to the dialog container and to the Cancel button below.
    BottomDialog(onCancel) {
        Column(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                .background(LocalAssistantColors.current.white)
                .navigationBarsPadding()
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    Modifier
                        .clickable(onClick = onCancel)
                        .padding(horizontal = 22.dp)
                        .fillMaxHeight(),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(id = R.string.cancel),
                        color = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.6f),
                        style = font16Weight500
                    )
                }
                Box(
                    Modifier
                        .clickable {
                            // Passes text rather than a resource id, so the result is in the same
                            // form that startProblem expects. Save itself does not close the
                            // dialog.
                            onSelectProblem.invoke(context.getString(problemTypes[selectProblemIndex]))
                        }
                        .padding(horizontal = 22.dp)
                        .fillMaxHeight(),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(id = R.string.save),
                        color = LocalAssistantColors.current.primary,
                        style = font16Weight500
                    )
                }
            }
            AssistantDivider()
            // startIndex here equals the state's initial value, so the wheel and the Save result
            // agree before any scroll happens.
            WheelPicker(
                modifier = Modifier
                    .padding(vertical = 16.5.dp)
                    .fillMaxWidth(),
                startIndex = startIndex,
                count = problemTypes.size,
                rowCount = 5,
                size = DpSize(331.dp, 190.dp),
                selectorProperties = WheelPickerDefaults.selectorProperties(
                    color = LocalAssistantColors.current.weakView,
                    shape = RoundedCornerShape(4.dp),
                    border = null,
                ),
                onScrollFinished = remember(state) {
                    {
                        // Only a finished scroll updates the selection, so pressing Save mid-fling
                        // sends the last settled row. The lambda is remembered per state object
                        // and returns the index it receives.
                        selectProblemIndex = it
                        it
                    }
                }
            ) {
                // Each row looks up its label by wheel position from the same list that Save uses.
                Text(text = stringResource(id = problemTypes[it]), style = font16Weight500)
            }
        }
    }
}
