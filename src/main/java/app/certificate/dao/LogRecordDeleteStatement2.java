/*
 * Reusable DELETE for log records whose timestamp is strictly below a caller-bound cutoff: with
 * cutoff 1000, a row at 999 is removed and one at 1000 stays.
 */
package app.certificate.dao;

import androidx.room.SharedSQLiteStatement;

import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.LogRecordDatabase;

public final class LogRecordDeleteStatement2 extends SharedSQLiteStatement {
    public LogRecordDeleteStatement2(LogRecordDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "DELETE FROM logrecord WHERE timestamp<?";
    }
}
