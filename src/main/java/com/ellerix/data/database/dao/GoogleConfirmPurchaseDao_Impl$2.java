/*
 * Deletion adapter for google_confirm_purchase. It matches rows on orderNo alone, so the entity's
 * other four fields have no effect on which row is removed.
 */
package com.ellerix.data.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ellerix.data.database.entity.GoogleConfirmPurchaseEntity;

class GoogleConfirmPurchaseDao_Impl$2 extends EntityDeletionOrUpdateAdapter<GoogleConfirmPurchaseEntity> {
    public GoogleConfirmPurchaseDao_Impl$2(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `google_confirm_purchase` WHERE `orderNo` = ?";
    }

    @Override
    public void bind(final SupportSQLiteStatement stmt, final GoogleConfirmPurchaseEntity value) {
        // If orderNo is null, the WHERE clause compares against NULL, which is never true in SQL,
        // so no row is deleted.
        if (value.getOrderNo() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getOrderNo());
        }
    }
}
