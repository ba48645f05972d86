package com.ellerix.ui.component.wheel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import java.time.LocalDate

/**
 * Year, month and day wheels side by side. The shown date never leaves range: a wheel that
 * settles outside it is brought back, e.g. rolling the year of a December date to the year range
 * ends in moves it back to range's end, and the other wheels follow. Each settled wheel reports
 * the shown date through onSnappedDate.
 */
@Composable
fun WheelDatePicker(
    startDate: LocalDate,
    range: PickerRange,
    modifier: Modifier = Modifier,
    size: DpSize = DpSize(256.dp, 128.dp),
    textStyle: TextStyle = MaterialTheme.typography.titleMedium,
    visibleItemsCount: Int = 3,
    dividersColor: Color = Color.Transparent,
    selectorProperties: SelectorProperties = WheelPickerDefaults.selectorProperties(),
    onSnappedDate: (SnappedDate) -> Unit = {},
) {
    var snappedDate by remember(startDate, range) { mutableStateOf(startDate.coerceIn(range)) }
    val currentOnSnappedDate by rememberUpdatedState(onSnappedDate)
    val firstYear = range.start.year
    val yearCount = range.endInclusive.year - firstYear + 1
    val rowHeight = size.height / visibleItemsCount
    val wheelSize = DpSize(size.width / 3, size.height)
    // The selector is drawn once across all three wheels, so the wheels draw none.
    val wheelSelector = WheelPickerDefaults.selectorProperties(color = Color.Transparent, border = null)

    val snapTo: (LocalDate) -> LocalDate = { date ->
        date.coerceIn(range).also {
            snappedDate = it
            currentOnSnappedDate(SnappedDate(it))
        }
    }

    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Surface(
            modifier = Modifier.size(size.width, rowHeight),
            shape = selectorProperties.shape,
            color = selectorProperties.color,
            border = selectorProperties.border
        ) {}
        Column(
            modifier = Modifier.size(size.width, rowHeight),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            HorizontalDivider(thickness = 0.5.dp, color = dividersColor)
            HorizontalDivider(thickness = 0.5.dp, color = dividersColor)
        }
        Row(modifier = Modifier.size(size)) {
            WheelPicker(
                startIndex = snappedDate.year - firstYear,
                count = yearCount,
                rowCount = visibleItemsCount,
                size = wheelSize,
                selectorProperties = wheelSelector,
                // withYear turns 29 February into the 28th in a year that has none.
                onScrollFinished = { snapTo(snappedDate.withYear(firstYear + it)).year - firstYear }
            ) {
                Text(text = (firstYear + it).toString(), style = textStyle)
            }
            WheelPicker(
                startIndex = snappedDate.monthValue - 1,
                count = 12,
                rowCount = visibleItemsCount,
                size = wheelSize,
                selectorProperties = wheelSelector,
                // withMonth keeps the day inside the new month, e.g. 31 March to February gives the
                // 28th or 29th.
                onScrollFinished = { snapTo(snappedDate.withMonth(it + 1)).monthValue - 1 }
            ) {
                Text(text = "%02d".format(it + 1), style = textStyle)
            }
            WheelPicker(
                startIndex = snappedDate.dayOfMonth - 1,
                count = snappedDate.lengthOfMonth(),
                rowCount = visibleItemsCount,
                size = wheelSize,
                selectorProperties = wheelSelector,
                onScrollFinished = {
                    val day = (it + 1).coerceAtMost(snappedDate.lengthOfMonth())
                    snapTo(snappedDate.withDayOfMonth(day)).dayOfMonth - 1
                }
            ) {
                Text(text = "%02d".format(it + 1), style = textStyle)
            }
        }
    }
}
