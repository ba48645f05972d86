/*
 * Draws the add-image tile as a square image that fills its cell's width. A tap runs
 * PickImageAction with the focus manager and the image picker launcher. Clicks are accepted only
 * while state.isCommitting is false.
 */
package com.ellerix.mine

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.painterResource

internal class SelectFileButton(
    val state: FeedbackUIState,
    val focusManager: FocusManager,
    val launcherImage: ManagedActivityResultLauncher<String, List<Uri>>
) {

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun LazyGridItemScope.invoke() {
        // indication = null means no ripple is shown on tap. The MutableInteractionSource is
        // remembered so the same instance is kept across recompositions.
        Image(
            painter = painterResource(id = R.drawable.ic_feedback_image_add),
            contentDescription = null,
            modifier = Modifier
                .animateItemPlacement()
                .fillMaxWidth()
                .aspectRatio(1f)
                .clickable(
                    remember { MutableInteractionSource() },
                    indication = null,
                    enabled = !state.isCommitting,
                    onClick = PickImageAction(focusManager, launcherImage)
                )
        )
    }
}
