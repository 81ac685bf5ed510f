/*
 * Shared Room statement that overwrites the personal and address fields and the status of a
 * request matched by id and dni.
 */
package app.certificate.dao;

import androidx.room.SharedSQLiteStatement;

import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.CertRequestDatabase;

public final class UpdateRequestPersonalDataStatement extends SharedSQLiteStatement {
    public UpdateRequestPersonalDataStatement(CertRequestDatabase certRequestDatabase_Impl) {
        super(certRequestDatabase_Impl);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        // Nine placeholders: the seven SET values in the order written, then id and dni. Rows
        // already marked 'deleted' are skipped, so such a call updates zero rows.
        return "UPDATE certificaterequest SET name=?, secondLastName=?, address=?, city=?, province=?, country=?, requestStatus=? WHERE id=? AND dni=? AND requestNumber!='deleted'";
    }
}
