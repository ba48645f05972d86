/*
 * Builds the back-to-top button as content for an animated-visibility container. It is a 44 dp
 * image that shows no ripple when tapped. Each tap goes to scrollToTopClick, which launches a
 * coroutine in the given scope to animate the grid to index 0.
 */
package com.ellerix.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

/**
 * 回到顶部按钮内容 composable
 * 点击后滚动至列表首项
 */
internal fun backToTopButton(
    scope: CoroutineScope,
    staggeredState: LazyStaggeredGridState
): @Composable AnimatedVisibilityScope.() -> Unit = {
    Image(
        painter = painterResource(id = R.drawable.ic_back_top),
        contentDescription = null,
        modifier = Modifier
            .size(44.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                // scrollToTopClick only returns a lambda, so the trailing () is what actually
                // launches the scroll.
                scrollToTopClick(scope, staggeredState)()
            }
    )
}
