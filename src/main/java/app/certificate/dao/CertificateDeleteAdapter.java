/*
 * Deletes an ImportedCertificate row matched by its id; the entity's other fields play no part.
 */
package app.certificate.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.ImportedCertificatesDatabase;
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate;

public final class CertificateDeleteAdapter extends EntityDeletionOrUpdateAdapter<ImportedCertificate> {
    public CertificateDeleteAdapter(ImportedCertificatesDatabase db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `ImportedCertificate` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, ImportedCertificate value) {
        // A null id binds SQL NULL, and id = NULL is never true in SQL, so such an entity deletes
        // no rows. A non-null id is widened from int to long for binding.
        if (value.getId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindLong(1, value.getId().intValue());
        }
    }
}
