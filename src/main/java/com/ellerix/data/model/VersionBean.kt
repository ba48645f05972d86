/*
 * Carries app upgrade data parsed by fastjson: version name, file digest, force-update flag,
 * description and two links, plus a built-in Default instance.
 */
package com.ellerix.data.model

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

/**
 * @description 管理内部升级
 */
@Keep
data class VersionBean(
    //版本名称
    @JSONField(name = "ver")
    val version: String,
    //文件MD5
    @JSONField(name = "exinfo")
    val fileMD5: String,
    //是否强制更新
    @JSONField(name = "force_update")
    val force: Boolean,
    //版本更新描述
    @JSONField(name = "info")
    val info: String,
    @JSONField(name = "link")
    val link: String,
    @JSONField(name = "plink")
    val plink: String,
) {
    companion object {
        /**
         * Default sets force to false and leaves link and plink empty.
         */
        val Default = VersionBean(
            "2.0.0",
            "9DF5CFEB5ACB069E56D449497E4602CDAFAAF800",
            false,
            "版本更新信息",
            "",
            ""
        )
    }
}
