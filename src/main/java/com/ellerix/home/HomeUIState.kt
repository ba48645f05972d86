/*
 * Screen states for the home page: initial, failed, or loaded with banner items.
 */
package com.ellerix.home

import com.ellerix.data.model.BannerBean
import com.ellerix.ui.component.BannerItem

sealed interface HomeUIState{
    object Init: HomeUIState
    object Error: HomeUIState
    class Success(val bannerList: List<BannerItem<BannerBean>>): HomeUIState
}
