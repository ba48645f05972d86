/*
 * Implements GoogleConfirmPurchaseDao over a RoomDatabase. The constructor builds one insertion
 * adapter and one deletion adapter tied to that database. Each suspending method wraps its work in
 * a Callable ($3 insert, $4 delete, $5 select all) that CoroutinesRoom.execute runs for the
 * caller's continuation. The database and adapter fields are public and are read directly by those
 * Callables.
 */
package com.ellerix.data.database.dao;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.ellerix.data.database.entity.GoogleConfirmPurchaseEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GoogleConfirmPurchaseDao_Impl implements GoogleConfirmPurchaseDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<GoogleConfirmPurchaseEntity> __insertionAdapterOfGoogleConfirmPurchaseEntity;

  public final EntityDeletionOrUpdateAdapter<GoogleConfirmPurchaseEntity> __deletionAdapterOfGoogleConfirmPurchaseEntity;

  public GoogleConfirmPurchaseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGoogleConfirmPurchaseEntity = new GoogleConfirmPurchaseDao_Impl$1(__db);
    this.__deletionAdapterOfGoogleConfirmPurchaseEntity = new GoogleConfirmPurchaseDao_Impl$2(__db);
  }

  @Override
  public Object insertConfirmPurchase(final GoogleConfirmPurchaseEntity entity,
      Continuation<? super Unit> continuation) {
    // The true flag tells CoroutinesRoom the work is transactional, matching the transaction that
    // $3 opens around the insert.
    return CoroutinesRoom.execute(__db, true, new GoogleConfirmPurchaseDao_Impl$3(this, entity), continuation);
  }

  @Override
  public Object deleteConfirmPurchase(final GoogleConfirmPurchaseEntity entity,
      Continuation<? super Unit> continuation) {
    // Same pattern as insert: the work runs as a transaction, and $4 deletes by orderNo only.
    return CoroutinesRoom.execute(__db, true, new GoogleConfirmPurchaseDao_Impl$4(this, entity), continuation);
  }

  @Override
  public Object queryConfirmPurchases(
      Continuation<? super List<GoogleConfirmPurchaseEntity>> continuation) {
    final String _sql = "SELECT * FROM google_confirm_purchase";
    // There are zero bind arguments because the SELECT has no placeholders. The statement comes
    // from RoomSQLiteQuery's shared pool, and $5 releases it after reading.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag marks the read as not transactional. The cancellation signal lets Room cancel
    // the running query if the calling coroutine is cancelled.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new GoogleConfirmPurchaseDao_Impl$5(this, _statement), continuation);
  }
}
