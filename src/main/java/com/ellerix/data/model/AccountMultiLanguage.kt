/*
 * Defines a per-language accessor contract for values of any type T, with one getter per supported
 * language. The Context.get() extension reads the device's current locale and dispatches to
 * exactly one of those getters, using English as the fallback.
 */
package com.ellerix.data.model

import android.content.Context
import com.ellerix.data.utils.SPANISH
import java.util.Locale

interface AccountMultiLanguage<T> {
    fun getDe(): T
    fun getEn(): T
    fun getEs(): T
    fun getFr(): T
    fun getIt(): T
    fun getJp(): T
    fun getKo(): T
    fun getNl(): T
    fun getPt(): T
    fun getTw(): T
    fun getId(): T
    fun getMs(): T
    fun getTh(): T
    fun getAr(): T
    fun getSe(): T

    /**
     * Matching uses Locale equality, so language, country and variant must all be equal: ko and
     * ko_KR both reach getKo(), but fr_CA or zh_CN fall through to getEn(). SPANISH is compared
     * first, and only zh_TW selects getTw().
     */
    fun Context.get(): T {
        val locale = resources.configuration.locale
        return if (locale == SPANISH) getEs()
        else if (locale == Locale.KOREA) getKo()
        else if (locale == Locale.KOREAN) getKo()
        else if (locale == Locale.ITALIAN) getIt()
        else if (locale == Locale.ITALY) getIt()
        else if (locale == Locale.TAIWAN) getTw()
        else if (locale == Locale.JAPANESE) getJp()
        else if (locale == Locale.JAPAN) getJp()
        else if (locale == Locale.GERMAN) getDe()
        else if (locale == Locale.GERMANY) getDe()
        else if (locale == Locale.FRANCE) getFr()
        else if (locale == Locale.FRENCH) getFr()
        else getEn()
    }
}
