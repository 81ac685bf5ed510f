/*
 * Room data access for log records. Inserts go through CoroutinesRoom.execute inside a
 * transaction, using a callable that holds this DAO and the record. Reads of the whole table go
 * through CoroutinesRoom.execute outside a transaction, with a cancellation signal. LogRecordQuery
 * maps the cursor for reads and reaches the database back through this object's __db field.
 */
package app.certificate.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.LogRecordDatabase;
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.LogRecord;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class LogRecordDaoImpl implements LogRecordDao {
    /**
     * Public so that LogRecordQuery can run its cursor query against the same database this DAO
     * was built with.
     */
    public final RoomDatabase __db;
    public final LogRecordInsertAdapter __insertionAdapterOfLogRecord;

    public LogRecordDaoImpl(LogRecordDatabase logRecordDatabase_Impl) {
        this.__db = logRecordDatabase_Impl;
        this.__insertionAdapterOfLogRecord = new LogRecordInsertAdapter(logRecordDatabase_Impl);
        new LogRecordDeletionAdapter(logRecordDatabase_Impl);
        new LogRecordDeleteStatement(logRecordDatabase_Impl);
        new LogRecordDeleteStatement2(logRecordDatabase_Impl);
    }

    @Override // app.certificate.dao.LogRecordDao
    public Object insertLogRecord(LogRecord logRecord, Continuation<? super Unit> continuation) {
        LogRecordInsertCallable callable = new LogRecordInsertCallable(this, logRecord);
        // The true argument makes Room wrap the insert in a transaction; the returned object is
        // the suspend result handed back to the coroutine machinery.
        return CoroutinesRoom.execute(this.__db, true, callable, continuation);
    }

    @Override // app.certificate.dao.LogRecordDao
    public Object getLogRecords(Continuation<? super List<LogRecord>> continuation) {
        // The statement has no bind arguments, hence the count of 0; LogRecordQuery releases this
        // pooled query once it has read the rows.
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM logrecord", 0);
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new LogRecordQuery(this, roomSQLiteQueryAcquire), continuation);
    }
}
