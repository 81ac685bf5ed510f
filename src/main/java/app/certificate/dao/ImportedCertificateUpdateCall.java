/*
 * Runs the DAO's shared prepared update statement with three text values and a row id inside a
 * transaction, and returns how many rows it changed. The values are bound to positions 1 to 4. The
 * statement then executes between beginTransaction and endTransaction, and
 * setTransactionSuccessful is reached only when the update does not throw.
 */
package app.certificate.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class ImportedCertificateUpdateCall implements Callable {
  private final long rowId;
  private final CertificateRequestDao_Impl dao;
  private final String firstValue;
  private final String secondValue;
  private final String thirdValue;
  
  public ImportedCertificateUpdateCall (long rowId, CertificateRequestDao_Impl dao, String firstValue, String secondValue, String thirdValue) {
    this.rowId = rowId;
    this.dao = dao;
    this.firstValue = firstValue;
    this.secondValue = secondValue;
    this.thirdValue = thirdValue;
  }
  
  @Override
  public java.lang.Integer call() throws Exception {
    // Positions follow the placeholders of the prepared statement, not the constructor order:
    // firstValue is 1, rowId is 2, secondValue is 3 and thirdValue is 4. Any null text value is
    // bound as NULL.
    final SupportSQLiteStatement _stmt = dao.__preparedStmtOfUpdateDni.acquire();
    int _argIndex = 1;
    if (firstValue == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, firstValue);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, rowId);
    _argIndex = 3;
    if (secondValue == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, secondValue);
    }
    _argIndex = 4;
    if (thirdValue == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, thirdValue);
    }
    dao.__db.beginTransaction();
    try {
      final java.lang.Integer _result = _stmt.executeUpdateDelete();
      dao.__db.setTransactionSuccessful();
      return _result;
    } finally {
      // The transaction is ended and the statement released back to the DAO in every case, so the
      // statement can be acquired again.
      dao.__db.endTransaction();
      dao.__preparedStmtOfUpdateDni.release(_stmt);
    }
  }
}
