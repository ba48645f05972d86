/*
 * Shows a wheel of single-line text items by wrapping WheelPicker. It passes the list size as the
 * item count and draws each index as a Text with the given style and color. All other parameters
 * are passed through unchanged.
 */
package com.ellerix.ui.component.wheel

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

@Composable
fun WheelTextPicker(
    modifier: Modifier = Modifier,
    startIndex: Int = 0,
    size: DpSize = DpSize(128.dp, 128.dp), // Size of Wheel Picker
    texts: List<String>,
    rowCount: Int,
    style: TextStyle = MaterialTheme.typography.titleMedium,
    color: Color = LocalContentColor.current,
    selectorProperties: SelectorProperties = WheelPickerDefaults.selectorProperties(),
    onScrollFinished: (snappedIndex: Int) -> Int? = { null },
    contentAlignment: Alignment = Alignment.Center,
) {

    // count comes from texts.size, so texts[index] stays in range as long as WheelPicker asks only
    // for indices below count; startIndex is not checked here.
    WheelPicker(
        modifier = modifier,
        startIndex = startIndex,
        count = texts.size,
        rowCount = rowCount,
        size = size,
        selectorProperties = selectorProperties,
        onScrollFinished = onScrollFinished,
        contentAlignment = contentAlignment
    ) { index ->
        Text(
            text = texts[index],
            color = color,
            maxLines = 1,
            style = style
        )
    }
}
