/*
 * Holds one country record that fastjson parses from the id, code and title keys.
 */
package com.ellerix.membership.api.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
data class CountryBean(
    @JSONField(name = "id") val id: String,
    @JSONField(name = "code") val code: String,
    @JSONField(name = "title") val title: String,
)
