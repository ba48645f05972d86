package com.ellerix.data.utils

/**
 * The app's saved language choice as LocaleUtils stores it; an empty language means none is saved.
 */
data class LanguageData(
    val language: String,
    val country: String = "",
    val versionCode: Int
)
