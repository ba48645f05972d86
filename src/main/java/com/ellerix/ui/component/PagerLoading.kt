/*
 * Builds footer rows for paged Compose lists: a spinner row with a loading label, and a
 * tap-to-retry failure row. Two `handleLoadStates` extensions, one for `LazyListScope` and one for
 * `LazyStaggeredGridScope`, read the append load state of a `LazyPagingItems`. Each adds at most
 * one footer item after the data items. A Loading state maps to `ShowLoading` and an Error state
 * to `ShowLoadError`, whose retry calls back into the paging items.
 */
package com.ellerix.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.ellerix.ui.R
import com.ellerix.ui.theme.LocalAssistantColors
import com.ellerix.ui.theme.font12Weight400

@Composable
fun ShowLoadError(modifier: Modifier = Modifier, retry: () -> Unit) {
    // The click handler sits on the whole 46dp box, so a tap anywhere in the strip calls `retry`,
    // not only a tap on the text.
    Box(modifier = modifier.height(LOAD_HEIGHT).clickable(onClick = retry)) {
        Text(
            text = stringResource(R.string.load_failure),
            modifier = Modifier.align(alignment = Alignment.Center),
            color = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.6f),
            style = font12Weight400,
        )
    }
}

/**
 * Both footers share this height, so the list height stays the same when the footer switches
 * between loading and error.
 */
private val LOAD_HEIGHT = 46.dp

@Composable
fun ShowLoading(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.height(LOAD_HEIGHT),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 14dp spinner plus its 5dp end padding sits left of the label, and the row centres
        // the pair.
        CircularProgressIndicator(
            modifier = Modifier
                .padding(end = 5.dp)
                .size(14.dp),
            color = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.6f),
            strokeWidth = 1.dp,
        )
        Text(
            text = stringResource(R.string.loading),
            color = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.6f),
            fontSize = 12.sp,
            fontWeight = FontWeight.W400,
            lineHeight = 14.32.sp,
        )
    }
}

fun LazyListScope.handleLoadStates(items: LazyPagingItems<*>) {
    // Only the append state is checked, so refresh and prepend states never add a footer here.
    when (val append = items.loadState.append) {
        is LoadState.Loading -> {
            // The footer is added when the list is empty or more pages remain. For example, with
            // 20 items and `endOfPaginationReached` true, no item is added.
            if (items.itemCount <= 0 || !append.endOfPaginationReached) {
                item {
                    ShowLoading()
                }
            }
        }

        is LoadState.Error -> {
            if (items.itemCount <= 0 || !append.endOfPaginationReached) {
                item {
                    ShowLoadError(
                        modifier = Modifier.fillParentMaxWidth(),
                        retry = items::retry,
                    )
                }
            }
        }

        is LoadState.NotLoading -> {
            // No action needed
        }
    }
}

fun LazyStaggeredGridScope.handleLoadStates(items: LazyPagingItems<*>) {
    when (val append = items.loadState.append) {
        is LoadState.Loading -> {
            if (items.itemCount <= 0 || !append.endOfPaginationReached) {
                // The FullLine span makes the footer cross every column instead of taking a single
                // lane.
                item(span = StaggeredGridItemSpan.FullLine) {
                    ShowLoading()
                }
            }
        }

        is LoadState.Error -> {
            if (items.itemCount <= 0 || !append.endOfPaginationReached) {
                item(span = StaggeredGridItemSpan.FullLine) {
                    ShowLoadError(
                        modifier = Modifier.fillMaxSize(),
                        retry = items::retry,
                    )
                }
            }
        }

        is LoadState.NotLoading -> {
            // No action needed
        }
    }
}
