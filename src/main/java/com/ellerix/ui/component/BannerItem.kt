package com.ellerix.ui.component

/**
 * Pairs an image url with a payload of any type T, carried unchanged in wrap.
 */
data class BannerItem<T>(val url: String, val wrap: T)
