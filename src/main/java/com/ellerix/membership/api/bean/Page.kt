/*
 * Wraps one page of a paginated JSON list.
 */
package com.ellerix.membership.api.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

/**
 * Kotlin defaults give null data, lastPage 1 and total 0 when these are not passed, but
 * currentPage must always be given.
 */
@Keep
data class Page<out T>(
        @JSONField(name = "data")
        val data:List<T>?=null,
        @JSONField(name = "current_page")
        val currentPage:Int,
        @JSONField(name = "last_page")
        val lastPage:Int=1,
        @JSONField(name = "total")
        val total:Int = 0)
