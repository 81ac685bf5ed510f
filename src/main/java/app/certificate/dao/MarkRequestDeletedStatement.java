/*
 * Reusable Room statement that soft-deletes a certificate request by setting its requestNumber to
 * the literal 'deleted' for the bound id.
 */
package app.certificate.dao;

import androidx.room.SharedSQLiteStatement;

import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.CertRequestDatabase;

public final class MarkRequestDeletedStatement extends SharedSQLiteStatement {
    public MarkRequestDeletedStatement(CertRequestDatabase certRequestDatabase_Impl) {
        super(certRequestDatabase_Impl);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        // The other certificaterequest update statements filter on requestNumber!='deleted', so
        // they stop matching a row once this has run.
        return "UPDATE certificaterequest SET requestNumber='deleted' WHERE id=?";
    }
}
