/*
 * Treats a LanguageData as Taiwan Chinese when its country is TW.
 */
package com.ellerix.data.utils

import java.util.Locale

fun LanguageData.isTw(): Boolean {
    return country == Locale.TRADITIONAL_CHINESE.country
}
