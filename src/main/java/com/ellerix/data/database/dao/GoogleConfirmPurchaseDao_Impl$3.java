/*
 * Insert work that GoogleConfirmPurchaseDao_Impl passes to CoroutinesRoom.execute. It writes the
 * captured entity through the DAO's insertion adapter inside a transaction and returns Unit to the
 * suspending caller.
 */
package com.ellerix.data.database.dao;

import com.ellerix.data.database.entity.GoogleConfirmPurchaseEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

class GoogleConfirmPurchaseDao_Impl$3 implements Callable<Unit> {
    public final GoogleConfirmPurchaseDao_Impl dao;
    public final GoogleConfirmPurchaseEntity entity;

    @Override
    public Unit call() throws Exception {
        this.dao.__db.beginTransaction();
        try {
            this.dao.__insertionAdapterOfGoogleConfirmPurchaseEntity.insert(this.entity);
            // Success is marked only after insert returns. If insert throws, this line is skipped
            // and endTransaction in finally rolls the transaction back.
            this.dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        }
        finally {
            this.dao.__db.endTransaction();
        }
    }

    public GoogleConfirmPurchaseDao_Impl$3(GoogleConfirmPurchaseDao_Impl dao, GoogleConfirmPurchaseEntity entity) {
        this.dao = dao;
        this.entity = entity;
    }
}
