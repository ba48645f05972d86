/*
 * Keeps the user's chosen language in default SharedPreferences and applies it to a Context at
 * startup. initLanguage must be called first, because it sets the static context that
 * saveLocaleInfo and the public getLocaleInfo rely on. It then reads the stored language, country
 * and version code, and either builds a localized Context or resets the stored choice to English.
 * Saving a new choice only updates preferences, so it takes effect on a later initLanguage call.
 */
package com.ellerix.data.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.LocaleList
import java.util.Locale

@SuppressLint("StaticFieldLeak")
object LocaleUtils {
    /**
     * Spanish with no country. getLocaleType compares only its language "es".
     */
    val SPAIN: Locale = Locale("es", "")

    private val KEY_COUNTRY = "default_country"
    private val KEY_LANGUAGE = "default_language"
    private val KEY_VERSION_CODE = "default_versionCode"

    private lateinit var context: Context


    /**
     * Chinese becomes Traditional Chinese only for country TW and English otherwise, so simplified
     * Chinese is never applied. Unknown codes also fall back to English.
     */
    private fun getLocaleType(localeText: String, country: String): Locale {
        //zh-Hant 繁体 zh-Hans 简体
        return when (localeText) {
            Locale.CHINESE.language -> {
                if (country == Locale.TRADITIONAL_CHINESE.country) {
                    Locale.TRADITIONAL_CHINESE
                } else {
                    Locale.ENGLISH
                }
            }

            Locale.JAPAN.language -> Locale.JAPAN

            Locale.FRENCH.language -> Locale.FRENCH

            SPAIN.language -> SPAIN

            else -> Locale.ENGLISH
        }
    }

    fun getLocaleInfo(): LanguageData {
        // The 1 is used only as the fallback version code when none has been stored.
        return getLocaleInfo(context, 1)
    }

    /**
     * 初始化 保存当前默认语言
     */
    fun initLanguage(context: Context, versionCodeApp: Int): Context {
        var contextNew = context
        // This must be set before the else branch calls saveLocaleInfo, which writes through this
        // field.
        this@LocaleUtils.context = contextNew
        //读取当前使用的语言
        val localeInfo = getLocaleInfo(contextNew, versionCodeApp)
        var language = localeInfo.language
        val country = localeInfo.country
        val versionCode = localeInfo.versionCode
        // Example: stored version 5 with app version 6 fails the check, so English is saved with
        // 6, and the next start with 6 passes. A first install has an empty language and always
        // resets.
        if (language.isNotEmpty() && versionCodeApp <= versionCode) {
            //直接使用上次设置的信息
            val locale = getLocaleType(language, country)
            contextNew = setLocale(contextNew, locale)
        } else {
            //第一次更新 全部设置为英语
            language = Locale.ENGLISH.language
            // Stores versionCodeApp, so after an upgrade only the first start resets the language.
            saveLocaleInfo(LanguageData(language, Locale.ENGLISH.country, versionCodeApp))
        }
        // In the reset branch this is the unchanged input context.
        return contextNew
    }

    /**
     * 保存当前选择的语言
     *
     * @param data
     */
    fun saveLocaleInfo(data: LanguageData) {
        SharedPreferenceHelper.setString(context, KEY_LANGUAGE, data.language)
        SharedPreferenceHelper.setString(context, KEY_COUNTRY, data.country)
        SharedPreferenceHelper.setInt(context, KEY_VERSION_CODE, data.versionCode)
    }

    /**
     * 获取当前版本的默认语言信息
     *
     * @param context
     * @param versionCodeApp
     * @return
     */
    private fun getLocaleInfo(context: Context, versionCodeApp: Int): LanguageData {
        //获取当前的语言信息
        val language = SharedPreferenceHelper.getString(context, KEY_LANGUAGE)
        //获取区域 地区
        val country = SharedPreferenceHelper.getString(context, KEY_COUNTRY)
        // When the version key is missing, the result is versionCodeApp itself, so the check in
        // initLanguage then depends only on the language.
        val versionCode =
            SharedPreferenceHelper.getInt(context, KEY_VERSION_CODE, versionCodeApp)
        return LanguageData(language, country, versionCode)
    }


    /**
     * 获取系统默认的语言信息
     * @return
     */
    private fun getDefaultLocale(versionCode: Int): LanguageData {
        val language = Locale.getDefault().language
        val country = Locale.getDefault().country
        return LanguageData(language, country, versionCode)
    }

    /**
     * 根据语言信息 刷新当前语言
     *
     * @param c
     * @param locale
     * @return
     */
    private fun setLocale(c: Context, locale: Locale = Locale.ENGLISH): Context {
        return updateResources(c, locale)
    }

    /**
     * 更新语言信息
     *
     * @param context
     * @param locale
     * @return
     */
    private fun updateResources(context: Context, locale: Locale): Context {
        val resources = context.resources
        // This also changes the process-wide default, so later Locale.getDefault() calls return
        // the applied locale.
        Locale.setDefault(locale)
        val configuration = resources.configuration
        configuration.setLocale(locale)
        val localeList = LocaleList(locale)
        configuration.setLocales(localeList)
        return context.createConfigurationContext(configuration)
    }
}
