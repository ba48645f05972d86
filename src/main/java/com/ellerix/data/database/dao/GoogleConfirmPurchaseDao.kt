/*
 * Suspending Room access to google_confirm_purchase: rows are inserted one at a time, read all at
 * once, and deleted individually by matching the orderNo primary key.
 */
package com.ellerix.data.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

import com.ellerix.data.database.entity.GoogleConfirmPurchaseEntity

@Dao
interface GoogleConfirmPurchaseDao {
    /**
     * The default conflict strategy aborts, so inserting an orderNo that already exists throws
     * instead of replacing the row.
     */
    @Insert
    suspend fun insertConfirmPurchase(entity: GoogleConfirmPurchaseEntity)

    @Query("SELECT * FROM google_confirm_purchase")
    suspend fun queryConfirmPurchases(): List<GoogleConfirmPurchaseEntity>

    @Delete
    suspend fun deleteConfirmPurchase(entity: GoogleConfirmPurchaseEntity)

}
