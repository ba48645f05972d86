/*
 * Room row in google_confirm_purchase describing one Google purchase, keyed by its unique orderNo.
 */
package com.ellerix.data.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "google_confirm_purchase")
data class GoogleConfirmPurchaseEntity(
    @PrimaryKey val orderNo: String,
    val skuID: String,
    val isSubscribe: Boolean,
    val googleToken: String,
    val pid: String
)
