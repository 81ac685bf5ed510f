/*
 * Inserts a batch of ImportedCertificate rows through the DAO's insertion adapter inside one
 * transaction and returns the new row ids in array order.
 */
package app.certificate.dao;

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate;

import java.util.List;
import java.util.concurrent.Callable;

public final class CertificateBatchInsertCallable implements Callable<List<Long>> {
    public final ImportedCertificate[] certificates;
    public final ImportedCertificateDaoImpl dao;

    public CertificateBatchInsertCallable(ImportedCertificateDaoImpl dao, ImportedCertificate[] certificates) {
        this.dao = dao;
        this.certificates = certificates;
    }

    @Override
    public final List<Long> call() throws Exception {
        List<Long> result;
        this.dao.__db.beginTransaction();
        try {
            result = this.dao.__insertionAdapterOfImportedCertificate.insertAndReturnIdsList(this.certificates);
            // This line is reached only when every insert succeeded. If one throws, endTransaction
            // in the finally block rolls the whole batch back, and no ids are returned.
            this.dao.__db.setTransactionSuccessful();
            return result;
        } finally {
            this.dao.__db.endTransaction();
        }
    }
}
