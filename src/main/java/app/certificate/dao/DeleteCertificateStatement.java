/*
 * Holds the reusable SQL that deletes an imported certificate by id; SQLite matches the lowercase
 * table name case-insensitively, so it reaches the ImportedCertificate table.
 */
package app.certificate.dao;

import androidx.room.SharedSQLiteStatement;

import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.ImportedCertificatesDatabase;

public final class DeleteCertificateStatement extends SharedSQLiteStatement {
    public DeleteCertificateStatement(ImportedCertificatesDatabase db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM importedcertificate WHERE id=?";
    }
}
