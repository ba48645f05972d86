/*
 * Room database at schema version 1 with one table, from GoogleConfirmPurchaseEntity; Room
 * generates the implementation behind the abstract DAO accessor.
 */
package com.ellerix.data.database

import androidx.room.Database
import androidx.room.RoomDatabase

import com.ellerix.data.database.dao.GoogleConfirmPurchaseDao
import com.ellerix.data.database.entity.GoogleConfirmPurchaseEntity

@Database(entities = [GoogleConfirmPurchaseEntity::class], version = 1)
abstract class AssistantDatabase : RoomDatabase() {
    abstract fun confirmGooglePurchaseDao(): GoogleConfirmPurchaseDao
}
