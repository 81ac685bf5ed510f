/*
 * Supplies the INSERT statement for LogRecord rows and binds one record's nine values to its
 * placeholders. Room's EntityInsertionAdapter compiles createQuery() and calls bind() for each
 * entity it inserts.
 */
package app.certificate.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.LogRecordDatabase;
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.LogRecord;

public final class LogRecordInsertAdapter extends EntityInsertionAdapter<LogRecord> {
    public LogRecordInsertAdapter(LogRecordDatabase logRecordDatabase) {
        super(logRecordDatabase);
    }

    /**
     * Placeholder numbers follow the column list in createQuery, so reordering one means
     * reordering the other. Absent text fields go through bindNull because bindString needs a
     * non-null value.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, LogRecord logRecord) {
        String tag = logRecord.getTag();
        if (tag == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, tag);
        }
        String message = logRecord.getMessage();
        if (message == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, message);
        }
        String level = logRecord.getLevel();
        if (level == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, level);
        }
        String deviceModel = logRecord.getDeviceModel();
        if (deviceModel == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, deviceModel);
        }
        String androidVersion = logRecord.getAndroidVersion();
        if (androidVersion == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, androidVersion);
        }
        String appVersion = logRecord.getAppVersion();
        if (appVersion == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, appVersion);
        }
        String stackTrace = logRecord.getStackTrace();
        if (stackTrace == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, stackTrace);
        }
        // id and timestamp are primitives and are always bound as longs; id lands in the nullif
        // placeholder.
        statement.bindLong(8, logRecord.getId());
        statement.bindLong(9, logRecord.getTimestamp());
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint clash fail with an exception instead of replacing a row.
        // nullif(?, 0) turns an id of 0 into NULL, which lets SQLite assign the key when id is an
        // integer primary key.
        return "INSERT OR ABORT INTO `LogRecord` (`tag`,`message`,`level`,`deviceModel`,`androidVersion`,`appVersion`,`stackTrace`,`id`,`timestamp`) VALUES (?,?,?,?,?,?,?,nullif(?, 0),?)";
    }
}
