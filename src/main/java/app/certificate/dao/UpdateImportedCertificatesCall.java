/*
 * Updates the given ImportedCertificate entities through the DAO's update adapter in one
 * transaction and returns the number of rows changed.
 */
package app.certificate.dao;

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate;

import java.util.concurrent.Callable;

public final class UpdateImportedCertificatesCall implements Callable {
  private final ImportedCertificateDaoImpl dao;

  private final ImportedCertificate[] certificates;

  public UpdateImportedCertificatesCall(ImportedCertificateDaoImpl dao,
      ImportedCertificate[] certificates) {
    this.dao = dao;
    this.certificates = certificates;
  }

  @Override
  public Object call() throws Exception {
    dao.__db.beginTransaction();
    try {
      // If handleMultiple throws, setTransactionSuccessful is skipped, so endTransaction rolls the
      // transaction back and none of the updates are kept.
      final int _result = dao.__updateAdapterOfImportedCertificate.handleMultiple(certificates);
      dao.__db.setTransactionSuccessful();
      return _result;
    } finally {
      dao.__db.endTransaction();
    }
  }
}
