/*
 * Lists the three outcomes that the RecommendProductBean interaction property returns.
 */
package com.ellerix.data.model

enum class RecommendProductInteraction {
    BROWSER,
    PRODUCT_FUNCTION,
    PRODUCT_INTRO
}
