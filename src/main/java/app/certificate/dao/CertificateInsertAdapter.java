/*
 * Builds the INSERT statement for ImportedCertificate rows and binds one entity's thirteen fields
 * to it, in the same order as the column list. Each field is checked for null and bound either as
 * SQL NULL or as its value. Placeholder n therefore always receives the nth listed column.
 */
package app.certificate.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.ImportedCertificatesDatabase;
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate;

public final class CertificateInsertAdapter extends EntityInsertionAdapter<ImportedCertificate> {
    public CertificateInsertAdapter(ImportedCertificatesDatabase db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        // With OR ABORT, a constraint conflict such as a repeated key fails this statement with an
        // error and undoes its own changes. Earlier statements in an enclosing transaction are
        // kept unless that transaction is rolled back.
        return "INSERT OR ABORT INTO `ImportedCertificate` (`id`,`alias`,`commonName`,`name`,`surname`,`issuer`,`expirationDate`,`email`,`document`,`serialNumber`,`usage`,`state`,`hash`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, ImportedCertificate value) {
        // Placeholders are numbered from 1. The id is the only field bound as a number, via
        // bindLong after widening its int value; every other field is bound as text.
        if (value.getId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindLong(1, value.getId().intValue());
        }
        if (value.getAlias() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getAlias());
        }
        if (value.getCommonName() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getCommonName());
        }
        if (value.getName() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getName());
        }
        if (value.getSurname() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getSurname());
        }
        if (value.getIssuer() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.getIssuer());
        }
        if (value.getExpirationDate() == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, value.getExpirationDate());
        }
        if (value.getEmail() == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindString(8, value.getEmail());
        }
        if (value.getDocument() == null) {
            stmt.bindNull(9);
        } else {
            stmt.bindString(9, value.getDocument());
        }
        if (value.getSerialNumber() == null) {
            stmt.bindNull(10);
        } else {
            stmt.bindString(10, value.getSerialNumber());
        }
        if (value.getUsage() == null) {
            stmt.bindNull(11);
        } else {
            stmt.bindString(11, value.getUsage());
        }
        if (value.getState() == null) {
            stmt.bindNull(12);
        } else {
            stmt.bindString(12, value.getState());
        }
        // The hash is placeholder 13, the last in the VALUES list. Adding a column means extending
        // both the SQL column list and this binding sequence at the same position, or later values
        // shift into the wrong columns.
        if (value.getHash() == null) {
            stmt.bindNull(13);
        } else {
            stmt.bindString(13, value.getHash());
        }
    }
}
