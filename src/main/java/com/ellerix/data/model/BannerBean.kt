/*
 * Holds one banner entry deserialized by fastjson. The JSONField annotations map the server's
 * snake_case keys onto these properties.
 */
package com.ellerix.data.model

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
data class BannerBean(
    @JSONField(name = "banner_name") val bannerName: String,
    @JSONField(name = "jump_type") val jumpType: Int,
    @JSONField(name = "jump_url") val jumpUrl: String,
    @JSONField(name = "banner_img") val bannerImg: String,
) {
    /**
     * These name jumpType codes 0, 1 and 2. The banner class only stores the code and does not act
     * on it.
     */
    companion object {
        const val JUMP_TYPE_NONE = 0
        const val JUMP_TYPE_APP = 1
        const val JUMP_TYPE_BROWSER = 2
    }
}
