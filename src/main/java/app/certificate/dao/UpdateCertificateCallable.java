/*
 * Runs the DAO's shared update-certificate statement, binding alias, common name, id and hash to
 * placeholders 1 to 4, and returns the number of rows changed.
 */
package app.certificate.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class UpdateCertificateCallable implements Callable<Integer> {
    public final String alias;
    public final String commonName;
    public final long id;
    public final String hash;
    public final CertificateRequestDao_Impl dao;

    /**
     * Unlike the other callables here, this constructor takes id before dao, so arguments must be
     * passed in this order.
     */
    public UpdateCertificateCallable(long id, CertificateRequestDao_Impl dao, String alias, String commonName, String hash) {
        this.dao = dao;
        this.alias = alias;
        this.commonName = commonName;
        this.id = id;
        this.hash = hash;
    }

    @Override
    public final Integer call() throws Exception {
        Integer result;
        SupportSQLiteStatement stmt = this.dao.__preparedStmtOfUpdateCertificate.acquire();
        if (this.alias == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, this.alias);
        }
        if (this.commonName == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, this.commonName);
        }
        // The id is a primitive long, so it is always bound as a number. The String fields may be
        // null, and then they bind SQL NULL.
        stmt.bindLong(3, this.id);
        if (this.hash == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, this.hash);
        }
        // Runs inside a transaction that commits only if the update returns. endTransaction and
        // release in the finally block run on both the success and failure paths.
        this.dao.__db.beginTransaction();
        try {
            result = Integer.valueOf(stmt.executeUpdateDelete());
            this.dao.__db.setTransactionSuccessful();
            return result;
        } finally {
            this.dao.__db.endTransaction();
            this.dao.__preparedStmtOfUpdateCertificate.release(stmt);
        }
    }
}
