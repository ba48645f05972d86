/*
 * Shows a bottom sheet offering three gender choices and, when one is tapped, closes the sheet and
 * passes the chosen label and its code to the view model's changeGender. ChangeGenderDialog
 * decides whether anything is drawn and wires up dismissal. GenderDialog lays out the rows and
 * ties each one to a fixed code. GenderItem draws one tappable row and reports its own label back.
 */
package com.ellerix.mine.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ellerix.mine.R
import com.ellerix.ui.component.BottomDialog
import com.ellerix.ui.theme.LocalAssistantColors

@Composable
fun ChangeGenderDialog(
    show: Boolean,
    model: ChangeGenderViewModel = hiltViewModel(),
    onDismiss: () -> Unit
) {
    // When show is false nothing is composed, so the sheet stays up until the caller passes false.
    if (!show) return

    GenderDialog(
        onChangeGender = { item, value ->
            onDismiss()
            model.changeGender(item, value)
        },
        onDismissRequest = onDismiss
    )
}

@Composable
private fun GenderDialog(
    onChangeGender: (String, String) -> Unit,
    onDismissRequest: () -> Unit
) {

    BottomDialog(onDismissRequest = onDismissRequest) {
        // Clipping comes before background so the white fill gets the rounded top corners.
        // navigationBarsPadding keeps the last row clear of the system navigation bar.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                .fillMaxWidth()
                .background(LocalAssistantColors.current.white)
                .navigationBarsPadding(), verticalArrangement = Arrangement.Top
        ) {
            // Gender codes: "0" unspecified, "1" male, "2" female
            GenderItem(stringResource(R.string.unspecified)) { onChangeGender.invoke(it, "0") }
            GenderItem(stringResource(R.string.male)) { onChangeGender.invoke(it, "1") }
            GenderItem(stringResource(R.string.female)) { onChangeGender.invoke(it, "2") }
        }
    }
}

@Composable
private fun GenderItem(value: String, onSelect: (String) -> Unit) {
    // The whole 56dp full-width box is the tap target. It passes back the localized label, so the
    // item string is display text, not the code.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .clickable { onSelect.invoke(value) },
        contentAlignment = Alignment.Center
    ) {
        Text(
            value,
            color = LocalAssistantColors.current.primaryBlack,
            fontSize = 16.sp,
            fontWeight = FontWeight.W500,
            lineHeight = 24.sp
        )
    }
}
