/*
 * Deletes rows through the DAO's shared delete-by-attributes statement, matching on alias, common
 * name, name and surname, and returns how many rows were removed. call() borrows the prepared
 * statement and binds the four values to placeholders 1 to 4. It then executes the statement in a
 * transaction and hands it back.
 */
package app.certificate.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class DeleteByAttributesCallable implements Callable<Integer> {
    public final String alias;
    public final String commonName;
    public final String name;
    public final String surname;
    public final CertificateRequestDao_Impl dao;

    public DeleteByAttributesCallable(CertificateRequestDao_Impl dao, String alias, String commonName, String name, String surname) {
        this.dao = dao;
        this.alias = alias;
        this.commonName = commonName;
        this.name = name;
        this.surname = surname;
    }

    @Override
    public final Integer call() throws Exception {
        Integer result;
        // acquire hands out the DAO's shared statement, so the release in the finally block is
        // needed. Without it, later callers each compile a fresh statement instead of reusing this
        // one.
        SupportSQLiteStatement stmt = this.dao.__preparedStmtOfDeleteByAttributes.acquire();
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
        if (this.name == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, this.name);
        }
        if (this.surname == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, this.surname);
        }
        this.dao.__db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows removed, which is 0 when nothing
            // matched. The transaction commits only if this returns without throwing.
            result = Integer.valueOf(stmt.executeUpdateDelete());
            this.dao.__db.setTransactionSuccessful();
            return result;
        } finally {
            this.dao.__db.endTransaction();
            this.dao.__preparedStmtOfDeleteByAttributes.release(stmt);
        }
    }
}
