/*
 * Renders one selected-image cell. The item at index supplies both the Uri to show and the pair to
 * remove on delete, and tapping for detail clears focus.
 */
package com.ellerix.mine

import android.net.Uri
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager

internal class PictureItemContent(
    val items: List<Pair<Uri, String>>,
    val state: FeedbackUIState,
    val selectFiles: SnapshotStateList<Pair<Uri, String>>,
    val focusManager: FocusManager
) {

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun invoke(scope: LazyGridItemScope, index: Int) {
        // The index comes from the grid's count of selectFiles, so items must be that same list
        // and still hold this index when the cell composes.
        val item: Pair<Uri, String> = items[index]
        // scope.run is needed because animateItemPlacement exists only on LazyGridItemScope.
        // enabled is false while a commit is running.
        PictureItem(
            uri = item.first,
            modifier = scope.run { Modifier.animateItemPlacement() },
            onDelete = RemoveSelectedFileAction(selectFiles, item),
            onDetail = ClearFocusAction(focusManager),
            enabled = !state.isCommitting
        )
    }
}
