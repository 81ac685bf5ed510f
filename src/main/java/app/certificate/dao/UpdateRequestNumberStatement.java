/*
 * Shared Room statement that stores the request number and the request status for the request
 * matching both id and dni.
 */
package app.certificate.dao;

import androidx.room.SharedSQLiteStatement;

import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.CertRequestDatabase;

public final class UpdateRequestNumberStatement extends SharedSQLiteStatement {
    public UpdateRequestNumberStatement(CertRequestDatabase certRequestDatabase_Impl) {
        super(certRequestDatabase_Impl);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        // Bind order is requestNumber, requestStatus, id, dni. Binding the literal 'deleted' as
        // requestNumber would itself mark the row as deleted.
        return "UPDATE certificaterequest SET requestNumber=?, requestStatus=? WHERE id=? AND dni=? AND requestNumber!='deleted'";
    }
}
