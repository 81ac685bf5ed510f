/*
 * Turns one CertificateRequest into a row insert for Room. createQuery supplies a fixed INSERT
 * statement that lists 44 columns, and bind fills its 44 placeholders from the entity's getters in
 * the same order. Room's EntityInsertionAdapter compiles the query and calls bind for each entity
 * it inserts, so the column list and the bind positions must always change together. Nullable text
 * and timestamp values become SQL NULL, the boolean becomes 1 or 0, and an id of 0 is inserted as
 * NULL.
 */
package app.certificate.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.CertRequestDatabase;
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest;

/**
 * The superclass compiles createQuery against the database passed to the constructor.
 */
public final class CertificateRequestInsertionAdapter extends EntityInsertionAdapter<CertificateRequest> {
  public CertificateRequestInsertionAdapter(CertRequestDatabase dao) {
    super(dao);
  }

  @Override
  public String createQuery() {
    // INSERT OR ABORT makes a row that breaks a constraint, such as an existing id, fail the
    // statement instead of replacing the row. The first placeholder is wrapped in nullif(?, 0), so
    // an entity whose id is 0 stores NULL in id while any other id is stored as given. The order
    // of the column names here is the order bind uses for positions 1 to 44.
    return "INSERT OR ABORT INTO `CertificateRequest` (`id`,`dni`,`nif`,`name`,`lastName`,`secondLastName`,`email`,`associatedEmail`,`address`,`city`,`province`,`country`,`postalCode`,`phoneNumber`,`algorithm`,`requestNumber`,`requestDate`,`requestStatus`,`validSince`,`validUntil`,`privateP8`,`privateP8CRC`,`downloadedP7`,`downloadRequestNumber`,`downloadSerialNumber`,`lastStepOfRequest`,`validationType`,`certificateExpirationDate`,`onboardingType`,`videoidIdentificationStartTime`,`videoidIdentificationSumMillis`,`videoidIdentificationAttempts`,`videoidPaymentStartTime`,`videoidPaymentSumMillis`,`videoidPaymentAttempts`,`videoidApprovalStartTime`,`videoidApprovalSumMillis`,`videoidApprovalAttempts`,`companyName`,`companyCountry`,`companyAddress`,`companyCity`,`companyProvince`,`companyPostalCode`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, CertificateRequest value) {
    // Position 1 is always bound as a number; the nullif in the query, not this code, decides
    // whether 0 becomes NULL.
    stmt.bindLong(1, value.getId());
    // Each nullable text field takes the same branch: null goes through bindNull and is stored as
    // SQL NULL, and any other value goes through bindString.
    if (value.getDni() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getDni());
    }
    if (value.getNif() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getNif());
    }
    if (value.getName() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getName());
    }
    if (value.getLastName() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getLastName());
    }
    if (value.getSecondLastName() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getSecondLastName());
    }
    if (value.getEmail() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getEmail());
    }
    // The boolean is stored as an integer, true as 1 and false as 0; the reading side turns any
    // nonzero value back into true.
    final int tmp = value.getAssociatedEmail() ? 1 : 0;
    stmt.bindLong(8, tmp);
    if (value.getAddress() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, value.getAddress());
    }
    if (value.getCity() == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindString(10, value.getCity());
    }
    if (value.getProvince() == null) {
      stmt.bindNull(11);
    } else {
      stmt.bindString(11, value.getProvince());
    }
    if (value.getCountry() == null) {
      stmt.bindNull(12);
    } else {
      stmt.bindString(12, value.getCountry());
    }
    if (value.getPostalCode() == null) {
      stmt.bindNull(13);
    } else {
      stmt.bindString(13, value.getPostalCode());
    }
    if (value.getPhoneNumber() == null) {
      stmt.bindNull(14);
    } else {
      stmt.bindString(14, value.getPhoneNumber());
    }
    if (value.getAlgorithm() == null) {
      stmt.bindNull(15);
    } else {
      stmt.bindString(15, value.getAlgorithm());
    }
    if (value.getRequestNumber() == null) {
      stmt.bindNull(16);
    } else {
      stmt.bindString(16, value.getRequestNumber());
    }
    if (value.getRequestDate() == null) {
      stmt.bindNull(17);
    } else {
      stmt.bindString(17, value.getRequestDate());
    }
    if (value.getRequestStatus() == null) {
      stmt.bindNull(18);
    } else {
      stmt.bindString(18, value.getRequestStatus());
    }
    if (value.getValidSince() == null) {
      stmt.bindNull(19);
    } else {
      stmt.bindString(19, value.getValidSince());
    }
    if (value.getValidUntil() == null) {
      stmt.bindNull(20);
    } else {
      stmt.bindString(20, value.getValidUntil());
    }
    if (value.getPrivateP8() == null) {
      stmt.bindNull(21);
    } else {
      stmt.bindString(21, value.getPrivateP8());
    }
    if (value.getPrivateP8CRC() == null) {
      stmt.bindNull(22);
    } else {
      stmt.bindString(22, value.getPrivateP8CRC());
    }
    if (value.getDownloadedP7() == null) {
      stmt.bindNull(23);
    } else {
      stmt.bindString(23, value.getDownloadedP7());
    }
    if (value.getDownloadRequestNumber() == null) {
      stmt.bindNull(24);
    } else {
      stmt.bindString(24, value.getDownloadRequestNumber());
    }
    if (value.getDownloadSerialNumber() == null) {
      stmt.bindNull(25);
    } else {
      stmt.bindString(25, value.getDownloadSerialNumber());
    }
    // The getter is getLastStep, but the column at position 26 is lastStepOfRequest, the same name
    // used when rows are read back.
    if (value.getLastStep() == null) {
      stmt.bindNull(26);
    } else {
      stmt.bindString(26, value.getLastStep());
    }
    if (value.getValidationType() == null) {
      stmt.bindNull(27);
    } else {
      stmt.bindString(27, value.getValidationType());
    }
    if (value.getCertificateExpirationDate() == null) {
      stmt.bindNull(28);
    } else {
      stmt.bindString(28, value.getCertificateExpirationDate());
    }
    if (value.getOnboardingType() == null) {
      stmt.bindNull(29);
    } else {
      stmt.bindString(29, value.getOnboardingType());
    }
    // The three start times are nullable Long values: null is kept as SQL NULL, and otherwise the
    // value is unboxed and bound as a long.
    if (value.getVideoidIdentificationStartTime() == null) {
      stmt.bindNull(30);
    } else {
      stmt.bindLong(30, value.getVideoidIdentificationStartTime());
    }
    // The sum and attempt counters are primitives, so they are bound directly and these columns
    // never receive NULL from this adapter.
    stmt.bindLong(31, value.getVideoidIdentificationSumMillis());
    stmt.bindLong(32, value.getVideoidIdentificationAttempts());
    if (value.getVideoidPaymentStartTime() == null) {
      stmt.bindNull(33);
    } else {
      stmt.bindLong(33, value.getVideoidPaymentStartTime());
    }
    stmt.bindLong(34, value.getVideoidPaymentSumMillis());
    stmt.bindLong(35, value.getVideoidPaymentAttempts());
    if (value.getVideoidApprovalStartTime() == null) {
      stmt.bindNull(36);
    } else {
      stmt.bindLong(36, value.getVideoidApprovalStartTime());
    }
    stmt.bindLong(37, value.getVideoidApprovalSumMillis());
    stmt.bindLong(38, value.getVideoidApprovalAttempts());
    // The six company fields fill the last positions, 39 to 44, matching the end of the column
    // list.
    if (value.getCompanyName() == null) {
      stmt.bindNull(39);
    } else {
      stmt.bindString(39, value.getCompanyName());
    }
    if (value.getCompanyCountry() == null) {
      stmt.bindNull(40);
    } else {
      stmt.bindString(40, value.getCompanyCountry());
    }
    if (value.getCompanyAddress() == null) {
      stmt.bindNull(41);
    } else {
      stmt.bindString(41, value.getCompanyAddress());
    }
    if (value.getCompanyCity() == null) {
      stmt.bindNull(42);
    } else {
      stmt.bindString(42, value.getCompanyCity());
    }
    if (value.getCompanyProvince() == null) {
      stmt.bindNull(43);
    } else {
      stmt.bindString(43, value.getCompanyProvince());
    }
    if (value.getCompanyPostalCode() == null) {
      stmt.bindNull(44);
    } else {
      stmt.bindString(44, value.getCompanyPostalCode());
    }
  }
}
