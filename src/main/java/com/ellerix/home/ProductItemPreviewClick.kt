package com.ellerix.home

/** 无参 no-op lambda（商品项预览点击占位） */
private fun productItemPreviewClick(): () -> Unit {
    // Returns a new empty lambda each call, so clicks do nothing.
    return {}
}
