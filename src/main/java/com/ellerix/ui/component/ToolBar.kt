/*
 * Full-width toolbar composables that all share the 44 dp TOOLBAR_HEIGHT, so screens that swap one
 * bar for another keep the same vertical layout. They cover a back icon with or without a centered
 * title, a title alone, a settings icon that can be hidden, a cancel/title/save row, and an empty
 * bar. The icon buttons pass indication = null, so they show no ripple. The back icons give press
 * feedback by dimming themselves, using their own interaction source.
 */
package com.ellerix.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ellerix.ui.R
import com.ellerix.ui.theme.LocalAssistantColors

private val TOOLBAR_HEIGHT = 44.dp

@Composable
fun BackIconTitleToolBar(title: String, modifier: Modifier = Modifier, onBack: () -> Unit) {
    // The same remembered source goes to clickable below, so collectIsPressedAsState sees its
    // presses. A separate source would leave the alpha stuck at 1.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressedState by interactionSource.collectIsPressedAsState()

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(TOOLBAR_HEIGHT)
    ) {
        // clickable comes before size(44) and padding(10), so the whole 44 dp square is tappable
        // while the icon draws in the inner 24 dp (44 − 2 × 10).
        Image(
            painter = painterResource(R.drawable.ic_back),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .alpha(if (isPressedState) 0.8f else 1f)
                .clickable(
                    interactionSource = interactionSource, indication = null, onClick = onBack
                )
                .size(44.dp)
                .padding(10.dp)
        )

        // The 80 dp padding on each side keeps the title clear of the 44 dp back button and keeps
        // it centered on the bar. On a 360 dp wide bar the title gets 200 dp, and anything longer
        // is cut to one ellipsized line.
        Text(
            title,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 80.dp),
            color = LocalAssistantColors.current.primaryBlack,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 26.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@Composable
fun BackIconToolBar(modifier: Modifier = Modifier, onBack: () -> Unit) {
    val interactionSource = remember { MutableInteractionSource() }
    val isPressedState by interactionSource.collectIsPressedAsState()

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(TOOLBAR_HEIGHT)
    ) {
        // Same button as in BackIconTitleToolBar; align only positions the image inside the Box,
        // so its place relative to alpha does not change the result.
        Image(
            painter = painterResource(R.drawable.ic_back),
            contentDescription = null,
            modifier = Modifier
                .alpha(if (isPressedState) 0.8f else 1f)
                .align(Alignment.CenterStart)
                .clickable(
                    interactionSource = interactionSource, indication = null, onClick = onBack
                )
                .size(44.dp)
                .padding(10.dp)
        )
    }
}


@Composable
fun TitleToolBar(title: String, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(TOOLBAR_HEIGHT)
    ) {
        // The same 80 dp padding is kept even with no back icon, so titles wrap and ellipsize at
        // the same width as in BackIconTitleToolBar.
        Text(
            title,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 80.dp),
            color = LocalAssistantColors.current.primaryBlack,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 26.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@Composable
fun MineSettingToolBar(
    settingShow: Boolean, modifier: Modifier = Modifier, onSetting: () -> Unit
) {
    // The pressed state is never collected here, so with indication = null the settings icon gives
    // no visual press feedback.
    val interactionSource = remember { MutableInteractionSource() }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(TOOLBAR_HEIGHT)
    ) {
        // When settingShow is false the Box still takes the full 44 dp height and is simply empty.
        if (settingShow) {
            // size(24) follows clickable with no padding, so the tappable area is only the 24 dp
            // icon. It sits flush at the end edge unless the caller's modifier adds padding.
            Image(
                painter = painterResource(R.drawable.ic_setting),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .clickable(
                        interactionSource = interactionSource, indication = null, onClick = onSetting
                    )
                    .size(24.dp),
            )
        }
    }
}

@Composable
fun ChangeTitleToolBar(
    title: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onCancel: () -> Unit,
    onSave: () -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(TOOLBAR_HEIGHT),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The outer 17 dp start padding comes before clickable and is not tappable. The inner 5 dp
        // padding widens the tap area around the text.
        Text(
            text = stringResource(R.string.cancel),
            modifier = Modifier
                .padding(start = 17.dp)
                .clickable(onClick = onCancel)
                .padding(5.dp),
            color = LocalAssistantColors.current.primaryBlack,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 24.sp
        )

        // weight(1f) gives the title whatever width the two buttons leave. The title is therefore
        // centered in that space, and lands at the bar's true center only when the cancel and save
        // labels are equally wide.
        Box(modifier = Modifier
            .weight(1f)
            .fillMaxHeight()) {
            Text(
                title,
                modifier = Modifier
                    .align(Alignment.Center),
                color = LocalAssistantColors.current.primaryBlack,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 26.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        // clickable(enabled) ignores taps when enabled is false, and the label then drops to 30%
        // alpha of the primary color. Unlike the icons, both text buttons keep the default click
        // indication.
        Text(
            text = stringResource(R.string.save),
            modifier = Modifier
                .padding(end = 17.dp)
                .clickable(enabled, onClick = onSave)
                .padding(5.dp),
            color = if (enabled) LocalAssistantColors.current.primary else LocalAssistantColors.current.primary.copy(
                alpha = 0.3f
            ),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 24.sp
        )
    }
}

@Composable
fun EmptyToolBar(modifier: Modifier = Modifier) {
    // An empty 44 dp bar that keeps content at the same offset as screens that show a real
    // toolbar.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(TOOLBAR_HEIGHT)
    )
}
