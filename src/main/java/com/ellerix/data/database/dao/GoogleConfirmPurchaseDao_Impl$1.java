/*
 * Maps a GoogleConfirmPurchaseEntity onto one row of google_confirm_purchase. The insertion
 * adapter pairs the INSERT below with bind, which fills the five placeholders from the entity
 * before each insert.
 */
package com.ellerix.data.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ellerix.data.database.entity.GoogleConfirmPurchaseEntity;

class GoogleConfirmPurchaseDao_Impl$1 extends EntityInsertionAdapter<GoogleConfirmPurchaseEntity> {
    public GoogleConfirmPurchaseDao_Impl$1(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // OR ABORT means that if a row breaks a table constraint, such as a duplicate key, SQLite
        // abandons the statement and the insert fails instead of replacing the existing row.
        return "INSERT OR ABORT INTO `google_confirm_purchase` (`orderNo`,`skuID`,`isSubscribe`,`googleToken`,`pid`) VALUES (?,?,?,?,?)";
    }

    @Override
    public void bind(final SupportSQLiteStatement stmt, final GoogleConfirmPurchaseEntity value) {
        // Placeholder indexes start at 1 and follow the column order in createQuery. Each nullable
        // string is bound as SQL NULL explicitly rather than being passed to bindString.
        if (value.getOrderNo() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getOrderNo());
        }
        if (value.getSkuID() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getSkuID());
        }
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false. The
        // query mapper in $5 reads any nonzero value back as true.
        _tmp = value.isSubscribe() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.getGoogleToken() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getGoogleToken());
        }
        if (value.getPid() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getPid());
        }
    }
}
