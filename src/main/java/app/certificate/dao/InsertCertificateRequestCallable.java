/*
 * Inserts one CertificateRequest in its own transaction and returns the id from
 * insertAdapter.insertAndReturnId. setTransactionSuccessful runs before endTransaction so the
 * insert commits; if the insert throws, endTransaction runs alone and the change is rolled back.
 */
package app.certificate.dao;

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest;

import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class InsertCertificateRequestCallable implements Callable<Long> {
    public final CertificateRequest request;

    public final CertificateRequestDao_Impl dao;

    public InsertCertificateRequestCallable(final CertificateRequestDao_Impl __dao,
            final CertificateRequest __request) {
        this.dao = __dao;
        this.request = __request;
    }

    @Override
    public Long call() throws Exception {
        dao.__db.beginTransaction();
        try {
            final long _result = dao.insertAdapter.insertAndReturnId(request);
            dao.__db.setTransactionSuccessful();
            return _result;
        } finally {
            dao.__db.endTransaction();
        }
    }
}
