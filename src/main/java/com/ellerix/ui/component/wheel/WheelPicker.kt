package com.ellerix.ui.component.wheel

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import kotlin.math.abs

/**
 * A wheel of count rows, rowCount of them visible, that always comes to rest with one row centred
 * on the selector. When a scroll settles, onScrollFinished gets the centred index; an index it
 * returns moves the wheel there, null leaves it. A new startIndex also moves the wheel.
 */
@Composable
fun WheelPicker(
    modifier: Modifier = Modifier,
    startIndex: Int = 0,
    count: Int,
    rowCount: Int,
    size: DpSize = DpSize(128.dp, 128.dp),
    selectorProperties: SelectorProperties = WheelPickerDefaults.selectorProperties(),
    onScrollFinished: (snappedIndex: Int) -> Int? = { null },
    contentAlignment: Alignment = Alignment.Center,
    content: @Composable LazyItemScope.(index: Int) -> Unit,
) {
    val lazyListState = rememberLazyListState(startIndex)
    val flingBehavior = rememberSnapFlingBehavior(lazyListState)
    val isScrollInProgress = lazyListState.isScrollInProgress
    val currentOnScrollFinished by rememberUpdatedState(onScrollFinished)
    val rowHeight = size.height / rowCount

    LaunchedEffect(isScrollInProgress) {
        if (!isScrollInProgress && count > 0) {
            val snappedIndex = lazyListState.snappedIndex()
            currentOnScrollFinished(snappedIndex)?.let {
                if (it != snappedIndex) {
                    lazyListState.scrollToItem(it)
                }
            }
        }
    }

    LaunchedEffect(startIndex) {
        if (lazyListState.snappedIndex() != startIndex) {
            lazyListState.animateScrollToItem(startIndex)
        }
    }

    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Surface(
            modifier = Modifier.size(size.width, rowHeight),
            shape = selectorProperties.shape,
            color = selectorProperties.color,
            border = selectorProperties.border
        ) {}
        // The padding above and below lets the first and the last row reach the centre, so the
        // first visible row is always the centred one.
        LazyColumn(
            modifier = Modifier.size(size),
            state = lazyListState,
            contentPadding = PaddingValues(vertical = rowHeight * ((rowCount - 1) / 2)),
            flingBehavior = flingBehavior
        ) {
            items(count) { index ->
                Box(
                    modifier = Modifier
                        .size(size.width, rowHeight)
                        .graphicsLayer { alpha = lazyListState.rowAlpha(index) },
                    contentAlignment = contentAlignment
                ) {
                    content(index)
                }
            }
        }
    }
}

// The first visible row sits on the selector; once it has scrolled more than half out, the next
// one does.
private fun LazyListState.snappedIndex(): Int {
    val rowSize = layoutInfo.visibleItemsInfo.firstOrNull()?.size ?: return firstVisibleItemIndex
    return if (firstVisibleItemScrollOffset > rowSize / 2) {
        firstVisibleItemIndex + 1
    } else {
        firstVisibleItemIndex
    }
}

// Rows fade with their distance from the centre, down to 30% at the wheel's edges.
private fun LazyListState.rowAlpha(index: Int): Float {
    val info = layoutInfo
    val item = info.visibleItemsInfo.firstOrNull { it.index == index } ?: return 1f
    val center = (info.viewportStartOffset + info.viewportEndOffset) / 2f
    val halfHeight = (info.viewportEndOffset - info.viewportStartOffset) / 2f
    if (halfHeight <= 0f) return 1f
    val distance = abs(item.offset + item.size / 2f - center)
    return (1f - distance / halfHeight).coerceIn(0.3f, 1f)
}
