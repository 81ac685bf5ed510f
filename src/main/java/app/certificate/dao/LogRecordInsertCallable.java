/*
 * Inserts one LogRecord through the DAO's insertion adapter inside a database transaction and
 * returns Kotlin's Unit for callers expecting no value.
 */
package app.certificate.dao;

import androidx.room.RoomDatabase;

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.LogRecord;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class LogRecordInsertCallable implements Callable {
    public final LogRecordDaoImpl dao;
    public final LogRecord logRecord;

    public LogRecordInsertCallable(LogRecordDaoImpl dao, LogRecord logRecord) {
        this.dao = dao;
        this.logRecord = logRecord;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        RoomDatabase roomDatabase = this.dao.__db;
        roomDatabase.beginTransaction();
        try {
            this.dao.__insertionAdapterOfLogRecord.insert(this.logRecord);
            // Marked successful only after insert returns; if insert throws, endTransaction runs
            // without this mark and the insert is rolled back.
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
