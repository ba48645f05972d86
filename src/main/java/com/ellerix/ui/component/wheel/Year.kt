/*
 * Pairs display text with an Int value and index, visible only in this file.
 */
package com.ellerix.ui.component.wheel

private data class Year(
    val text: String,
    val value: Int,
    val index: Int
)
