/*
 * Shared Room statement that moves requests for one email from one status to another within a
 * single validationType.
 */
package app.certificate.dao;

import androidx.room.SharedSQLiteStatement;

import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.CertRequestDatabase;

public final class UpdateRequestStatusByEmailStatement extends SharedSQLiteStatement {
    public UpdateRequestStatusByEmailStatement(CertRequestDatabase certRequestDatabase_Impl) {
        super(certRequestDatabase_Impl);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        // Bind order is new status, email, current status, validationType. Because id is not in
        // the filter, one execution can change several non-deleted rows at once.
        return "UPDATE certificaterequest SET requestStatus=? WHERE email=? AND requestStatus=? AND validationType=? AND requestNumber!='deleted'";
    }
}
