/*
 * Reads every row returned by the query that queryConfirmPurchases builds and turns each row into
 * a GoogleConfirmPurchaseEntity, returning them as a list in cursor order. Column positions are
 * looked up by name once, before the loop, and reused for every row. Both the cursor and the
 * pooled RoomSQLiteQuery are released in finally, so each instance serves a single run of the
 * query.
 */
package com.ellerix.data.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.ellerix.data.database.entity.GoogleConfirmPurchaseEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class GoogleConfirmPurchaseDao_Impl$5 implements Callable<List<GoogleConfirmPurchaseEntity>> {
    public final GoogleConfirmPurchaseDao_Impl dao;
    public final RoomSQLiteQuery statement;

    @Override
    public List<GoogleConfirmPurchaseEntity> call() throws Exception {
        // The false flag leaves the cursor uncopied, so rows are read straight from the database
        // cursor while the loop runs.
        final Cursor _cursor = DBUtil.query(this.dao.__db, this.statement, false, null);
        try {
            // getColumnIndexOrThrow throws if a name is missing from the result. A table lacking
            // any of these five columns therefore fails here, before any row is read.
            final int _cursorIndexOfOrderNo = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNo");
            final int _cursorIndexOfSkuID = CursorUtil.getColumnIndexOrThrow(_cursor, "skuID");
            final int _cursorIndexOfIsSubscribe = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscribe");
            final int _cursorIndexOfGoogleToken = CursorUtil.getColumnIndexOrThrow(_cursor, "googleToken");
            final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
            // The cursor's row count presizes the list. An empty table skips the loop and yields
            // an empty list, never null.
            final List<GoogleConfirmPurchaseEntity> _result = new ArrayList<GoogleConfirmPurchaseEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final GoogleConfirmPurchaseEntity _item;
                final String _tmpOrderNo;
                // Each text column is tested with isNull first, so SQL NULL becomes a Java null
                // instead of depending on what getString returns for NULL.
                if (_cursor.isNull(_cursorIndexOfOrderNo)) {
                    _tmpOrderNo = null;
                }
                else {
                    _tmpOrderNo = _cursor.getString(_cursorIndexOfOrderNo);
                }
                final String _tmpSkuID;
                if (_cursor.isNull(_cursorIndexOfSkuID)) {
                    _tmpSkuID = null;
                }
                else {
                    _tmpSkuID = _cursor.getString(_cursorIndexOfSkuID);
                }
                final boolean _tmpIsSubscribe;
                final int _tmp;
                // The insertion adapter stores this flag as 1 or 0, and the comparison with zero
                // turns it back into a boolean. For example, a stored 1 gives true and a stored 0
                // gives false.
                _tmp = _cursor.getInt(_cursorIndexOfIsSubscribe);
                _tmpIsSubscribe = (_tmp != 0);
                final String _tmpGoogleToken;
                if (_cursor.isNull(_cursorIndexOfGoogleToken)) {
                    _tmpGoogleToken = null;
                }
                else {
                    _tmpGoogleToken = _cursor.getString(_cursorIndexOfGoogleToken);
                }
                final String _tmpPid;
                if (_cursor.isNull(_cursorIndexOfPid)) {
                    _tmpPid = null;
                }
                else {
                    _tmpPid = _cursor.getString(_cursorIndexOfPid);
                }
                // Arguments follow the constructor order orderNo, skuID, isSubscribe, googleToken,
                // pid, which matches the column order used by the insert in $1.
                _item = new GoogleConfirmPurchaseEntity(_tmpOrderNo,_tmpSkuID,_tmpIsSubscribe,_tmpGoogleToken,_tmpPid);
                _result.add(_item);
            }
            return _result;
        }
        finally {
            // Closing the cursor and returning the statement to RoomSQLiteQuery's pool happen even
            // when a column lookup or row mapping throws.
            _cursor.close();
            this.statement.release();
        }
    }

    public GoogleConfirmPurchaseDao_Impl$5(GoogleConfirmPurchaseDao_Impl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }
}
