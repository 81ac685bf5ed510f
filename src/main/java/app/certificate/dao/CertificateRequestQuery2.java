/*
 * Runs one prepared Room query against the database held by a CertificateRequestDao_Impl and turns
 * the first result row into a CertificateRequest. The constructor takes the DAO and the query, and
 * the class is a Callable, so the read happens only when a caller invokes call, on whatever thread
 * that caller uses. Inside call, every column position is first resolved by name, then the row is
 * read column by column into typed locals, and these are passed in a fixed order to the entity
 * constructor. The cursor is closed and the query released in every case, so an instance serves a
 * single call.
 */
package app.certificate.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest;

import java.util.concurrent.Callable;

/**
 * Declared as a raw Callable, so call returns Object and a caller has to cast the result to
 * CertificateRequest and be ready for null.
 */
public final class CertificateRequestQuery2 implements Callable {
  /**
   * The query with its arguments already bound; it is released at the end of call and cannot serve
   * a second call.
   */
  public final RoomSQLiteQuery query;

  /**
   * Only its __db field is used, as the database that the query runs against.
   */
  public final CertificateRequestDao_Impl database;

  /**
   * Stores both references without checking them, so a null database or query only fails once call
   * runs.
   */
  public CertificateRequestQuery2(CertificateRequestDao_Impl database,
      RoomSQLiteQuery query) {
    this.database = database;
    this.query = query;
  }

  // Returns the first matching certificate request, or null when the query yields no rows.
  @Override
  public Object call() throws Exception {
    // Held in a final local so that the same reference is used for the read and for the release in
    // the finally block.
    final RoomSQLiteQuery _statement = this.query;
    final Object _output;
    // Room's DBUtil.query executes the statement and returns a cursor positioned before the first
    // row; no cancellation signal is passed, so a started read runs to its end.
    final Cursor _cursor = DBUtil.query(database.__db, _statement, false, null);
    try {
      // All 44 column indexes are looked up by name before any row is read, so a result set
      // missing one of these columns throws here even when it has no rows, while the order of
      // columns in the select list does not matter.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDni = CursorUtil.getColumnIndexOrThrow(_cursor, "dni");
      final int _cursorIndexOfNif = CursorUtil.getColumnIndexOrThrow(_cursor, "nif");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfSecondLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "secondLastName");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfAssociatedEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "associatedEmail");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "province");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfAlgorithm = CursorUtil.getColumnIndexOrThrow(_cursor, "algorithm");
      final int _cursorIndexOfRequestNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "requestNumber");
      final int _cursorIndexOfRequestDate = CursorUtil.getColumnIndexOrThrow(_cursor, "requestDate");
      final int _cursorIndexOfRequestStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "requestStatus");
      final int _cursorIndexOfValidSince = CursorUtil.getColumnIndexOrThrow(_cursor, "validSince");
      final int _cursorIndexOfValidUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "validUntil");
      final int _cursorIndexOfPrivateP8 = CursorUtil.getColumnIndexOrThrow(_cursor, "privateP8");
      final int _cursorIndexOfPrivateP8CRC = CursorUtil.getColumnIndexOrThrow(_cursor, "privateP8CRC");
      final int _cursorIndexOfDownloadedP7 = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedP7");
      final int _cursorIndexOfDownloadRequestNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadRequestNumber");
      final int _cursorIndexOfDownloadSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadSerialNumber");
      final int _cursorIndexOfLastStepOfRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "lastStepOfRequest");
      final int _cursorIndexOfValidationType = CursorUtil.getColumnIndexOrThrow(_cursor, "validationType");
      final int _cursorIndexOfCertificateExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "certificateExpirationDate");
      final int _cursorIndexOfOnboardingType = CursorUtil.getColumnIndexOrThrow(_cursor, "onboardingType");
      final int _cursorIndexOfVideoidIdentificationStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "videoidIdentificationStartTime");
      final int _cursorIndexOfVideoidIdentificationSumMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "videoidIdentificationSumMillis");
      final int _cursorIndexOfVideoidIdentificationAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "videoidIdentificationAttempts");
      final int _cursorIndexOfVideoidPaymentStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "videoidPaymentStartTime");
      final int _cursorIndexOfVideoidPaymentSumMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "videoidPaymentSumMillis");
      final int _cursorIndexOfVideoidPaymentAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "videoidPaymentAttempts");
      final int _cursorIndexOfVideoidApprovalStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "videoidApprovalStartTime");
      final int _cursorIndexOfVideoidApprovalSumMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "videoidApprovalSumMillis");
      final int _cursorIndexOfVideoidApprovalAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "videoidApprovalAttempts");
      final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
      final int _cursorIndexOfCompanyCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "companyCountry");
      final int _cursorIndexOfCompanyAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "companyAddress");
      final int _cursorIndexOfCompanyCity = CursorUtil.getColumnIndexOrThrow(_cursor, "companyCity");
      final int _cursorIndexOfCompanyProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "companyProvince");
      final int _cursorIndexOfCompanyPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "companyPostalCode");
      final CertificateRequest _result;
      // moveToFirst is false for an empty result, which selects the null branch below; when it is
      // true only this first row is read and any further rows are ignored.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        // The id is read as a primitive long with no null check, so this mapping treats it as
        // always present.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpDni;
        // Nullable text columns all follow this pattern: a SQL NULL becomes a Java null, otherwise
        // the stored string is taken as is, with no trimming or parsing.
        if (_cursor.isNull(_cursorIndexOfDni)) {
          _tmpDni = null;
        } else {
          _tmpDni = _cursor.getString(_cursorIndexOfDni);
        }
        final String _tmpNif;
        if (_cursor.isNull(_cursorIndexOfNif)) {
          _tmpNif = null;
        } else {
          _tmpNif = _cursor.getString(_cursorIndexOfNif);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpLastName;
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _tmpLastName = null;
        } else {
          _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        }
        final String _tmpSecondLastName;
        if (_cursor.isNull(_cursorIndexOfSecondLastName)) {
          _tmpSecondLastName = null;
        } else {
          _tmpSecondLastName = _cursor.getString(_cursorIndexOfSecondLastName);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final boolean _tmpAssociatedEmail;
        final int _tmp;
        // The flag is stored as an integer: 0 maps to false and any other value, such as 1 or -1,
        // maps to true; there is no null check, unlike the text columns.
        _tmp = _cursor.getInt(_cursorIndexOfAssociatedEmail);
        _tmpAssociatedEmail = _tmp != 0;
        final String _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        final String _tmpCity;
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _cursor.getString(_cursorIndexOfCity);
        }
        final String _tmpProvince;
        if (_cursor.isNull(_cursorIndexOfProvince)) {
          _tmpProvince = null;
        } else {
          _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
        }
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        final String _tmpPostalCode;
        if (_cursor.isNull(_cursorIndexOfPostalCode)) {
          _tmpPostalCode = null;
        } else {
          _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
        }
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        final String _tmpAlgorithm;
        if (_cursor.isNull(_cursorIndexOfAlgorithm)) {
          _tmpAlgorithm = null;
        } else {
          _tmpAlgorithm = _cursor.getString(_cursorIndexOfAlgorithm);
        }
        final String _tmpRequestNumber;
        if (_cursor.isNull(_cursorIndexOfRequestNumber)) {
          _tmpRequestNumber = null;
        } else {
          _tmpRequestNumber = _cursor.getString(_cursorIndexOfRequestNumber);
        }
        // Date-like columns such as this one, validSince, validUntil and certificateExpirationDate
        // are kept as strings, and no date conversion happens in this class.
        final String _tmpRequestDate;
        if (_cursor.isNull(_cursorIndexOfRequestDate)) {
          _tmpRequestDate = null;
        } else {
          _tmpRequestDate = _cursor.getString(_cursorIndexOfRequestDate);
        }
        final String _tmpRequestStatus;
        if (_cursor.isNull(_cursorIndexOfRequestStatus)) {
          _tmpRequestStatus = null;
        } else {
          _tmpRequestStatus = _cursor.getString(_cursorIndexOfRequestStatus);
        }
        final String _tmpValidSince;
        if (_cursor.isNull(_cursorIndexOfValidSince)) {
          _tmpValidSince = null;
        } else {
          _tmpValidSince = _cursor.getString(_cursorIndexOfValidSince);
        }
        final String _tmpValidUntil;
        if (_cursor.isNull(_cursorIndexOfValidUntil)) {
          _tmpValidUntil = null;
        } else {
          _tmpValidUntil = _cursor.getString(_cursorIndexOfValidUntil);
        }
        final String _tmpPrivateP8;
        if (_cursor.isNull(_cursorIndexOfPrivateP8)) {
          _tmpPrivateP8 = null;
        } else {
          _tmpPrivateP8 = _cursor.getString(_cursorIndexOfPrivateP8);
        }
        final String _tmpPrivateP8CRC;
        if (_cursor.isNull(_cursorIndexOfPrivateP8CRC)) {
          _tmpPrivateP8CRC = null;
        } else {
          _tmpPrivateP8CRC = _cursor.getString(_cursorIndexOfPrivateP8CRC);
        }
        final String _tmpDownloadedP7;
        if (_cursor.isNull(_cursorIndexOfDownloadedP7)) {
          _tmpDownloadedP7 = null;
        } else {
          _tmpDownloadedP7 = _cursor.getString(_cursorIndexOfDownloadedP7);
        }
        final String _tmpDownloadRequestNumber;
        if (_cursor.isNull(_cursorIndexOfDownloadRequestNumber)) {
          _tmpDownloadRequestNumber = null;
        } else {
          _tmpDownloadRequestNumber = _cursor.getString(_cursorIndexOfDownloadRequestNumber);
        }
        final String _tmpDownloadSerialNumber;
        if (_cursor.isNull(_cursorIndexOfDownloadSerialNumber)) {
          _tmpDownloadSerialNumber = null;
        } else {
          _tmpDownloadSerialNumber = _cursor.getString(_cursorIndexOfDownloadSerialNumber);
        }
        final String _tmpLastStepOfRequest;
        if (_cursor.isNull(_cursorIndexOfLastStepOfRequest)) {
          _tmpLastStepOfRequest = null;
        } else {
          _tmpLastStepOfRequest = _cursor.getString(_cursorIndexOfLastStepOfRequest);
        }
        final String _tmpValidationType;
        if (_cursor.isNull(_cursorIndexOfValidationType)) {
          _tmpValidationType = null;
        } else {
          _tmpValidationType = _cursor.getString(_cursorIndexOfValidationType);
        }
        final String _tmpCertificateExpirationDate;
        if (_cursor.isNull(_cursorIndexOfCertificateExpirationDate)) {
          _tmpCertificateExpirationDate = null;
        } else {
          _tmpCertificateExpirationDate = _cursor.getString(_cursorIndexOfCertificateExpirationDate);
        }
        final String _tmpOnboardingType;
        if (_cursor.isNull(_cursorIndexOfOnboardingType)) {
          _tmpOnboardingType = null;
        } else {
          _tmpOnboardingType = _cursor.getString(_cursorIndexOfOnboardingType);
        }
        // Start times use the boxed Long so that a NULL column stays null instead of becoming a
        // number; for example, NULL gives null while a stored 1000 gives 1000L.
        final Long _tmpVideoidIdentificationStartTime;
        if (_cursor.isNull(_cursorIndexOfVideoidIdentificationStartTime)) {
          _tmpVideoidIdentificationStartTime = null;
        } else {
          _tmpVideoidIdentificationStartTime = _cursor.getLong(_cursorIndexOfVideoidIdentificationStartTime);
        }
        // The sum and attempt counters next to each start time are primitives read without a null
        // check, unlike the start time they belong with.
        final long _tmpVideoidIdentificationSumMillis;
        _tmpVideoidIdentificationSumMillis = _cursor.getLong(_cursorIndexOfVideoidIdentificationSumMillis);
        final int _tmpVideoidIdentificationAttempts;
        // Attempts are read with getInt while the millisecond sums use getLong, and the same
        // pairing repeats for the payment and approval groups below.
        _tmpVideoidIdentificationAttempts = _cursor.getInt(_cursorIndexOfVideoidIdentificationAttempts);
        final Long _tmpVideoidPaymentStartTime;
        if (_cursor.isNull(_cursorIndexOfVideoidPaymentStartTime)) {
          _tmpVideoidPaymentStartTime = null;
        } else {
          _tmpVideoidPaymentStartTime = _cursor.getLong(_cursorIndexOfVideoidPaymentStartTime);
        }
        final long _tmpVideoidPaymentSumMillis;
        _tmpVideoidPaymentSumMillis = _cursor.getLong(_cursorIndexOfVideoidPaymentSumMillis);
        final int _tmpVideoidPaymentAttempts;
        _tmpVideoidPaymentAttempts = _cursor.getInt(_cursorIndexOfVideoidPaymentAttempts);
        final Long _tmpVideoidApprovalStartTime;
        if (_cursor.isNull(_cursorIndexOfVideoidApprovalStartTime)) {
          _tmpVideoidApprovalStartTime = null;
        } else {
          _tmpVideoidApprovalStartTime = _cursor.getLong(_cursorIndexOfVideoidApprovalStartTime);
        }
        final long _tmpVideoidApprovalSumMillis;
        _tmpVideoidApprovalSumMillis = _cursor.getLong(_cursorIndexOfVideoidApprovalSumMillis);
        final int _tmpVideoidApprovalAttempts;
        _tmpVideoidApprovalAttempts = _cursor.getInt(_cursorIndexOfVideoidApprovalAttempts);
        // The six company columns are all nullable strings read with the same NULL check, so a row
        // without company data yields six null fields rather than empty strings.
        final String _tmpCompanyName;
        if (_cursor.isNull(_cursorIndexOfCompanyName)) {
          _tmpCompanyName = null;
        } else {
          _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
        }
        final String _tmpCompanyCountry;
        if (_cursor.isNull(_cursorIndexOfCompanyCountry)) {
          _tmpCompanyCountry = null;
        } else {
          _tmpCompanyCountry = _cursor.getString(_cursorIndexOfCompanyCountry);
        }
        final String _tmpCompanyAddress;
        if (_cursor.isNull(_cursorIndexOfCompanyAddress)) {
          _tmpCompanyAddress = null;
        } else {
          _tmpCompanyAddress = _cursor.getString(_cursorIndexOfCompanyAddress);
        }
        final String _tmpCompanyCity;
        if (_cursor.isNull(_cursorIndexOfCompanyCity)) {
          _tmpCompanyCity = null;
        } else {
          _tmpCompanyCity = _cursor.getString(_cursorIndexOfCompanyCity);
        }
        final String _tmpCompanyProvince;
        if (_cursor.isNull(_cursorIndexOfCompanyProvince)) {
          _tmpCompanyProvince = null;
        } else {
          _tmpCompanyProvince = _cursor.getString(_cursorIndexOfCompanyProvince);
        }
        final String _tmpCompanyPostalCode;
        if (_cursor.isNull(_cursorIndexOfCompanyPostalCode)) {
          _tmpCompanyPostalCode = null;
        } else {
          _tmpCompanyPostalCode = _cursor.getString(_cursorIndexOfCompanyPostalCode);
        }
        // Arguments are positional and must keep the order of the CertificateRequest constructor;
        // swapping two String columns such as city and province would still compile but would put
        // each value in the other's field.
        _result = new CertificateRequest(_tmpId,_tmpDni,_tmpNif,_tmpName,_tmpLastName,_tmpSecondLastName,_tmpEmail,_tmpAssociatedEmail,_tmpAddress,_tmpCity,_tmpProvince,_tmpCountry,_tmpPostalCode,_tmpPhoneNumber,_tmpAlgorithm,_tmpRequestNumber,_tmpRequestDate,_tmpRequestStatus,_tmpValidSince,_tmpValidUntil,_tmpPrivateP8,_tmpPrivateP8CRC,_tmpDownloadedP7,_tmpDownloadRequestNumber,_tmpDownloadSerialNumber,_tmpLastStepOfRequest,_tmpValidationType,_tmpCertificateExpirationDate,_tmpOnboardingType,_tmpVideoidIdentificationStartTime,_tmpVideoidIdentificationSumMillis,_tmpVideoidIdentificationAttempts,_tmpVideoidPaymentStartTime,_tmpVideoidPaymentSumMillis,_tmpVideoidPaymentAttempts,_tmpVideoidApprovalStartTime,_tmpVideoidApprovalSumMillis,_tmpVideoidApprovalAttempts,_tmpCompanyName,_tmpCompanyCountry,_tmpCompanyAddress,_tmpCompanyCity,_tmpCompanyProvince,_tmpCompanyPostalCode);
      } else {
        // A missing row is not an error here: null passes through _output just as a built entity
        // would.
        _result = null;
      }
      _output = _result;
    } finally {
      _cursor.close();
      // Releasing the RoomSQLiteQuery hands it back to Room's shared query pool, so the query
      // field of this object must not be used again after call returns.
      _statement.release();
    }
    // Returned only after cleanup, so the caller gets a fully built object whose values no longer
    // depend on the closed cursor.
    return _output;
  }
}
