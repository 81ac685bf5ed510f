/*
 * Runs the DAO's shared update-fields statement with nine bound values and returns how many rows
 * changed. Placeholders 1 to 7 take alias, common name, name, surname, issuer, expiration date and
 * email; 8 takes id and 9 takes document. The constructor takes the same values in that order
 * after dao. The statement is borrowed, bound, executed in a transaction and released in a finally
 * block.
 */
package app.certificate.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class UpdateCertificateFieldsCallable implements Callable<Integer> {
    public final String alias;
    public final String commonName;
    public final String document;
    public final String email;
    public final String expirationDate;
    public final long id;
    public final String issuer;
    public final String name;
    public final String surname;
    public final CertificateRequestDao_Impl dao;

    /**
     * Every parameter except id is a String, so swapping two of them still compiles but silently
     * binds values to the wrong placeholders.
     */
    public UpdateCertificateFieldsCallable(CertificateRequestDao_Impl dao, String alias, String commonName, String name, String surname, String issuer, String expirationDate, String email, long id, String document) {
        this.dao = dao;
        this.alias = alias;
        this.commonName = commonName;
        this.name = name;
        this.surname = surname;
        this.issuer = issuer;
        this.expirationDate = expirationDate;
        this.email = email;
        this.id = id;
        this.document = document;
    }

    @Override
    public final Integer call() throws Exception {
        Integer result;
        SupportSQLiteStatement stmt = this.dao.__preparedStmtOfUpdateCertificateFields.acquire();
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
        if (this.issuer == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, this.issuer);
        }
        if (this.expirationDate == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, this.expirationDate);
        }
        if (this.email == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, this.email);
        }
        // The id is the only value that cannot be null. It goes to placeholder 8, before document
        // at 9; moving either line changes which SQL parameter receives it.
        stmt.bindLong(8, this.id);
        if (this.document == null) {
            stmt.bindNull(9);
        } else {
            stmt.bindString(9, this.document);
        }
        this.dao.__db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows changed. The transaction commits only
            // when this returns without throwing; otherwise endTransaction rolls it back.
            result = Integer.valueOf(stmt.executeUpdateDelete());
            this.dao.__db.setTransactionSuccessful();
            return result;
        } finally {
            this.dao.__db.endTransaction();
            this.dao.__preparedStmtOfUpdateCertificateFields.release(stmt);
        }
    }
}
