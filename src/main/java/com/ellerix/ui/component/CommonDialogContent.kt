/*
 * Builds the app's dialog UI in Compose. The AssistantDialog overloads and CommonDialog2 open a
 * platform Dialog, while the *Content composables draw only the rounded white panel and can be
 * embedded anywhere. A string title is turned into a Text slot, and the slot-based overload then
 * passes everything to AssistantDialogContent, which stacks a close icon, title, body and
 * full-width filled or outlined buttons. CommonDialogContent and CommonDialogContent2 instead
 * place text-only actions below a divider, either side by side or stacked. The private style
 * helpers wrap each slot in ProvideTextStyle, so a plain Text inside inherits colour, size and
 * centring from LocalAssistantColors.
 */
package com.ellerix.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.ellerix.ui.R
import com.ellerix.ui.theme.LocalAssistantColors

/**
 * Convenience overload for a plain-text title. It passes no properties, so the dialog always gets
 * a default DialogProperties().
 */
@Composable
fun AssistantDialog(
    title : String? = null,
    cancelText: String? = null,
    confirmText: String? = null,
    onCancel: () -> Unit = {},
    onConfirm: () -> Unit = {},
    onDismissRequest: () -> Unit,
    content: (@Composable () -> Unit)? = null,
) {
    // An empty title is treated like null. No title row is laid out, so no blank Text or its 6dp
    // top padding appears.
    val titleLayout:@Composable (() -> Unit)? =  if (!title.isNullOrEmpty()){
        {Text(title)}
    }else {
       null
    }

    // Overload resolution picks the slot-based version because title is now a composable lambda or
    // null, not a String.
    AssistantDialog(
        onDismissRequest = onDismissRequest,
        onCancel = onCancel,
        onConfirm = onConfirm,
        content = content,
        title = titleLayout,
        cancelText = cancelText,
        confirmText = confirmText,
    )
}

@Composable
fun AssistantDialog(
    properties: DialogProperties = DialogProperties(),
    title : (@Composable () -> Unit)? = null,
    cancelText: String? = null,
    onCancel: () -> Unit = {},
    confirmText: String? = null,
    onConfirm: () -> Unit = {},
    onDismissRequest: () -> Unit,
    content: (@Composable () -> Unit)? = null,
) {
    // The platform Dialog calls onDismissRequest on back press or outside tap, as its properties
    // allow. The same callback also goes to the close icon below.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = properties
    ) {
        // These are positional arguments, so they must keep AssistantDialogContent's parameter
        // order: title, content, cancelText, onCancel, confirmText, onConfirm, onDismissRequest.
        AssistantDialogContent(
            title, content, cancelText, onCancel, confirmText, onConfirm,onDismissRequest
        )
    }
}


/**
 * Lays out top to bottom: close icon, optional title, optional content, then confirm and cancel
 * buttons. A button is omitted only when its text is null, so an empty string still shows an empty
 * button. A 40dp bottom spacer is always added, even with no buttons.
 */
@Composable
fun AssistantDialogContent(
    title: (@Composable () -> Unit)? = null,
    content: (@Composable () -> Unit)? = null,
    cancelText: String? = null,
    onCancel: () -> Unit,
    confirmText: String? = null,
    onConfirm: () -> Unit,
    onDismissRequest: () -> Unit
) {
    // The clip comes before the background so the white fill follows the 10dp rounded corners
    // instead of a square.
    Column(modifier = Modifier
        .clip(
            RoundedCornerShape(10.dp)
        )
        .background(LocalAssistantColors.current.white)
        .fillMaxWidth(),
        verticalArrangement = Arrangement.Top) {
        // The close icon has no content description. Tapping it calls onDismissRequest, not
        // onCancel.
        Image(
            painterResource(R.drawable.ic_assistant_dialog_close), null, modifier = Modifier
                .align(Alignment.End)
                .padding(top = 8.dp, end = 20.dp)
                .size(24.dp)
                .clickable(onClick = onDismissRequest)
        )
        // The title is wrapped in ProviderTitleStyle (18sp bold, centred), so a bare Text passed
        // in picks up that style.
        if (null != title) {
            Box(
                modifier = Modifier
                    .padding(start = 32.dp, top = 6.dp, end = 32.dp)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                ProviderTitleStyle {
                    title()
                }
            }
        }

        if (null != content) {
            Box(
                modifier = Modifier
                    .padding(start = 32.dp, top = 8.dp, end = 32.dp)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                ProviderContentStyle {
                    content()
                }
            }
        }
        // The extra spacer appears only when at least one button is shown. Each button also has
        // 16dp top padding, so the first button sits 8 + 16 = 24dp below the content.
        if (cancelText != null || confirmText != null) {
            Spacer(modifier = Modifier.height(8.dp))
        }

        // Confirm is placed above cancel. It is a filled button in primary with white text.
        if (confirmText != null) {
            Button(
                onClick = onConfirm, modifier = Modifier
                    .padding(start = 32.dp, top = 16.dp, end = 32.dp)
                    .fillMaxWidth()
                    .height(44.dp), shape = RoundedCornerShape(8.dp), colors = ButtonDefaults.buttonColors(
                    containerColor = LocalAssistantColors.current.primary, contentColor = LocalAssistantColors.current.white
                )
            ) {
                Text(
                    confirmText,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W500,
                    lineHeight = 22.sp,
                )
            }
        }
        // Cancel is an outlined button: a transparent container, a 1dp primary border and primary
        // text.
        if (cancelText != null) {
            Button(
                onClick = onCancel,
                modifier = Modifier
                    .padding(start = 32.dp, top = 16.dp, end = 32.dp)
                    .fillMaxWidth()
                    .height(44.dp),
                shape = RoundedCornerShape(8.dp),
                border = BorderStroke(1.dp, LocalAssistantColors.current.primary),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent,
                    contentColor = LocalAssistantColors.current.primary
                )
            ) {
                Text(
                    cancelText,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W500,
                    lineHeight = 22.sp,
                )
            }
        }
        Spacer(modifier = Modifier.height(40.dp))
    }
}

/**
 * Preview showing every slot and both buttons at once inside the system UI frame.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
fun AssistantDialogPreview() {
    AssistantDialog(
        title = { Text("title") },
        cancelText = "cancelText",
        confirmText = "confirmText",
        onConfirm = {},
        onDismissRequest = {},
        content = { Text("content") }
    )
}

/**
 * Both action slots are required and there is no close icon. The Dialog's own back or outside-tap
 * dismissal is the only path to onDismissRequest. Tapping an action does not close the dialog
 * unless its callback does.
 */
@Composable
fun CommonDialog2(
    properties: DialogProperties = DialogProperties(),
    title: (@Composable () -> Unit)? = null,
    content: (@Composable () -> Unit)? = null,
    cancel: @Composable () -> Unit,
    onCancel: () -> Unit,
    confirm: @Composable () -> Unit,
    onConfirm: () -> Unit,
    onDismissRequest: () -> Unit
) {
    Dialog(
        onDismissRequest = onDismissRequest, properties = properties,
    ) {
        CommonDialogContent2(title, content, cancel, onCancel, confirm, onConfirm)
    }
}

/**
 * Panel-only variant with every slot optional. After the divider, a 48dp action row is always
 * drawn, so passing neither cancel nor confirm leaves an empty 48dp strip.
 */
@Composable
fun CommonDialogContent(
    title: (@Composable () -> Unit)? = null,
    content: (@Composable () -> Unit)? = null,
    cancel: (@Composable () -> Unit)? = null,
    onCancel: () -> Unit = {},
    confirm: (@Composable () -> Unit)? = null,
    onConfirm: () -> Unit = {},
) {
    Column(
        Modifier
            .clip(
                RoundedCornerShape(12.dp)
            )
            .background(LocalAssistantColors.current.white)
            .fillMaxWidth()
            .padding(top = 24.dp), Arrangement.Top
    ) {
        if (title != null) {
            Column(
                Modifier
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                title.setTitleTextStyle()
            }
        }
        if (content != null) {
            // The 8dp gap above the content is added only when a title sits above it. Otherwise
            // the panel's 24dp top padding alone separates content from the edge.
            Column(
                Modifier
                    .padding(top = if (title != null) 8.dp else 0.dp)
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                content.setContentTextStyle()
            }
        }
        // A fixed 24dp gap always separates the text block from the divider, whichever slots are
        // present.
        Spacer(modifier = Modifier.height(24.dp))
        AssistantDivider()
        // Each action Box uses weight(1f). A single action fills the whole row, and two actions
        // split it equally around the separator.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Cancel is always the left-hand action, and its whole cell is the click target, not
            // just the text.
            if (cancel != null) {
                Box(
                    Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .clickable(onClick = onCancel),
                    contentAlignment = Alignment.Center
                ) {
                    cancel.setCancelTextStyle()
                }
            }
            if (cancel != null && confirm != null) {
                // one pixel wide separator between the two buttons
                val lineWidth = with(LocalDensity.current) { 1f.toDp() }
                // The separator is drawn only between two actions, in primaryBlack at 10% alpha.
                // Its width comes from converting one pixel to dp, e.g. about 0.33dp at density 3,
                // so it stays one physical pixel wide.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(lineWidth)
                        .background(LocalAssistantColors.current.primaryBlack.copy(alpha = 0.1f)),
                )
            }

            if (confirm != null) {
                Box(
                    Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .clickable(onClick = onConfirm),
                    contentAlignment = Alignment.Center
                ) {
                    confirm.setConfirmTextStyle()
                }
            }
        }
    }
}

/**
 * Same header block as CommonDialogContent. Here both actions are required and stacked vertically:
 * confirm first, then cancel, each a full-width 48dp click target with its own divider above it.
 */
@Composable
fun CommonDialogContent2(
    title: (@Composable () -> Unit)? = null,
    content: (@Composable () -> Unit)? = null,
    cancel: @Composable () -> Unit,
    onCancel: () -> Unit,
    confirm: @Composable () -> Unit,
    onConfirm: () -> Unit,
) {
    Column(
        Modifier
            .clip(
                RoundedCornerShape(12.dp)
            )
            .background(LocalAssistantColors.current.white)
            .fillMaxWidth()
            .padding(top = 24.dp), Arrangement.Top
    ) {
        if (title != null) {
            Column(
                Modifier
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                title.setTitleTextStyle()
            }
        }
        if (content != null) {
            Column(
                Modifier
                    .padding(top = if (title != null) 8.dp else 0.dp)
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                content.setContentTextStyle()
            }
        }
        Spacer(modifier = Modifier.height(24.dp))
        AssistantDivider()
        Box(
            Modifier
                .fillMaxWidth()
                .height(48.dp)
                .clickable(onClick = onConfirm),
            contentAlignment = Alignment.Center
        ) {
            confirm.setConfirmTextStyle()
        }
        AssistantDivider()
        Box(
            Modifier
                .fillMaxWidth()
                .height(48.dp)
                .clickable(onClick = onCancel),
            contentAlignment = Alignment.Center
        ) {
            cancel.setCancelTextStyle()
        }
    }
}

/**
 * Body style used by AssistantDialogContent. Material3 ProvideTextStyle merges these values into
 * the current LocalTextStyle for everything inside content.
 */
@Composable
private fun ProviderContentStyle(
    content: @Composable () -> Unit
) {
    ProvideTextStyle(
        value = TextStyle(
            color = LocalAssistantColors.current.primaryBlack,
            fontSize = 16.sp,
            fontWeight = FontWeight.W400,
            textAlign = TextAlign.Center,
            lineHeight = 24.sp
        ), content = content
    )
}

/**
 * Title style for AssistantDialogContent: 18sp W700. This is larger and heavier than
 * setTitleTextStyle, which the Common variants use.
 */
@Composable
private fun ProviderTitleStyle(
    content: @Composable () -> Unit
) {
    ProvideTextStyle(
        value = TextStyle(
            color = LocalAssistantColors.current.primaryBlack,
            fontSize = 18.sp,
            fontWeight = FontWeight.W700,
            textAlign = TextAlign.Center,
            lineHeight = 26.sp
        ), content = content
    )
}

/**
 * An extension on a composable lambda, so a slot can be styled with slot.setCancelTextStyle().
 * Cancel text is primaryBlack at 60% alpha.
 */
@Composable
private fun (@Composable() (() -> Unit)).setCancelTextStyle() {
    ProvideTextStyle(
        value = TextStyle(
            color = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.6f),
            fontSize = 16.sp,
            fontWeight = FontWeight.W400,
            textAlign = TextAlign.Center,
            lineHeight = 19.09.sp
        )
    ) {
        // The labelled this invokes the receiver lambda itself inside the provided style. A bare
        // this() would be ambiguous inside the nested lambda.
        this@setCancelTextStyle()
    }
}

/**
 * Confirm text uses the full primary colour, which sets it apart from the dimmed cancel text at
 * the same 16sp size.
 */
@Composable
private fun (@Composable() (() -> Unit)).setConfirmTextStyle() {
    ProvideTextStyle(
        value = TextStyle(
            color = LocalAssistantColors.current.primary,
            fontSize = 16.sp,
            fontWeight = FontWeight.W400,
            textAlign = TextAlign.Center,
            lineHeight = 19.09.sp
        )
    ) {
        this@setConfirmTextStyle()
    }
}

/**
 * Body text for the Common variants: 14sp and primaryBlack at 60% alpha. The receiver lambda is
 * passed directly as ProvideTextStyle's content.
 */
@Composable
private fun (@Composable() (() -> Unit)).setContentTextStyle() {
    ProvideTextStyle(
        value = TextStyle(
            color = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.6f),
            fontSize = 14.sp,
            fontWeight = FontWeight.W400,
            textAlign = TextAlign.Center,
            lineHeight = 16.71.sp
        ), content = this@setContentTextStyle
    )
}

/**
 * Title style for the Common variants: 16sp W500, full-opacity primaryBlack, centred.
 */
@Composable
private fun (@Composable() (() -> Unit)).setTitleTextStyle() {
    ProvideTextStyle(
        value = TextStyle(
            color = LocalAssistantColors.current.primaryBlack,
            fontSize = 16.sp,
            fontWeight = FontWeight.W500,
            textAlign = TextAlign.Center,
            lineHeight = 19.09.sp
        ), content = this@setTitleTextStyle
    )
}
