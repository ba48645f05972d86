package com.ellerix.ui

import androidx.compose.ui.text.SpanStyle

/**
 * 拼接字符串的子样式
 */
data class ChildDesign(
    val childString: String,
    val spanStyle: SpanStyle = SpanStyle(),
    val annotatedTag: String? = null
)
