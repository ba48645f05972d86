/*
 * Sealed set of product-intro events: a browser URL, permission granted with intro data and pid,
 * permission denied with pid and title, login required, or a failed permission check.
 */
package com.ellerix.product

import com.ellerix.data.model.ProductIntroBean

sealed interface ProductIntroEvent {

    class Browser(val url: String) : ProductIntroEvent
    class HasPermission(val productIntroBean: ProductIntroBean, val pid: String) : ProductIntroEvent
    class NoPermission(val pid: String, val title: String) : ProductIntroEvent
    object NeedLogin : ProductIntroEvent
    object CheckPermissionFailed : ProductIntroEvent
}
