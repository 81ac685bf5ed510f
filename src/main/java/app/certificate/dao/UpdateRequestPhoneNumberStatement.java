/*
 * Shared Room statement that sets the phone number of a certificate request matched by both id and
 * dni.
 */
package app.certificate.dao;

import androidx.room.SharedSQLiteStatement;

import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.CertRequestDatabase;

public final class UpdateRequestPhoneNumberStatement extends SharedSQLiteStatement {
    public UpdateRequestPhoneNumberStatement(CertRequestDatabase certRequestDatabase_Impl) {
        super(certRequestDatabase_Impl);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        // Bind order is phoneNumber, id, dni. The requestNumber!='deleted' filter leaves
        // soft-deleted requests untouched.
        return "UPDATE certificaterequest SET phoneNumber=? WHERE id=? AND dni=? AND requestNumber!='deleted'";
    }
}
