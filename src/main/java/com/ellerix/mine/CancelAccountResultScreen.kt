/*
 * Shows the screen that confirms an account was cancelled, with an image, a title, an explanatory
 * line and an OK button. The route composes the screen and registers a BackHandler, so the system
 * back gesture and the OK button both call the same onBack callback. The screen itself holds no
 * state.
 */
package com.ellerix.mine

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ellerix.ui.component.CustomButton
import com.ellerix.ui.theme.LocalAssistantColors
import com.ellerix.ui.theme.font14Weight400
import com.ellerix.ui.theme.font18Weight700

@Composable
internal fun CancelAccountResultRoute(
    modifier: Modifier = Modifier,
    onBack: () -> Unit
) {
    CancelAccountResultScreen(modifier,onBack)
    // BackHandler intercepts system back while this route is in composition, so back goes through
    // onBack rather than the default back dispatch.
    BackHandler(onBack = onBack)
}

@Composable
private fun CancelAccountResultScreen(
    modifier: Modifier = Modifier,
    onBack: () -> Unit
) {
    // The empty topBar gives no app bar, but innerPadding still applies the scaffold's insets
    // before the 22dp side margins.
    Scaffold(modifier = modifier, topBar = {}, containerColor = LocalAssistantColors.current.white) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .padding(horizontal = 22.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // A null contentDescription marks the image as decorative, so accessibility services
            // skip it. It has a fixed 291 by 200 dp size below an 80dp top gap.
            Image(
                painter = painterResource(id = R.drawable.ic_cancel_account_success_placeholder),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 80.dp)
                    .size(291.dp, 200.dp))

            Text(
                text = stringResource(R.string.successful_cancellation),
                modifier = Modifier.padding(top = 20.dp),
                color = LocalAssistantColors.current.primaryBlack,
                style = font18Weight700,
                textAlign = TextAlign.Center)
            // The body text uses the primary black at 60% alpha, so it reads as secondary to the
            // title above.
            Text(
                text = stringResource(R.string.sorry_to_see_you_leave_your_account_has_been_cancelled),
                modifier = Modifier.padding(top = 12.dp),
                color = LocalAssistantColors.current.primaryBlack.copy(0.6f),
                style = font14Weight400,
                textAlign = TextAlign.Center)

            // OK only calls onBack, the same action as the back gesture handled in the route.
            CustomButton(
                stringResource(R.string.ok),
                modifier = Modifier
                    .padding(top = 50.dp)
                    .height(56.dp)
                    .fillMaxWidth(),
                onClick = onBack
            )
        }
    }
}
