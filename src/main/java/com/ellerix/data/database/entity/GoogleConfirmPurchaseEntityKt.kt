/*
 * Converts between the stored purchase row and GooglePurchaseBean, renaming skuID to skuGoogleID;
 * pid exists only on the entity, so asBean drops it and asEntity takes it as an argument.
 */
@file:JvmName("GoogleConfirmPurchaseEntityKt")

package com.ellerix.data.database.entity

import com.ellerix.membership.api.bean.GooglePurchaseBean

fun GoogleConfirmPurchaseEntity.asBean() = GooglePurchaseBean(
    isSubscribe = isSubscribe,
    orderNo = orderNo,
    googleToken = googleToken,
    skuGoogleID = skuID
)

fun GooglePurchaseBean.asEntity(pid: String) = GoogleConfirmPurchaseEntity(
    orderNo = orderNo,
    skuID = skuGoogleID,
    isSubscribe = isSubscribe,
    googleToken = googleToken,
    pid = pid
)
