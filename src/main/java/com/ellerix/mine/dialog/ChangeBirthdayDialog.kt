/*
 * Shows a bottom sheet where the user picks a birthday on a date wheel and saves it through
 * ChangeBirthdayViewModel. ChangeBirthdayDialog reads the member's stored birthday string from the
 * view model's flow and passes it to BirthdayDialog. BirthdayDialog parses that string into the
 * wheel's starting date and tracks the last snapped date in local state. On Save, the chosen
 * LocalDate goes back to the outer function, which closes the dialog and writes the date back as a
 * zero-padded year-month-day string.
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ellerix.mine.R
import com.ellerix.ui.component.AssistantDivider
import com.ellerix.ui.component.BottomDialog
import com.ellerix.ui.component.wheel.PickerRange
import com.ellerix.ui.component.wheel.SnappedDate
import com.ellerix.ui.component.wheel.WheelDatePicker
import com.ellerix.ui.component.wheel.WheelPickerDefaults
import com.ellerix.ui.theme.font16Weight500
import com.ellerix.ui.theme.LocalAssistantColors
import com.ellerix.ui.theme.fontFamily
import java.time.LocalDate
import java.util.Locale

/**
 * Public entry point that turns the member flow into a birthday string and a LocalDate into a
 * saved string, so BirthdayDialog only deals with strings and dates.
 */
@Composable
fun ChangeBirthdayDialog(
    show: Boolean,
    onBack: () -> Unit,
    model: ChangeBirthdayViewModel = hiltViewModel<ChangeBirthdayViewModel>()
) {
    // The view model default is evaluated before this check, but nothing is collected or drawn
    // while the dialog is hidden.
    if (!show) return

    // The state starts as null, so until the flow emits, the birthday is the empty string and the
    // wheel opens on today.
    val memberState = model.memberFlow.collectAsState(initial = null)
    val member = memberState.value
    val birthday = member?.birthday ?: ""

    // onBack runs before changeBirthday, so the dialog closes right away; the save call does not
    // hold it open. For example, 7 March 1990 is sent as "1990-03-07".
    BirthdayDialog(
        birthday,
        onCancel = onBack,
        onSave = {
            onBack()
            // Locale.ROOT keeps ASCII digits whatever the device's language.
            model.changeBirthday("%d-%02d-%02d".format(Locale.ROOT, it.year, it.monthValue, it.dayOfMonth))
        }
    )
}

@Composable
private fun BirthdayDialog(
    birthday: String,
    onCancel: () -> Unit,
    onSave: (LocalDate) -> Unit
) {
    // Falls back to today when the birthday is missing, malformed or in the future
    val startDate: LocalDate = remember(birthday) {
        val now = LocalDate.now()
        try {
            // "1990-03-07" splits into 1990, 3 and 7. Fewer than three parts, non-numeric parts or
            // an impossible date throw, and the catch below handles all of these. Parts after the
            // third are ignored, so "1990-03-07-x" still parses.
            val birDays = birthday.split("-")
            LocalDate.of(
                birDays[0].toInt(),
                birDays[1].toInt(),
                birDays[2].toInt()
            ).let {
                // A stored date later than today is replaced by today.
                if (it > now) {
                    now
                } else {
                    it
                }
            }
        } catch (_: Exception) {
            now
        }
    }

    // Stays null until the wheel reports a snap. It has no key, so a new birthday string does not
    // reset a date the user has already scrolled to.
    val selectedDate: MutableState<SnappedDate?> = remember {
        mutableStateOf(null)
    }
    BottomDialog(onDismissRequest = onCancel) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp, 12.dp, 0.dp, 0.dp))
                .background(LocalAssistantColors.current.white)
                .navigationBarsPadding()
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Box(
                    modifier = Modifier
                        .clickable(onClick = onCancel)
                        .padding(horizontal = 22.dp)
                        .fillMaxHeight(),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(id = R.string.cancel),
                        color = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.6f),
                        style = font16Weight500,
                    )
                }
                Box(
                    modifier = Modifier
                        .clickable {
                            // If the user never moved the wheel, the parsed start date is saved as
                            // it is, so pressing Save right away keeps the current birthday or
                            // today.
                            onSave(selectedDate.value?.snappedLocalDate ?: startDate)
                        }
                        .padding(horizontal = 22.dp)
                        .fillMaxHeight(),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(id = R.string.save),
                        color = LocalAssistantColors.current.primary,
                        style = font16Weight500,
                    )
                }
            }
            AssistantDivider()
            // Taken once when this part is first composed, so the upper bound does not move while
            // the dialog stays open.
            val maxDate = remember {
                LocalDate.now()
            }
            val minDate = remember(maxDate) {
                // The wheel offers dates from 100 years before today up to today, so no future
                // birthday can be picked.
                maxDate.minusYears(100)
            }
            // PickerRange gets the earlier date first and today second.
            val range = PickerRange(minDate, maxDate)
            WheelDatePicker(
                startDate = startDate,
                range = range,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(212.dp),
                size = DpSize(331.dp, 180.dp),
                textStyle = TextStyle(
                    color = LocalAssistantColors.current.primaryBlack,
                    fontSize = 16.sp,
                    lineHeight = 24.sp,
                    fontFamily = fontFamily,
                    fontWeight = FontWeight.W500
                ),
                visibleItemsCount = 5,
                dividersColor = LocalAssistantColors.current.primaryBlack,
                selectorProperties = WheelPickerDefaults.selectorProperties(
                    shape = RoundedCornerShape(4.dp),
                    color = LocalAssistantColors.current.weakView,
                    border = null
                ),
                onSnappedDate = { snappedDate ->
                    selectedDate.value = snappedDate
                },
            )

        }
    }
}
