/*
 * Maps the language and country stored by LocaleUtils to the codes that different consumers
 * expect: account names, lowercase file names, numeric cart codes and two-letter cart codes. Each
 * method reads the stored LanguageData again on every call, switches on the language code, and
 * uses isTw to split Chinese by country. LocaleUtils.initLanguage must have run first, because
 * reading the stored data goes through its lateinit context.
 */
package com.ellerix.data.utils

import android.app.Application
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LanguageHelper @Inject constructor(var application: Application) {

    /**
     * Example: stored zh/TW gives "TW". Stored zh/CN gives "English", and so does any unlisted
     * language such as Korean.
     */
    fun getAccountLang(): String {
        val defaultLocaleLanguage = getDefaultLocaleLanguage()
        return when (defaultLocaleLanguage.language) {
            Locale.CHINESE.language -> {
                if (defaultLocaleLanguage.isTw()) {
                    "TW"
                } else {
                    "English"
                }
            }

            Locale.FRENCH.language -> "French"
            Locale.JAPAN.language -> "Japanese"
            SPANISH.language -> "Spanish"
            else -> "English"

        }
    }

    /**
     * This is the only mapping that keeps simplified Chinese separate: zh/CN gives "chinese" and
     * zh/TW gives "chinesetw". It also covers ko, de and it.
     */
    fun getFileLang(): String {
        val defaultLocaleLanguage = getDefaultLocaleLanguage()
        return when (defaultLocaleLanguage.language) {
            Locale.CHINESE.language -> {
                if (defaultLocaleLanguage.isTw()) {

                    "chinesetw"
                } else {
                    "chinese"
                }
            }

            Locale.FRENCH.language -> "french"
            Locale.JAPANESE.language -> "japanese"
            Locale.KOREAN.language -> "korean"
            Locale.GERMAN.language -> "german"
            Locale.ITALIAN.language -> "italian"
            SPANISH.language -> "spanish"

            else -> "english"
        }
    }

    /**
     * Simplified Chinese and every unlisted language share code "1". zh/TW gives "6" and es gives
     * "10".
     */
    fun getICartLang(): String {
        val defaultLocaleLanguage = getDefaultLocaleLanguage()
        return when (defaultLocaleLanguage.language) {
            Locale.CHINESE.language -> {
                if (defaultLocaleLanguage.isTw()) {
                    "6"
                } else {
                    "1"
                }
            }

            Locale.FRENCH.language -> "3"
            Locale.JAPAN.language -> "5"
            SPANISH.language -> "10"


            else -> "1"
        }
    }

    fun getICartStandardLang(): String {

        val localeInfo = LocaleUtils.getLocaleInfo()
        // The log line appears only in debug builds and has no effect on the returned code.
        LogUtil.d(localeInfo.language)

        return when (localeInfo.language) {
            Locale.CHINESE.language -> {
                if (localeInfo.isTw()) {
                    "TW"
                } else {
                    "EN"
                }
            }

            Locale.FRENCH.language -> "FR"
            Locale.JAPAN.language -> "JP"
            SPANISH.language -> "ES"


            else -> "EN"
        }
    }

    private fun getDefaultLocaleLanguage(): LanguageData = LocaleUtils.getLocaleInfo()
}
