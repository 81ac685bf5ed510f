/*
 * Holds a shared statement that removes one row by id outright; rows already marked 'deleted' do
 * not match, so it never removes those.
 */
package app.certificate.dao;

import androidx.room.SharedSQLiteStatement;

import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.CertRequestDatabase;

public final class DeleteCertificateRequestStatement extends SharedSQLiteStatement {
    public DeleteCertificateRequestStatement(final CertRequestDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        final String _query = "DELETE FROM certificaterequest WHERE id=? AND requestNumber!='deleted'";
        return _query;
    }
}
