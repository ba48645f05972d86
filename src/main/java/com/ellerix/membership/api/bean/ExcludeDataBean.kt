/*
 * Models one entry parsed by fastjson: name, key, auto-subscribe flag, a list of BuyBean items,
 * and button type and text.
 */
package com.ellerix.membership.api.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
data class ExcludeDataBean(
    @JSONField(name = "name") val name: String,
    @JSONField(name = "key") val key: String,
    @JSONField(name = "automatically_subscribe") val automaticallySubscribe:Int,
    @JSONField(name = "buy_list") val buyList: List<BuyBean>,
    @JSONField(name = "button_type") val buttonType: String,
    @JSONField(name = "button_text") val buttonText: String,
) {
    /**
     * These are the values meant for automaticallySubscribe; nothing here checks the parsed Int,
     * so any other number passes through unchanged.
     */
    companion object {
        const val AUTOMATICALLY_SUBSCRIBE_ACTIVE = 1
        const val AUTOMATICALLY_SUBSCRIBE_INACTIVE = 0

        const val AUTOMATICALLY_SUBSCRIBE_CANCEL = 2
    }
}
