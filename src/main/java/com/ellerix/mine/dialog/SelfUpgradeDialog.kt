/*
 * Renders the in-app upgrade dialog. A stateless content composable draws a header with the
 * version label, then a body that switches on the UI state's action: a description with an update
 * button, a download progress readout, or a failure message with a retry button. The stateful
 * entry point collects the view model's state and passes its goGoogleMarket method as the download
 * callback, so the update and retry buttons both call that method. The previews build fixed states
 * from VersionBean.Default to show each branch inside a Dialog.
 */
package com.ellerix.mine.dialog

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.hilt.navigation.compose.hiltViewModel
import com.ellerix.data.model.VersionBean
import com.ellerix.mine.R
import com.ellerix.ui.component.CustomButton
import com.ellerix.ui.component.RoundLinearProgressIndicator
import com.ellerix.ui.theme.LocalAssistantColors

@Composable
fun SelfUpgradeDialog(
    model: SelfUpgradeViewModel = hiltViewModel(),
    onBack: () -> Unit
) {
    // collectAsState recomposes the content on each new state emission. Only the current value is
    // handed down, so the content composable stays stateless and can be previewed with hand-built
    // states.
    SelfUpgradeDialogContent(
        state = model.state.collectAsState().value,
        onDownload = model::goGoogleMarket,
        onBack = onBack
    )
}

@Composable
internal fun SelfUpgradeDialogContent(
    state: SelfUpgradeUIState,
    onDownload: () -> Unit = {},
    onBack: () -> Unit = {}
) {
    // The column is fixed at 322dp wide. Header and Content fill that width, and the close icon is
    // centred beneath them.
    Column(
        modifier = Modifier.width(322.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // The version is prefixed with "V ", so a version of 2.1.0 is shown as "V 2.1.0".
        Header(
            version = "V ${state.versionBean.version}",
            modifier = Modifier
                .fillMaxWidth()
                .height(142.dp)
        )
        // animateContentSize animates the height change when the action switches branches, for
        // example from the description and button to the progress text and bar.
        Content(
            state = state,
            modifier = Modifier
                .fillMaxWidth()
                .animateContentSize(),
            onDownload = onDownload
        )
        // padding comes before clickable, so the 40dp gap above the icon is not tappable. Only the
        // 32dp icon area calls onBack.
        Image(
            modifier = Modifier
                .padding(top = 40.dp)
                .align(Alignment.CenterHorizontally)
                .clickable { onBack() }
                .size(32.dp),
            painter = painterResource(id = R.drawable.ic_self_upgrade_close),
            contentDescription = null
        )
    }
}

@Composable
private fun Header(
    version: String,
    modifier: Modifier = Modifier
) {
    // The background image starts 24dp below the header top, which lets the decoration image
    // anchored at the top-end corner rise above it. Both texts are positioned relative to the
    // background image rather than the header edge.
    ConstraintLayout(modifier = modifier) {
        val (background, backgroundDesign, title, versionRef) = createRefs()
        Image(
            modifier = Modifier.constrainAs(background) {
                top.linkTo(parent.top, 24.dp)
                linkTo(parent.start, parent.end)
                width = Dimension.matchParent
            },
            painter = painterResource(id = R.drawable.ic_self_upgrade_top),
            contentDescription = null
        )
        Image(
            modifier = Modifier.constrainAs(backgroundDesign) {
                top.linkTo(parent.top)
                end.linkTo(parent.end)
            },
            painter = painterResource(id = R.drawable.ic_self_upgrade_top_design),
            contentDescription = null
        )
        Text(
            modifier = Modifier.constrainAs(title) {
                // The 24dp start and 145dp end margins keep the title off the right-hand side,
                // where the decoration image sits. Longer titles wrap to two lines and are then
                // ellipsized.
                linkTo(parent.start, parent.end, startMargin = 24.dp, endMargin = 145.dp)
                width = Dimension.matchParent
                // The title top is 30dp below the background top, which is 24dp below the header
                // top, so the title starts 54dp down.
                top.linkTo(background.top, 30.dp)
            },
            text = stringResource(id = R.string.update_available),
            color = LocalAssistantColors.current.white,
            fontSize = 18.sp,
            fontWeight = FontWeight.W700,
            lineHeight = 22.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        Text(
            modifier = Modifier.constrainAs(versionRef) {
                // The version line hangs 7dp under the title's bottom, so it moves down when the
                // title wraps to a second line.
                top.linkTo(title.bottom, 7.dp)
                linkTo(parent.start, parent.end, startMargin = 24.dp, endMargin = 145.dp)
                width = Dimension.matchParent
            },
            text = version,
            color = LocalAssistantColors.current.white,
            fontSize = 18.sp,
            fontWeight = FontWeight.W400,
            lineHeight = 22.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@Composable
private fun Content(
    state: SelfUpgradeUIState,
    modifier: Modifier = Modifier,
    onDownload: () -> Unit
) {
    // Only the bottom corners are rounded, so the white body meets the header flush. The padding
    // (32 start, 16 top, 32 end, 40 bottom) is applied after the background, so it sits inside the
    // white area.
    Column(
        modifier = modifier
            .clip(shape =  RoundedCornerShape(bottomEnd = 10.dp,bottomStart = 10.dp))
            .background(color = LocalAssistantColors.current.white)
            .padding(32.dp, 16.dp, 32.dp, 40.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // The action is bound to a val so that the Downloading branch can smart-cast it and read
        // progress.
        when (val action = state.action) {
            Action.Init -> {
                Text(
                    text = state.versionBean.info,
                    color = LocalAssistantColors.current.primaryBlack,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W400,
                    lineHeight = 24.sp
                )
                // In SelfUpgradeDialog this button's onDownload is the view model's
                // goGoogleMarket.
                CustomButton(
                    stringResource(R.string.update),
                    Modifier
                        .padding(top = 24.dp)
                        .size(width = 258.dp, height = 44.dp),
                    onClick = onDownload
                )
            }
            is Action.Downloading -> {
                // The progress is formatted with a percent sign before being inserted into the
                // string resource, so 50 becomes "50%".
                Text(
                    text = stringResource(
                        R.string.please_wait_update_in_progress_parameter,
                        "${action.progress}%"
                    ),
                    color = LocalAssistantColors.current.primaryBlack,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.Center,
                    lineHeight = 40.sp
                )
                // Dividing by the float 100f yields a fraction even for integer progress, so 50
                // becomes 0.5f, a half-filled bar.
                RoundLinearProgressIndicator(
                    progress = action.progress / 100f,
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .fillMaxWidth(),
                    color = LocalAssistantColors.current.primary,
                    backgroundColor = Color(0x26426CF5)
                )
            }
            // The retry button reuses the same onDownload callback as the update button, so a
            // retry repeats the same call.
            Action.DownloadFail -> {
                // These strings come from the shared ui module's resources, not from this module's
                // R.
                Text(
                    text = stringResource(id = com.ellerix.ui.R.string.unable_to_connect_to_server),
                    color = LocalAssistantColors.current.primaryBlack,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W400,
                    lineHeight = 24.sp
                )
                CustomButton(
                    stringResource(com.ellerix.ui.R.string.retry),
                    Modifier
                        .padding(top = 24.dp)
                        .size(width = 258.dp, height = 44.dp),
                    onClick = onDownload
                )
            }
        }
    }
}

/**
 * Leaves action at the state's constructor default, showing the version info text and the update
 * button.
 */
@Preview
@Composable
private fun PreviewInit() {
    Dialog(onDismissRequest = { }) {
        SelfUpgradeDialogContent(
            state = SelfUpgradeUIState(
                versionBean = VersionBean.Default
            )
        )
    }
}

/**
 * Downloading(50) shows "50%" in the text and a half-filled progress bar.
 */
@Preview
@Composable
private fun PreviewLoading() {
    Dialog(onDismissRequest = { }) {
        SelfUpgradeDialogContent(
            state = SelfUpgradeUIState(
                action = Action.Downloading(50),
                versionBean = VersionBean.Default
            )
        )
    }
}

/**
 * Shows the connection failure text with the retry button.
 */
@Preview
@Composable
private fun PreviewFail() {
    Dialog(onDismissRequest = { }) {
        SelfUpgradeDialogContent(
            state = SelfUpgradeUIState(
                action =Action.DownloadFail,
                versionBean = VersionBean.Default
            )
        )
    }
}
