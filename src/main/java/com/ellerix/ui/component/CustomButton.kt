/*
 * Renders a themed Material 3 button that dims while pressed and can show a spinner beside its
 * label. One interaction source feeds the press state into the colour choice. The loading flag
 * both disables the button and adds the spinner.
 */
package com.ellerix.ui.component

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ellerix.ui.theme.font16Weight500
import com.ellerix.ui.theme.LocalAssistantColors

@Composable
fun CustomButton(
    text: String,
    modifier: Modifier = Modifier,
    loading: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // Remembered so the same source survives recomposition. Button reports presses into it, and
    // collectIsPressedAsState turns them into state that recomposes the colours.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    val shape = RoundedCornerShape(12.dp)
    // Loading overrides enabled, so onClick cannot fire while work runs. For example, enabled=true
    // with loading=true gives false, so the disabled colours apply.
    val actuallyEnabled = enabled && !loading

    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = actuallyEnabled,
        shape = shape,

        colors = ButtonDefaults.buttonColors(
            containerColor = if (isPressed)
                LocalAssistantColors.current.primary.copy(alpha = 0.8f)
            else
                LocalAssistantColors.current.primary,

            contentColor = if (isPressed)
                LocalAssistantColors.current.white.copy(alpha = 0.8f)
            else
                LocalAssistantColors.current.white,

            disabledContainerColor = LocalAssistantColors.current.primary.copy(alpha = 0.3f),
            disabledContentColor = LocalAssistantColors.current.white.copy(alpha = 0.3f),
        ),

        interactionSource = interactionSource,
    ) {

        if (loading) {
            // The 0.3 white matches disabledContentColor, since the button is always disabled
            // while loading.
            CircularProgressIndicator(
                modifier = Modifier
                    .padding(end = 6.dp)
                    .size(19.dp),
                color = LocalAssistantColors.current.white.copy(alpha = 0.3f),
                strokeWidth = 2.dp
            )
        }

        // The label stays visible during loading and follows the spinner inside the button's
        // content row.
        Text(
            text = text,
            style = font16Weight500,
        )
    }
}
