/*
 * Shows a carousel that pages through the items endlessly and advances on a timer. The pager has
 * Int.MAX_VALUE virtual pages, and both the pager and the indicator map each page to an item by
 * modulo. A pointer modifier sets the pageDown flag. The auto-scroll effect is keyed on that flag,
 * so a press cancels the loop and a full release restarts it with a fresh delay.
 */
package com.ellerix.ui.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.changedToDownIgnoreConsumed
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

@OptIn(ExperimentalPagerApi::class)
@Composable
fun <T> Banner(
    items: List<BannerItem<T>>,
    modifier: Modifier = Modifier,
    nextTime: Long = 3000,
    content: @Composable (BannerItem<T>) -> Unit
) {
    // Start in the middle of a huge page range so the banner can loop both ways
    val state = rememberPagerState(
        Int.MAX_VALUE / 2
    )
    // The loop below reads this on each step, so each advance targets the page after the one now
    // showing, even after a manual swipe.
    val currentPage by remember(state) {
        derivedStateOf {
            state.currentPage
        }
    }
    var pageDown by remember { mutableStateOf(false) }
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        HorizontalPager(
            count = Int.MAX_VALUE,
            state = state,
            modifier = Modifier
                .fillMaxSize()
                .awaitPointer { pageDown = it }
        ) {
            // Items must be non-empty for the modulo; with 3 items, page 7 shows items[1].
            content(items[it % items.size])
        }
        HorizontalPagerIndicator(
            pagerState = state,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 4.dp),
            pageCount = items.size,
            pageIndexMapping = { index -> index % items.size },
            activeColor = Color.White,
            inactiveColor = Color.White.copy(alpha = 0.4f),
            indicatorWidth = 24.dp,
            indicatorHeight = 3.dp,
            spacing = 4.dp,
            indicatorShape = RectangleShape
        )
    }
    // A change of items or pageDown cancels the running loop. While a finger is down, the
    // restarted effect returns at once.
    LaunchedEffect(key1 = items, key2 = pageDown) {
        if (pageDown || !isActive) return@LaunchedEffect
        delay(nextTime)
        while (true) {
            // With nextTime 3000, the first advance comes 3 s after start, then one page each 3 s
            // plus the animation time.
            state.animateScrollToPage(currentPage + 1)
            if (pageDown || !isActive) return@LaunchedEffect
            delay(nextTime)
        }
    }
}

// Reports true when a pointer goes down and false once all pointers are up
private fun Modifier.awaitPointer(block: (Boolean) -> Unit): Modifier =
    pointerInput(Unit) {
        // Captured before entering the pointer scope so the loop can test whether the gesture
        // coroutine is still active.
        val context = coroutineContext
        awaitPointerEventScope {
            if (!context.isActive) return@awaitPointerEventScope
            do {
                val event = awaitPointerEvent()
                when {
                    // A press takes precedence, and the consumption-ignoring checks still see
                    // changes that the pager's drag handling consumed.
                    event.changes.any { it.changedToDownIgnoreConsumed() } -> {
                        block(true)
                    }
                    // Move-only events match neither branch and report nothing.
                    event.changes.all { it.changedToUpIgnoreConsumed() } -> {
                        block(false)
                    }
                }
            } while (context.isActive)
        }
    }
