/*
 * Generic wrapper that holds a response's items in one list property.
 */
package com.ellerix.membership.api.bean

import androidx.annotation.Keep

@Keep
data class ListData<T>(
    val list: List<T>
)
