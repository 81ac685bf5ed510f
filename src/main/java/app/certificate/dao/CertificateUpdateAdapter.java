/*
 * Builds the UPDATE statement that rewrites every column of one ImportedCertificate row and binds
 * an entity's values to it. Placeholders 1 to 13 carry the new values in the order of the SET
 * list, and placeholder 14 carries the id again to select the row. Because the same id is both set
 * and matched, it is rewritten to its own value and cannot be changed through this adapter.
 */
package app.certificate.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.ImportedCertificatesDatabase;
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate;

public final class CertificateUpdateAdapter extends EntityDeletionOrUpdateAdapter<ImportedCertificate> {
    public CertificateUpdateAdapter(ImportedCertificatesDatabase db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        // With OR ABORT, a constraint conflict raises an error and undoes this statement's change.
        // An entity whose id matches no row updates nothing and raises no error.
        return "UPDATE OR ABORT `ImportedCertificate` SET `id` = ?,`alias` = ?,`commonName` = ?,`name` = ?,`surname` = ?,`issuer` = ?,`expirationDate` = ?,`email` = ?,`document` = ?,`serialNumber` = ?,`usage` = ?,`state` = ?,`hash` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, ImportedCertificate value) {
        // A null id binds NULL both here and at placeholder 14. Since id = NULL never holds, such
        // an entity updates no row.
        if (value.getId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindLong(1, value.getId().intValue());
        }
        // Each remaining field follows the same rule: null becomes SQL NULL, and anything else is
        // bound as text at the index matching its SET position.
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
        if (value.getHash() == null) {
            stmt.bindNull(13);
        } else {
            stmt.bindString(13, value.getHash());
        }
        // The id is bound again for the WHERE clause.
        if (value.getId() == null) {
            stmt.bindNull(14);
        } else {
            stmt.bindLong(14, value.getId().intValue());
        }
    }
}
