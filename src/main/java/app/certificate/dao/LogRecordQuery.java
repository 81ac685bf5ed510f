/*
 * Runs the given query against the DAO's database and turns every cursor row into a LogRecord,
 * returning them as an ArrayList. Column positions are resolved by name once, then reused for each
 * row. The cursor is closed and the query released whether the mapping succeeds or throws.
 */
package app.certificate.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.LogRecord;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class LogRecordQuery implements Callable {
    public final LogRecordDaoImpl dao;
    public final RoomSQLiteQuery query;

    public LogRecordQuery(LogRecordDaoImpl logRecordDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = logRecordDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        // The false argument asks Room not to copy the cursor into memory, and null means no
        // cancellation signal is attached to this read.
        Cursor cursorQuery = DBUtil.query(this.dao.__db, this.query, false, null);
        try {
            // All nine columns are looked up before the loop, so a result missing any of these
            // names throws IllegalArgumentException before a single row is mapped.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "tag");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "message");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "level");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "deviceModel");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "androidVersion");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "appVersion");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "stackTrace");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "timestamp");
            // Presized to the row count; an empty table yields an empty list, never null.
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                // The seven text columns turn SQL NULL into Java null, while id and timestamp come
                // last in the constructor and are read with getLong without a null check.
                arrayList.add(new LogRecord(cursorQuery.isNull(columnIndexOrThrow) ? null : cursorQuery.getString(columnIndexOrThrow), cursorQuery.isNull(columnIndexOrThrow2) ? null : cursorQuery.getString(columnIndexOrThrow2), cursorQuery.isNull(columnIndexOrThrow3) ? null : cursorQuery.getString(columnIndexOrThrow3), cursorQuery.isNull(columnIndexOrThrow4) ? null : cursorQuery.getString(columnIndexOrThrow4), cursorQuery.isNull(columnIndexOrThrow5) ? null : cursorQuery.getString(columnIndexOrThrow5), cursorQuery.isNull(columnIndexOrThrow6) ? null : cursorQuery.getString(columnIndexOrThrow6), cursorQuery.isNull(columnIndexOrThrow7) ? null : cursorQuery.getString(columnIndexOrThrow7), cursorQuery.getLong(columnIndexOrThrow8), cursorQuery.getLong(columnIndexOrThrow9)));
            }
            return arrayList;
        } finally {
            // Done in finally so the cursor is not leaked and the pooled RoomSQLiteQuery goes back
            // to Room's pool even when mapping throws.
            cursorQuery.close();
            this.query.release();
        }
    }
}
