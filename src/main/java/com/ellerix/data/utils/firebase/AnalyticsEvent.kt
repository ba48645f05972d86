/*
 * Event names kept in one place so every screen logs under the same lowercase snake_case strings.
 */
package com.ellerix.data.utils.firebase

object AnalyticsEvent {

    const val ABOUT: String = "about"
    const val MY_BENEFIT: String = "my_benefit"
    const val MY_PRODUCT: String = "my_product"
    const val PERSONAL: String = "personal"
    const val PRODUCT_DETAILS: String = "product_details"
    const val PRODUCT_MAIN: String = "product_main"
    const val PURCHASE: String = "purchase"
    const val SETTINGS: String = "settings"
    const val SUPPORT: String = "support"
}
