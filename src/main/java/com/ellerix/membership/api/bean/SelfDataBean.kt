/*
 * Describes one of the user's own service entitlements, where most constructor arguments are
 * handed positionally to IncrementServiceBean and five renewal and display fields stay here with
 * their JSON keys.
 */
package com.ellerix.membership.api.bean

import androidx.annotation.Keep

import com.alibaba.fastjson.annotation.JSONField

@Keep
class SelfDataBean(
    id: String,
    permissionsID: String,
    permissionsName: String,
    featureID: String,
    totalNum: Int,
    useNum: Int,
    unit: String?,
    status: Int,
    surplusNum: Int,
    availableText: String?,
    buttonType: String,
    buttonText: String,
    isUnsubscribe: String?,
    payChannel: String?,
    @JSONField(name = "automatically_subscribe")
    val automaticallySubscribe: Int,  //是否自动续订  0未自动续订  1已自动续订  2已取消自动续订
    @JSONField(name = "buy_list")
    val buyList: List<BuyBean>?,
    @JSONField(name = "feature_code")
    val featureCode: String?,
    @JSONField(name = "total_num_text")
    val totalNumText: String?,
    @JSONField(name = "surplus_num_text")
    val surplusNumText: String?,
) : IncrementServiceBean(
    id,
    permissionsID,
    permissionsName,
    status,
    featureID,
    totalNum,
    useNum,
    buttonType,
    buttonText,
    surplusNum,
    availableText,
    payChannel,
    unit,
    isUnsubscribe
) {
    /**
     * Purchase is offered only when at least one buy option exists, so a null buyList and an empty
     * one both give false.
     */
    override fun canPurchase(): Boolean {
        return !(buyList == null || buyList.isEmpty())
    }
}
