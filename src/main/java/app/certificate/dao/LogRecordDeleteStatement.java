/*
 * Gives Room a shared, reusable statement that deletes the logrecord row whose id matches the
 * single argument the caller binds before executing it.
 */
package app.certificate.dao;

import androidx.room.SharedSQLiteStatement;

import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.LogRecordDatabase;

public final class LogRecordDeleteStatement extends SharedSQLiteStatement {
    public LogRecordDeleteStatement(LogRecordDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM logrecord WHERE id=?";
    }
}
