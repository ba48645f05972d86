/*
 * Returns the composable for one banner slide. It loads each BannerItem's url asynchronously with
 * Coil and crops the image to fill the slot.
 */
package com.ellerix.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.rememberAsyncImagePainter
import com.ellerix.data.model.BannerBean
import com.ellerix.ui.component.BannerItem

/** 单张轮播项内容 composable */
private fun bannerItemContent(onBannerClick: (BannerBean) -> Unit): @Composable (BannerItem<BannerBean>) -> Unit {
    // Tapping the image runs the lambda from bannerClick, which passes the item's wrap payload to
    // onBannerClick.
    return { item ->
        Image(
            painter = rememberAsyncImagePainter(item.url),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .clickable(onClick = bannerClick(onBannerClick, item)),
            contentScale = ContentScale.Crop
        )
    }
}
