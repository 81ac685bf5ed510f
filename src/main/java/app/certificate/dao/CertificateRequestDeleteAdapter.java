/*
 * Deletes a CertificateRequest row by its id: Room compiles createQuery() and bind() fills the
 * single placeholder from the entity's getId().
 */
package app.certificate.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.CertRequestDatabase;
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest;

public final class CertificateRequestDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public CertificateRequestDeleteAdapter(CertRequestDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "DELETE FROM `CertificateRequest` WHERE `id` = ?";
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public void bind(SupportSQLiteStatement statement, Object entity) {
        CertificateRequest value = (CertificateRequest) entity;
        // Only the id is bound and every other field of the entity is ignored, so the row with
        // that id is deleted even if its stored values differ from this object.
        statement.bindLong(1, value.getId());
    }
}
