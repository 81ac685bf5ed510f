/*
 * Runs the DAO's shared update-by-key statement with alias, id and hash bound to placeholders 1, 2
 * and 3, and returns how many rows it changed.
 */
package app.certificate.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class UpdateByKeyCallable implements Callable<Integer> {
    public final String alias;
    public final long id;
    public final String hash;
    public final CertificateRequestDao_Impl dao;

    public UpdateByKeyCallable(CertificateRequestDao_Impl dao, String alias, long id, String hash) {
        this.dao = dao;
        this.alias = alias;
        this.id = id;
        this.hash = hash;
    }

    @Override
    public final Integer call() throws Exception {
        Integer result;
        // The statement is borrowed from the DAO and must be handed back through release. The
        // finally block does this even when the update throws.
        SupportSQLiteStatement stmt = this.dao.__preparedStmtOfUpdateByKey.acquire();
        if (this.alias == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, this.alias);
        }
        stmt.bindLong(2, this.id);
        if (this.hash == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, this.hash);
        }
        // The update runs in its own transaction, which commits only when executeUpdateDelete
        // returns. Its count is 0 when no row matched.
        this.dao.__db.beginTransaction();
        try {
            result = Integer.valueOf(stmt.executeUpdateDelete());
            this.dao.__db.setTransactionSuccessful();
            return result;
        } finally {
            this.dao.__db.endTransaction();
            this.dao.__preparedStmtOfUpdateByKey.release(stmt);
        }
    }
}
