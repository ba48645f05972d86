/*
 * Builds the feedback screen's lazy grid in a fixed order: a full-width info block with the form
 * fields, one cell per selected image, an add-image tile, and a full-width bottom spacer. The
 * items read the same shared states and selectFiles list that the form and submit action use.
 * Fixed string keys keep the info, button and spacer items identified across recompositions.
 */
package com.ellerix.mine

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class FeedbackGridContent(
    val selectFiles: SnapshotStateList<Pair<Uri, String>>,
    val state: FeedbackUIState,
    val emailState: MutableState<String>,
    val problem: String?,
    val contentState: MutableState<String>,
    val emailTipsState: MutableState<String>,
    val context: Context,
    val focusManager: FocusManager,
    val onSelectProblemType: () -> Unit,
    val launcherImage: ManagedActivityResultLauncher<String, List<Uri>>
) : (LazyGridScope) -> Unit {

    override fun invoke(gridScope: LazyGridScope) {
        // GridItemSpan(maxLineSpan) makes the info block take every column, so it always sits on
        // its own row above the images.
        gridScope.item(key = "KEY_INFO", span = { GridItemSpan(maxLineSpan) }) {
            FeedbackItemContent(
                state = state,
                emailState = emailState,
                problem = problem,
                contentState = contentState,
                emailTipsState = emailTipsState,
                context = context,
                focusManager = focusManager,
                onSelectProblemType = onSelectProblemType
            ).invoke(this)
        }

        // Keys are the random name paired with each image, so the same Uri picked twice still
        // gives two distinct keys.
        gridScope.items(
            count = selectFiles.size,
            key = ItemKeyLookup(FileNameSelector, selectFiles),
            contentType = ItemContentTypeLookup(NullContentType, selectFiles)
        ) {
            // selectFiles is both the list indexed here and the list that delete removes from, so
            // an index always refers to a position in selectFiles. Every image reports a null
            // content type through NullContentType, so all image cells share one content type.
            PictureItemContent(selectFiles, state, selectFiles, focusManager).invoke(this, it)
        }

        // The add button is only offered while fewer than eight images are selected
        if (selectFiles.size < 8) {
            // The fixed key keeps this tile's identity stable as images are added or removed in
            // front of it.
            gridScope.item(key = "KEY_SELECT_FILE") {
                with(SelectFileButton(state, focusManager, launcherImage)) {
                    invoke()
                }
            }
        }

        // The height is 58dp plus the navigation bar inset. For example, a 24dp inset gives an
        // 82dp spacer, which keeps the last row clear of the system bar.
        gridScope.item(key = "KEY_PLACEHOLDER", span = PlaceholderSpan, content = {
            Spacer(modifier = Modifier.height(58.dp + NavigationBarBottomPadding))
        })
    }
}

private val NavigationBarBottomPadding: Dp
    @Composable get() = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
