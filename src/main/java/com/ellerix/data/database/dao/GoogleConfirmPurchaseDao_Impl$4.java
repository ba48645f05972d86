/*
 * Delete work that GoogleConfirmPurchaseDao_Impl passes to CoroutinesRoom.execute. It removes the
 * row matching the captured entity's orderNo, using the deletion adapter inside a transaction, and
 * returns Unit.
 */
package com.ellerix.data.database.dao;

import com.ellerix.data.database.entity.GoogleConfirmPurchaseEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

class GoogleConfirmPurchaseDao_Impl$4 implements Callable<Unit> {
    public final GoogleConfirmPurchaseDao_Impl dao;
    public final GoogleConfirmPurchaseEntity entity;

    @Override
    public Unit call() throws Exception {
        this.dao.__db.beginTransaction();
        try {
            this.dao.__deletionAdapterOfGoogleConfirmPurchaseEntity.handle(this.entity);
            // If handle throws, this line is never reached, so the finally block ends the
            // transaction without committing and nothing is deleted.
            this.dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        }
        finally {
            this.dao.__db.endTransaction();
        }
    }

    public GoogleConfirmPurchaseDao_Impl$4(GoogleConfirmPurchaseDao_Impl dao, GoogleConfirmPurchaseEntity entity) {
        this.dao = dao;
        this.entity = entity;
    }
}
