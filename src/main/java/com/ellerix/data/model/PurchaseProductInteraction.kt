/*
 * Three interaction kinds: browser, product function, or product intro.
 */
package com.ellerix.data.model

enum class PurchaseProductInteraction {
    BROWSER,
    PRODUCT_FUNCTION,
    PRODUCT_INTRO
}
