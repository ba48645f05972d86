/*
 * Keeps a single shared composable lambda that draws the country search drawable with no content
 * description, which marks it as decorative for accessibility, so callers reuse one instance.
 */
package com.ellerix.mine.memberchange

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ellerix.mine.R

object ComposableSingletonsChangeCountryScreenKt {

    // Country search icon, 24dp
    internal val searchIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_country_search),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
    }
}
