/*
 * Chooses localized privacy-policy, terms and auto-renewal URLs from the current locale, plus one
 * fixed support URL. Each getter calls LocaleUtils.getLocaleInfo() on every read, so a locale
 * change shows up on the next access because nothing is cached. All three getters share one
 * mapping. Chinese goes to the TW page only when isTw() holds and to English otherwise. Japanese,
 * French and the LocaleUtils.SPAIN language get their own pages, and any other language falls back
 * to English.
 */
package com.ellerix.data

import com.ellerix.data.utils.LocaleUtils
import com.ellerix.data.utils.isTw
import java.util.Locale

object Links {

    /**
     * Used only through privacyPolicyUrl, where the language match below picks one of them.
     */
    private const val TW_PRIVACY_POLICY = "https://tw.vendor.example/company/privacy-policy-2018-05/"
    private const val EN_PRIVACY_POLICY = "https://www.vendor.example/company/privacy-policy-2018-05/"
    private const val JP_PRIVACY_POLICY = "https://jp.vendor.example/company/privacy-policy/"
    private const val FR_PRIVACY_POLICY = "https://fr.vendor.example/company/privacy-policy-2018-05/"
    private const val ES_PRIVACY_POLICY = "https://es.vendor.example/company/privacy-policy-2018-05/"

    val privacyPolicyUrl: String
        get() {
            val info = LocaleUtils.getLocaleInfo()
            val spain = LocaleUtils.SPAIN
            return when (info.language) {
                // Locale.TRADITIONAL_CHINESE.language is only "zh", so any Chinese locale,
                // simplified included, lands here, and isTw() then decides between TW and English.
                Locale.TRADITIONAL_CHINESE.language -> {
                    if (info.isTw()) {
                        TW_PRIVACY_POLICY
                    } else {
                        EN_PRIVACY_POLICY
                    }
                }

                Locale.JAPAN.language -> JP_PRIVACY_POLICY

                Locale.FRENCH.language -> FR_PRIVACY_POLICY

                // spain.language is read at run time rather than being a constant, and it is
                // checked after the Japanese and French branches.
                spain.language -> ES_PRIVACY_POLICY

                else -> EN_PRIVACY_POLICY
            }
        }


    private const val TW_USE_POLICY = "https://tw.vendor.example/company/terms-conditions/"
    private const val EN_USE_POLICY = "https://www.vendor.example/company/terms-conditions-2018-05/"
    private const val JP_USE_POLICY = "https://jp.vendor.example/company/terms-conditions/"
    private const val FR_USE_POLICY = "https://fr.vendor.example/company/terms-conditions-2018-05/"
    private const val ES_USE_POLICY = "https://es.vendor.example/company/terms-conditions-2018-05/"

    /**
     * Same language mapping as privacyPolicyUrl, applied to the terms-and-conditions pages.
     */
    val useProtocolUrl: String
        get() {
            val info = LocaleUtils.getLocaleInfo()
            val spain = LocaleUtils.SPAIN
            return when (info.language) {
                Locale.TRADITIONAL_CHINESE.language -> {
                    if (info.isTw()) {
                        TW_USE_POLICY
                    } else {
                        EN_USE_POLICY
                    }
                }

                Locale.JAPAN.language -> JP_USE_POLICY

                Locale.FRENCH.language -> FR_USE_POLICY

                spain.language -> ES_USE_POLICY

                else -> EN_USE_POLICY
            }
        }

    private const val TW_AUTO_RENEWAL_AGREEMENT = "https://sites.google.com/view/app-renewal-tw/home/"
    private const val EN_AUTO_RENEWAL_AGREEMENT = "https://www.partner.example/company/auto-renewal/"
    private const val JP_AUTO_RENEWAL_AGREEMENT = "https://sites.google.com/view/app-renewal-jp/home/"
    private const val FR_AUTO_RENEWAL_AGREEMENT = "https://sites.google.com/view/fr-app-renewal/home/"
    private const val ES_AUTO_RENEWAL_AGREEMENT = "https://sites.google.com/view/es-app-renewal/home/"

    /**
     * Same mapping again; here the English page is the fallback for non-TW Chinese and for every
     * unmatched language.
     */
    val autoRenewalAgreement: String
        get() {
            val info = LocaleUtils.getLocaleInfo()
            val spain = LocaleUtils.SPAIN
            return when (info.language) {
                Locale.TRADITIONAL_CHINESE.language -> {
                    if (info.isTw()) {
                        TW_AUTO_RENEWAL_AGREEMENT
                    } else {
                        EN_AUTO_RENEWAL_AGREEMENT
                    }
                }

                Locale.JAPAN.language -> JP_AUTO_RENEWAL_AGREEMENT

                Locale.FRENCH.language -> FR_AUTO_RENEWAL_AGREEMENT

                spain.language -> ES_AUTO_RENEWAL_AGREEMENT

                else -> EN_AUTO_RENEWAL_AGREEMENT
            }
        }


    /**
     * Unlike the getters, this URL does not vary with locale.
     */
    const val SUPPORT = "https://www.vendor.example/support"
}
