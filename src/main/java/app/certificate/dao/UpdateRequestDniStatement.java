/*
 * Shared Room statement that changes the dni of a certificate request identified together by id,
 * email and validationType.
 */
package app.certificate.dao;

import androidx.room.SharedSQLiteStatement;

import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.CertRequestDatabase;

public final class UpdateRequestDniStatement extends SharedSQLiteStatement {
    public UpdateRequestDniStatement(CertRequestDatabase certRequestDatabase_Impl) {
        super(certRequestDatabase_Impl);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        // Four placeholders, bound in order: new dni, id, email, validationType. A row already
        // marked 'deleted' matches nothing and is left unchanged.
        return "UPDATE certificaterequest SET dni=? WHERE id=? AND email=? AND validationType=? AND requestNumber!='deleted'";
    }
}
