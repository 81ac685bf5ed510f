/*
 * Gives Room the statement that deletes a LogRecord row by id and fills its placeholder from the
 * record.
 */
package app.certificate.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.LogRecordDatabase;
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.LogRecord;

public final class LogRecordDeletionAdapter extends EntityDeletionOrUpdateAdapter<LogRecord> {
    public LogRecordDeletionAdapter(final LogRecordDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `LogRecord` WHERE `id` = ?";
    }

    @Override
    public void bind(final SupportSQLiteStatement stmt, final LogRecord value) {
        // Placeholders are 1-based; index 1 is the only one, so the record's other fields are
        // ignored.
        stmt.bindLong(1, value.getId());
    }
}
