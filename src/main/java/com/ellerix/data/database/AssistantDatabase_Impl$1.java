/*
 * Defines what Room's open helper does for version 1 of the database: it creates the single
 * purchase table and Room's master table, drops that table on destructive migration, and checks on
 * each open that the table has the expected columns. Each lifecycle hook passes the database to
 * every callback registered on AssistantDatabase_Impl, reading the list through its static
 * accessors. onOpen stores the connection and starts invalidation tracking before those callbacks
 * run.
 */
package com.ellerix.data.database;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

class AssistantDatabase_Impl$1 extends RoomOpenHelper.Delegate {

    public final AssistantDatabase_Impl databaseImpl;

    public AssistantDatabase_Impl$1(AssistantDatabase_Impl impl) {
        // Passes schema version 1; RoomOpenHelper compares it with the on-disk version to choose
        // between creating, migrating or just opening.
        super(1);
        this.databaseImpl = impl;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase database) {
        // orderNo is the primary key, so two rows with the same order number cannot coexist;
        // isSubscribe is stored as an INTEGER.
        database.execSQL("CREATE TABLE IF NOT EXISTS `google_confirm_purchase` (`orderNo` TEXT NOT NULL, `skuID` TEXT NOT NULL, `isSubscribe` INTEGER NOT NULL, `googleToken` TEXT NOT NULL, `pid` TEXT NOT NULL, PRIMARY KEY(`orderNo`))");
        database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // RoomOpenHelper compares this stored identity hash on later opens to tell whether the
        // schema has changed.
        database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5254da109fabe9bfb078f4b10b89dad1')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase database) {
        database.execSQL("DROP TABLE IF EXISTS `google_confirm_purchase`");
        // The callback list is checked for null before its size is read, since no callbacks may
        // have been registered.
        if (AssistantDatabase_Impl.getCallbacks1(this.databaseImpl) != null) {
            int size = AssistantDatabase_Impl.getCallbacks2(this.databaseImpl).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) AssistantDatabase_Impl.getCallbacks4(this.databaseImpl).get(i)).onDestructiveMigration(database);
            }
        }
    }

    @Override
    public void onCreate(SupportSQLiteDatabase database) {
        if (AssistantDatabase_Impl.getCallbacks5(this.databaseImpl) != null) {
            int size = AssistantDatabase_Impl.getCallbacks6(this.databaseImpl).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) AssistantDatabase_Impl.getCallbacks7(this.databaseImpl).get(i)).onCreate(database);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase database) {
        // The connection is assigned first so that callbacks and DAOs can reach it through the
        // database object.
        AssistantDatabase_Impl.setDatabase(this.databaseImpl, database);
        AssistantDatabase_Impl.internalInitInvalidationTracker(this.databaseImpl, database);
        if (AssistantDatabase_Impl.getCallbacks8(this.databaseImpl) != null) {
            int size = AssistantDatabase_Impl.getCallbacks9(this.databaseImpl).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) AssistantDatabase_Impl.getCallbacks3(this.databaseImpl).get(i)).onOpen(database);
            }
        }
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase database) {
        DBUtil.dropFtsSyncTriggers(database);
    }

    @Override
    public void onPostMigrate(SupportSQLiteDatabase database) {
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
        HashMap<String, TableInfo.Column> hashMap = new HashMap<>(5);
        // Arguments are name, affinity, not-null, primary-key position (1 for orderNo, 0 for every
        // other column), no default value, and a marker that the column came from the entity.
        hashMap.put("orderNo", new TableInfo.Column("orderNo", "TEXT", true, 1, null, 1));
        hashMap.put("skuID", new TableInfo.Column("skuID", "TEXT", true, 0, null, 1));
        hashMap.put("isSubscribe", new TableInfo.Column("isSubscribe", "INTEGER", true, 0, null, 1));
        hashMap.put("googleToken", new TableInfo.Column("googleToken", "TEXT", true, 0, null, 1));
        hashMap.put("pid", new TableInfo.Column("pid", "TEXT", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> hashSet = new HashSet<>(0);
        HashSet<TableInfo.Index> hashSet2 = new HashSet<>(0);
        TableInfo tableInfo = new TableInfo("google_confirm_purchase", hashMap, hashSet, hashSet2);
        TableInfo read = TableInfo.read(database, "google_confirm_purchase");
        // Any mismatch in a column's affinity, nullability or key position fails validation, and
        // the message carries both the expected and the found schema, which stops the database
        // from opening.
        if (!tableInfo.equals(read)) {
            return new RoomOpenHelper.ValidationResult(false, "google_confirm_purchase(com.ellerix.data.database.entity.GoogleConfirmPurchaseEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
