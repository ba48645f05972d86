/*
 * Holds one add-on service entry built from JSON by fastjson, adding a SKU ID, a total-count text
 * and a purchase URL to IncrementServiceBean. The super call passes its arguments by position in a
 * different order from this constructor (status goes fourth), so any edit must follow the
 * superclass parameter order.
 */
package com.ellerix.membership.api.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

/**
 * Passes every field but its own up to
 * IncrementServiceBean, and only the three JSONField properties come from snake_case keys here.
 */
@Keep
class AloneDataBean(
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
    buttonText: String,
    buttonType: String,
    isUnsubscribe: String?,
    payChannel: String?,
    @JSONField(name = "sku_id") val skuID: String,
    @JSONField(name = "total_num_text") val totalNumText: String?,
    @JSONField(name = "buy_url") val buyUrl: String,
) :
    IncrementServiceBean(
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
     * Purchasable exactly when buyUrl is non-empty, so "" gives false and any URL gives true.
     */
    override fun canPurchase(): Boolean {
        return buyUrl.isNotEmpty()
    }
}
