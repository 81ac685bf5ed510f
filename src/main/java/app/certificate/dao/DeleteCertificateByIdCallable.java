/*
 * Deletes by id through the DAO's shared prepared statement inside a transaction and returns the
 * count of rows removed, which is 0 when no row has that id.
 */
package app.certificate.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class DeleteCertificateByIdCallable implements Callable<Integer> {
    public final long id;
    public final CertificateRequestDao_Impl dao;

    public DeleteCertificateByIdCallable(CertificateRequestDao_Impl dao, long id) {
        this.dao = dao;
        this.id = id;
    }

    @Override
    public final Integer call() throws Exception {
        Integer result;
        SupportSQLiteStatement stmt = this.dao.__preparedStmtOfDeleteCertificateById.acquire();
        // The id fills the statement's only placeholder. Binding happens before the transaction
        // opens, and the statement is released in the finally block whether or not the delete
        // succeeds.
        stmt.bindLong(1, this.id);
        this.dao.__db.beginTransaction();
        try {
            result = Integer.valueOf(stmt.executeUpdateDelete());
            this.dao.__db.setTransactionSuccessful();
            return result;
        } finally {
            this.dao.__db.endTransaction();
            this.dao.__preparedStmtOfDeleteCertificateById.release(stmt);
        }
    }
}
