/*
 * Room database holding one table of Google purchase confirmations and creating its DAO lazily.
 * createOpenHelper wraps AssistantDatabase_Impl$1 in a RoomOpenHelper with the schema hashes, and
 * the configured SQLite factory builds the helper from that. createInvalidationTracker watches the
 * same single table, so observers learn of writes to it. The static accessors give the delegate
 * access to the callback list, the connection field and tracker setup during create, open and
 * destructive migration. No automatic migrations, migration specs or type converters are declared.
 */
package com.ellerix.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ellerix.data.database.dao.GoogleConfirmPurchaseDao;
import com.ellerix.data.database.dao.GoogleConfirmPurchaseDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("ALL")
public final class AssistantDatabase_Impl extends AssistantDatabase {
  public volatile GoogleConfirmPurchaseDao_Impl googleConfirmPurchaseDao;

  @Override
  public void clearAllTables() {
    // Refuses main-thread calls, because the transaction, checkpoint and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // DELETE keeps the table and its schema, so validation still passes on the next open.
      _db.execSQL("DELETE FROM `google_confirm_purchase`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even if the delete throws, so a failed delete is rolled back and not
      // left open.
      super.endTransaction();
      // Checkpointing moves write-ahead log pages into the main file so the following VACUUM can
      // shrink it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // With no shadow tables or views, only writes to google_confirm_purchase cause invalidation.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "google_confirm_purchase");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The two hashes are the current identity hash and a legacy one; RoomOpenHelper accepts either
    // when it checks the value stored in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new AssistantDatabase_Impl$1(this), "5254da109fabe9bfb078f4b10b89dad1", "50b7d6ae955cfc6eb52ab2bff713e61c");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration chooses the concrete SQLite implementation, and the
    // configured name selects the database file.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no type converters, so it maps to an empty list.
    _typeConvertersMap.put(GoogleConfirmPurchaseDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public GoogleConfirmPurchaseDao confirmGooglePurchaseDao() {
    // Double-checked lazy creation: the volatile field makes an already built DAO visible without
    // locking, and the check inside the lock stops concurrent callers from creating two.
    if (googleConfirmPurchaseDao != null) {
      return googleConfirmPurchaseDao;
    } else {
      synchronized(this) {
        if(googleConfirmPurchaseDao == null) {
          googleConfirmPurchaseDao = new GoogleConfirmPurchaseDao_Impl(this);
        }
        return googleConfirmPurchaseDao;
      }
    }
  }

  /**
   * All nine numbered accessors return the same mCallbacks list; the delegate uses them to reach
   * that protected field.
   */
  public static List getCallbacks1(AssistantDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbacks2(AssistantDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbacks3(AssistantDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbacks4(AssistantDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbacks5(AssistantDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbacks6(AssistantDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbacks7(AssistantDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  /**
   * Sets the connection Room uses for this database; the delegate calls it at the start of onOpen.
   */
  public static void setDatabase(AssistantDatabase_Impl impl, SupportSQLiteDatabase database) {
    impl.mDatabase = database;
  }

  public static void internalInitInvalidationTracker(AssistantDatabase_Impl impl,
      SupportSQLiteDatabase database) {
    impl.internalInitInvalidationTracker(database);
  }

  public static List getCallbacks8(AssistantDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbacks9(AssistantDatabase_Impl impl) {
    return impl.mCallbacks;
  }
}
