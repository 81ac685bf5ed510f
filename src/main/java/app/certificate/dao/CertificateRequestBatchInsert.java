package app.certificate.dao;

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest;

import java.util.concurrent.Callable;

/**
 * Runs the DAO's update adapter over every given request inside one transaction and returns the
 * total rows it affected.
 */
public final class CertificateRequestBatchInsert implements Callable<Integer> {
    public final CertificateRequest[] requests;
    public final CertificateRequestDao_Impl dao;

    public CertificateRequestBatchInsert(CertificateRequestDao_Impl dao, CertificateRequest[] requests) {
        this.dao = dao;
        this.requests = requests;
    }

    @Override
    public final Integer call() throws Exception {
        Integer result;
        // If handleMultiple throws, endTransaction runs without the success mark, so the rows
        // already handled in this batch are rolled back.
        this.dao.__db.beginTransaction();
        try {
            result = Integer.valueOf(this.dao.updateAdapter.handleMultiple(this.requests) + 0);
            this.dao.__db.setTransactionSuccessful();
            return result;
        } finally {
            this.dao.__db.endTransaction();
        }
    }
}
