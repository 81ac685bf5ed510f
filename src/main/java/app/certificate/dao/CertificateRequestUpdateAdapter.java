/*
 * Writes every column of a CertificateRequest back to its row in the CertificateRequest table,
 * matching the row by id. Room's EntityDeletionOrUpdateAdapter compiles the SQL from createQuery()
 * and calls bind() for each entity before executing it. Because of that, the placeholder numbers
 * in bind() must line up one-for-one with the column order in createQuery(). Nullable strings and
 * start times bind SQL NULL when absent and the boolean binds as 1 or 0. Numeric counters are
 * always written.
 */
package app.certificate.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.CertRequestDatabase;
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest;

public final class CertificateRequestUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public CertificateRequestUpdateAdapter(CertRequestDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        // OR ABORT makes a constraint failure stop this statement, undo its partial changes and
        // raise the error to the caller. Placeholders 1 to 44 are the SET columns in listed order
        // and placeholder 45 is the WHERE key.
        return "UPDATE OR ABORT `CertificateRequest` SET `id` = ?,`dni` = ?,`nif` = ?,`name` = ?,`lastName` = ?,`secondLastName` = ?,`email` = ?,`associatedEmail` = ?,`address` = ?,`city` = ?,`province` = ?,`country` = ?,`postalCode` = ?,`phoneNumber` = ?,`algorithm` = ?,`requestNumber` = ?,`requestDate` = ?,`requestStatus` = ?,`validSince` = ?,`validUntil` = ?,`privateP8` = ?,`privateP8CRC` = ?,`downloadedP7` = ?,`downloadRequestNumber` = ?,`downloadSerialNumber` = ?,`lastStepOfRequest` = ?,`validationType` = ?,`certificateExpirationDate` = ?,`onboardingType` = ?,`videoidIdentificationStartTime` = ?,`videoidIdentificationSumMillis` = ?,`videoidIdentificationAttempts` = ?,`videoidPaymentStartTime` = ?,`videoidPaymentSumMillis` = ?,`videoidPaymentAttempts` = ?,`videoidApprovalStartTime` = ?,`videoidApprovalSumMillis` = ?,`videoidApprovalAttempts` = ?,`companyName` = ?,`companyCountry` = ?,`companyAddress` = ?,`companyCity` = ?,`companyProvince` = ?,`companyPostalCode` = ? WHERE `id` = ?";
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public void bind(SupportSQLiteStatement statement, Object entity) {
        // The adapter is raw-typed, so any entity other than a CertificateRequest fails here with
        // ClassCastException before anything is bound.
        CertificateRequest value = (CertificateRequest) entity;
        // id is bound twice, here as the new id value and at 45 as the match key, both from
        // getId(). The key therefore never changes: id 7 gives SET id = 7 ... WHERE id = 7.
        statement.bindLong(1, value.getId());
        // Each nullable string follows the same pattern: null binds SQL NULL and any other value
        // binds its text at the column's position.
        if (value.getDni() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, value.getDni());
        }
        if (value.getNif() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, value.getNif());
        }
        if (value.getName() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, value.getName());
        }
        if (value.getLastName() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, value.getLastName());
        }
        if (value.getSecondLastName() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, value.getSecondLastName());
        }
        if (value.getEmail() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, value.getEmail());
        }
        // The boolean becomes 1L or 0L, which the query mapper reads back as true for any non-zero
        // value.
        statement.bindLong(8, value.getAssociatedEmail() ? 1L : 0L);
        if (value.getAddress() == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, value.getAddress());
        }
        if (value.getCity() == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, value.getCity());
        }
        if (value.getProvince() == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, value.getProvince());
        }
        if (value.getCountry() == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, value.getCountry());
        }
        if (value.getPostalCode() == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, value.getPostalCode());
        }
        if (value.getPhoneNumber() == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, value.getPhoneNumber());
        }
        if (value.getAlgorithm() == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, value.getAlgorithm());
        }
        if (value.getRequestNumber() == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, value.getRequestNumber());
        }
        if (value.getRequestDate() == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, value.getRequestDate());
        }
        if (value.getRequestStatus() == null) {
            statement.bindNull(18);
        } else {
            statement.bindString(18, value.getRequestStatus());
        }
        if (value.getValidSince() == null) {
            statement.bindNull(19);
        } else {
            statement.bindString(19, value.getValidSince());
        }
        if (value.getValidUntil() == null) {
            statement.bindNull(20);
        } else {
            statement.bindString(20, value.getValidUntil());
        }
        if (value.getPrivateP8() == null) {
            statement.bindNull(21);
        } else {
            statement.bindString(21, value.getPrivateP8());
        }
        if (value.getPrivateP8CRC() == null) {
            statement.bindNull(22);
        } else {
            statement.bindString(22, value.getPrivateP8CRC());
        }
        if (value.getDownloadedP7() == null) {
            statement.bindNull(23);
        } else {
            statement.bindString(23, value.getDownloadedP7());
        }
        if (value.getDownloadRequestNumber() == null) {
            statement.bindNull(24);
        } else {
            statement.bindString(24, value.getDownloadRequestNumber());
        }
        if (value.getDownloadSerialNumber() == null) {
            statement.bindNull(25);
        } else {
            statement.bindString(25, value.getDownloadSerialNumber());
        }
        // The getter is getLastStep but the column is lastStepOfRequest; only position 26 ties the
        // two together.
        if (value.getLastStep() == null) {
            statement.bindNull(26);
        } else {
            statement.bindString(26, value.getLastStep());
        }
        if (value.getValidationType() == null) {
            statement.bindNull(27);
        } else {
            statement.bindString(27, value.getValidationType());
        }
        if (value.getCertificateExpirationDate() == null) {
            statement.bindNull(28);
        } else {
            statement.bindString(28, value.getCertificateExpirationDate());
        }
        if (value.getOnboardingType() == null) {
            statement.bindNull(29);
        } else {
            statement.bindString(29, value.getOnboardingType());
        }
        // A missing start time binds NULL; otherwise the Long is unboxed and bound as a plain
        // long.
        if (value.getVideoidIdentificationStartTime() == null) {
            statement.bindNull(30);
        } else {
            statement.bindLong(30, value.getVideoidIdentificationStartTime().longValue());
        }
        // Sums and attempt counts are primitives and are always bound. The int attempts widen to
        // long, so 3 binds as 3L.
        statement.bindLong(31, value.getVideoidIdentificationSumMillis());
        statement.bindLong(32, value.getVideoidIdentificationAttempts());
        if (value.getVideoidPaymentStartTime() == null) {
            statement.bindNull(33);
        } else {
            statement.bindLong(33, value.getVideoidPaymentStartTime().longValue());
        }
        statement.bindLong(34, value.getVideoidPaymentSumMillis());
        statement.bindLong(35, value.getVideoidPaymentAttempts());
        if (value.getVideoidApprovalStartTime() == null) {
            statement.bindNull(36);
        } else {
            statement.bindLong(36, value.getVideoidApprovalStartTime().longValue());
        }
        statement.bindLong(37, value.getVideoidApprovalSumMillis());
        statement.bindLong(38, value.getVideoidApprovalAttempts());
        // The six company columns take positions 39 to 44, the last of the SET placeholders.
        if (value.getCompanyName() == null) {
            statement.bindNull(39);
        } else {
            statement.bindString(39, value.getCompanyName());
        }
        if (value.getCompanyCountry() == null) {
            statement.bindNull(40);
        } else {
            statement.bindString(40, value.getCompanyCountry());
        }
        if (value.getCompanyAddress() == null) {
            statement.bindNull(41);
        } else {
            statement.bindString(41, value.getCompanyAddress());
        }
        if (value.getCompanyCity() == null) {
            statement.bindNull(42);
        } else {
            statement.bindString(42, value.getCompanyCity());
        }
        if (value.getCompanyProvince() == null) {
            statement.bindNull(43);
        } else {
            statement.bindString(43, value.getCompanyProvince());
        }
        if (value.getCompanyPostalCode() == null) {
            statement.bindNull(44);
        } else {
            statement.bindString(44, value.getCompanyPostalCode());
        }
        // Fills the WHERE placeholder. Without it the parameter would stay unbound, which SQLite
        // treats as NULL, and no row would match.
        statement.bindLong(45, value.getId());
    }
}
