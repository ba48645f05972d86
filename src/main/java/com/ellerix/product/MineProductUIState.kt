/*
 * Screen state with login and refreshing flags plus product data; defaults are logged out, not
 * refreshing, and MineProductData.Init.
 */
package com.ellerix.product

data class MineProductUIState(
    val isLogin: Boolean = false,
    val refreshing: Boolean = false,
    val data: MineProductData = MineProductData.Init
)
