package com.ellerix.home

import com.ellerix.data.model.BannerBean
import com.ellerix.ui.component.BannerItem

/** 点击轮播项时回调 onBannerClick 的 lambda */
internal fun bannerClick(
    onBannerClick: (BannerBean) -> Unit,
    item: BannerItem<BannerBean>
): () -> Unit {
    return {
        // The payload comes from the item's wrap field, not the item itself.
        onBannerClick(item.wrap)
    }
}
