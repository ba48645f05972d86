/*
 * Carries a product's introduction page data, parsed by fastjson. It also provides a built-in
 * Default instance. Its helpers use OkHttp URL parsing to classify downloadUrl as either a Google
 * Play listing or a direct APK link, and to pull the Play package id out of it.
 */
package com.ellerix.data.model

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

@Keep
data class ProductIntroBean(
    @JSONField(name = "show_product_name") val name: String,
    @JSONField(name = "product_logo") val logo: String,
    @JSONField(name = "product_introduction") val introduction: String,
    @JSONField(name = "product_info") val productInfo: String,
    @JSONField(name = "product_images_url") val images: List<String>?,
    @JSONField(name = "product_video_url") val videoUrl: String?,
    @JSONField(name = "download_url") val downloadUrl: String,
    @JSONField(name = "download_middle_url") val downloadMiddleUrl: String,
    @JSONField(name = "home") val home: String,
    @JSONField(name = "is_spu_product") val isSpuProduct: Int,
) {

    companion object {
        /**
         * A fully populated instance built in code, available when no server data has been parsed.
         * It sets isSpuProduct to 1.
         */
        val Default = ProductIntroBean(
            name = "Examplesoft MessageBack for WhatsApp",
            logo = "https://static.cdn-assets.example/icart/report/374d7ab080d611ed896b168d4408af35.png",
            introduction = "Make a voiceover with a 46+ language text-to-speech converter.\nUsing 3200+ voices, generate realistic and expressive audio.",
            productInfo = "\u9ec4\u6cb3\r\n\u541b\u4e0d\u89c1\u957f\u6c5f\r\n\u541b\u4e0d\u89c1\u78d0\u77f3\\r\\n\u7e41\u4f53\u4e2d\u6587Examplesoft anto\\r\\n\\r\n\r\\n\\r\\n\\r\\n\\r\\n--------------------------------------------------------------------------------------\r\n\u56de\u590d\u6492\u591a\u519b\u4ed8\u6269\u7eff\u7eff\u7eff\u7eff\u7eff\u7eff\u7eff\u7eff\u7eff\u7eff\u7eff\u7eff\u7eff\u7eff\u7eff\u7eff\u7eff\u7eff\u7eff\u7eff\u7eff",
            images = listOf("", "", "", "", ""),
            videoUrl = "https://video.examplesoft.example/themes/app/public/assets/video/index_video.mp4?v=1.0.1",
            downloadUrl = "https://play.google.com/store/apps/details?id=com.examplesoft.childapp",
            downloadMiddleUrl = "https://www.examplesoft.example/voice-changer",
            home = "https://www.examplesoft.example/voice-changer",
            isSpuProduct = 1
        )
    }

    /**
     * A downloadUrl that OkHttp cannot parse as http or https gives false. Otherwise the host must
     * equal play.google.com exactly and carry a non-blank id query parameter. Default's
     * downloadUrl passes both checks.
     */
    fun isGooglePlayAddress(): Boolean {
        val httpUrl = downloadUrl.toHttpUrlOrNull() ?: return false
        if (httpUrl.host == "play.google.com") {
            val id = httpUrl.queryParameter("id")
            return id != null && id.isNotBlank()
        }
        return false
    }

    /**
     * @return 返回google play包id
     */
    fun pickupPackage() =
        downloadUrl.toHttpUrlOrNull()?.run {
            // Unlike isGooglePlayAddress, a blank id is returned unchanged rather than as null.
            // Call that check first when a usable id is required.
            if (host == "play.google.com") {
                queryParameter("id")
            } else null
        }

    /**
     * The suffix check is case-sensitive and covers the whole string, so a trailing query such as
     * "?v=1" or ".APK" gives false.
     */
    fun isApkAddress() = downloadUrl.endsWith(".apk")
}
