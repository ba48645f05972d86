/*
 * Shows a tappable label that either counts down the seconds left in a 60-second window after
 * lastGetCodeTime or shows a "get" prompt. It calls onGetCode on tap only while enabled, not
 * loading and no countdown is running. The LaunchedEffect writes the label text and the countdown
 * flag, and the derived availability drives both clickability and text colour. Passing a new
 * lastGetCodeTime restarts the effect and so restarts the countdown.
 */
package com.ellerix.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.ellerix.ui.R
import com.ellerix.ui.theme.font16Weight500
import com.ellerix.ui.theme.LocalAssistantColors
import kotlinx.coroutines.delay

@Composable
fun CountdownText(
    lastGetCodeTime:Long,
    modifier: Modifier = Modifier,
    loading:Boolean = false,
    enabled:Boolean = true,
    onGetCode: () -> Unit
) {
    val context = LocalContext.current
    // Wrapped in updated state so the once-remembered derivedStateOf reads the latest enabled and
    // loading values instead of those from the first composition.
    val enable by rememberUpdatedState(newValue = enabled)
    val loadingState by rememberUpdatedState(newValue = loading)
    val countDown = remember {
        mutableStateOf(false)
    }
    val countDownText = remember {
        // Starts empty, so the label is blank until the effect's first pass writes it.
        mutableStateOf("")
    }
    val getAvailable by remember {
        derivedStateOf {
            enable && countDown.value.not() && loadingState.not()
        }
    }
    Row(modifier = modifier.clickable(enabled = getAvailable, onClick = onGetCode), verticalAlignment = Alignment.CenterVertically){
        if (loadingState){
            CircularProgressIndicator(modifier = Modifier
                .padding(end = 6.dp)
                .size(16.dp), color = LocalAssistantColors.current.primaryBlack.copy(alpha = 0.3f), strokeWidth = 2.dp)
        }
        Text(text = countDownText.value, color = if (getAvailable) LocalAssistantColors.current.primary else LocalAssistantColors.current.primaryBlack.copy(alpha = 0.3f),
            style = font16Weight500, modifier = Modifier)
    }

    // Refresh the remaining seconds once per second until 60 s have passed since the last request
    LaunchedEffect(key1 = lastGetCodeTime) {
        while (true){
            val current = System.currentTimeMillis()
            // A clock moved forward makes this larger than 60000 and ends the countdown early.
            val countDownResult = current - lastGetCodeTime
            // A lastGetCodeTime of 0 gives a huge difference and shows the "get" label at once.
            if(countDownResult < 60000){
                // Integer division rounds elapsed time down: 2500 ms gives 60 - 2 = 58, and 59999
                // ms gives 1, so the label runs from 60 to 1.
                val countDownTime = 60 - countDownResult/1000
                countDownText.value = String.format(context.getString(R.string.count_down_second_parameter), countDownTime.toString())
                countDown.value = true
                delay(1000)
            }else{
                countDownText.value = context.getString(R.string.get)
                countDown.value = false
                // Stops the loop, and it restarts only when lastGetCodeTime changes.
                break
            }
        }
    }

}
