/*
 * Describes one product as fastjson deserializes it from snake_case JSON keys. Both prices stay as
 * raw strings, so no number parsing or currency formatting happens here.
 */
package com.ellerix.data.model

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
class ProductBean(
    @JSONField(name = "pid") val pid: String,
    @JSONField(name = "show_product_name") val showProductName: String,
    @JSONField(name = "product_box_img") val productBoxImg: String,
    @JSONField(name = "actual_price") val actualPrice: String,
    @JSONField(name = "virtual_price") val virtualPrice: String,
    @JSONField(name = "product_introduction") val productIntroduction: String,
)
