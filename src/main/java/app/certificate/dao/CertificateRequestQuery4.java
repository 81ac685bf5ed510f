/*
 * Runs one caller-prepared Room query against the DAO's database and turns at most one result row
 * into a CertificateRequest, or null when no row comes back. call() opens a cursor and resolves
 * all 44 column positions by name. It then reads the first row into constructor arguments in
 * entity order. Whether the read succeeds or throws, it closes the cursor and releases the query.
 * Because the class is a Callable, whoever submits it decides which thread runs the query.
 */
package app.certificate.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest;

import java.util.concurrent.Callable;

public final class CertificateRequestQuery4 implements Callable {
    /**
     * Only its __db field is used, read at call time rather than at construction.
     */
    public final CertificateRequestDao_Impl dao;
    /**
     * Released back to Room at the end of call(), so a later call() on the same instance would
     * reuse a query that has already been handed back.
     */
    public final RoomSQLiteQuery query;

    /**
     * Stores both references as given with no checks; nothing touches the database until call()
     * runs.
     */
    public CertificateRequestQuery4(CertificateRequestDao_Impl dao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = dao;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        // _result and the six company strings are declared before the try so both branches can
        // assign them; the company fields use if/else blocks instead of the one-line form but
        // apply the same null handling.
        CertificateRequest _result;
        String _tmpCompanyName;
        String _tmpCompanyCountry;
        String _tmpCompanyAddress;
        String _tmpCompanyCity;
        String _tmpCompanyProvince;
        String _tmpCompanyPostalCode;
        RoomDatabase roomDatabase = this.dao.__db;
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        // false means the cursor is returned as-is rather than copied, and null means no
        // cancellation signal, so the query cannot be cancelled from outside once started.
        Cursor _cursor = DBUtil.query(roomDatabase, roomSQLiteQuery, false, null);
        try {
            // Positions are looked up by name, so the SELECT may list columns in any order. Each
            // of these 44 names must still be present, or getColumnIndexOrThrow throws
            // IllegalArgumentException before any row is read. A query that selects only some
            // columns cannot go through this mapper.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfDni = CursorUtil.getColumnIndexOrThrow(_cursor, "dni");
            int _cursorIndexOfNif = CursorUtil.getColumnIndexOrThrow(_cursor, "nif");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
            int _cursorIndexOfSecondLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "secondLastName");
            int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            int _cursorIndexOfAssociatedEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "associatedEmail");
            int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
            int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "province");
            int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
            int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
            int _cursorIndexOfAlgorithm = CursorUtil.getColumnIndexOrThrow(_cursor, "algorithm");
            int _cursorIndexOfRequestNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "requestNumber");
            int _cursorIndexOfRequestDate = CursorUtil.getColumnIndexOrThrow(_cursor, "requestDate");
            int _cursorIndexOfRequestStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "requestStatus");
            int _cursorIndexOfValidSince = CursorUtil.getColumnIndexOrThrow(_cursor, "validSince");
            int _cursorIndexOfValidUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "validUntil");
            int _cursorIndexOfPrivateP8 = CursorUtil.getColumnIndexOrThrow(_cursor, "privateP8");
            int _cursorIndexOfPrivateP8CRC = CursorUtil.getColumnIndexOrThrow(_cursor, "privateP8CRC");
            int _cursorIndexOfDownloadedP7 = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedP7");
            int _cursorIndexOfDownloadRequestNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadRequestNumber");
            int _cursorIndexOfDownloadSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadSerialNumber");
            int _cursorIndexOfLastStepOfRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "lastStepOfRequest");
            int _cursorIndexOfValidationType = CursorUtil.getColumnIndexOrThrow(_cursor, "validationType");
            int _cursorIndexOfCertificateExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "certificateExpirationDate");
            int _cursorIndexOfOnboardingType = CursorUtil.getColumnIndexOrThrow(_cursor, "onboardingType");
            int _cursorIndexOfVideoidIdentificationStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "videoidIdentificationStartTime");
            int _cursorIndexOfVideoidIdentificationSumMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "videoidIdentificationSumMillis");
            int _cursorIndexOfVideoidIdentificationAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "videoidIdentificationAttempts");
            int _cursorIndexOfVideoidPaymentStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "videoidPaymentStartTime");
            int _cursorIndexOfVideoidPaymentSumMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "videoidPaymentSumMillis");
            int _cursorIndexOfVideoidPaymentAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "videoidPaymentAttempts");
            int _cursorIndexOfVideoidApprovalStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "videoidApprovalStartTime");
            int _cursorIndexOfVideoidApprovalSumMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "videoidApprovalSumMillis");
            int _cursorIndexOfVideoidApprovalAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "videoidApprovalAttempts");
            int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
            int _cursorIndexOfCompanyCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "companyCountry");
            int _cursorIndexOfCompanyAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "companyAddress");
            int _cursorIndexOfCompanyCity = CursorUtil.getColumnIndexOrThrow(_cursor, "companyCity");
            int _cursorIndexOfCompanyProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "companyProvince");
            int _cursorIndexOfCompanyPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "companyPostalCode");
            // Only the first row is mapped and any further rows are ignored; an empty result takes
            // the else branch and yields null instead of throwing.
            if (_cursor.moveToFirst()) {
                // id is read as a primitive long with no null check.
                long _tmpId = _cursor.getLong(_cursorIndexOfId);
                // Every text column is checked with isNull first so an SQL NULL becomes a null
                // field rather than a value.
                String _tmpDni = _cursor.isNull(_cursorIndexOfDni) ? null : _cursor.getString(_cursorIndexOfDni);
                String _tmpNif = _cursor.isNull(_cursorIndexOfNif) ? null : _cursor.getString(_cursorIndexOfNif);
                String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                String _tmpLastName = _cursor.isNull(_cursorIndexOfLastName) ? null : _cursor.getString(_cursorIndexOfLastName);
                String _tmpSecondLastName = _cursor.isNull(_cursorIndexOfSecondLastName) ? null : _cursor.getString(_cursorIndexOfSecondLastName);
                String _tmpEmail = _cursor.isNull(_cursorIndexOfEmail) ? null : _cursor.getString(_cursorIndexOfEmail);
                // Stored as an integer flag where any non-zero value counts as true: 1 gives true,
                // 0 gives false, and a stored 2 would also read as true. This matches the 1 or 0
                // that the update adapter writes.
                boolean _tmpAssociatedEmail = _cursor.getInt(_cursorIndexOfAssociatedEmail) != 0;
                String _tmpAddress = _cursor.isNull(_cursorIndexOfAddress) ? null : _cursor.getString(_cursorIndexOfAddress);
                String _tmpCity = _cursor.isNull(_cursorIndexOfCity) ? null : _cursor.getString(_cursorIndexOfCity);
                String _tmpProvince = _cursor.isNull(_cursorIndexOfProvince) ? null : _cursor.getString(_cursorIndexOfProvince);
                String _tmpCountry = _cursor.isNull(_cursorIndexOfCountry) ? null : _cursor.getString(_cursorIndexOfCountry);
                String _tmpPostalCode = _cursor.isNull(_cursorIndexOfPostalCode) ? null : _cursor.getString(_cursorIndexOfPostalCode);
                String _tmpPhoneNumber = _cursor.isNull(_cursorIndexOfPhoneNumber) ? null : _cursor.getString(_cursorIndexOfPhoneNumber);
                String _tmpAlgorithm = _cursor.isNull(_cursorIndexOfAlgorithm) ? null : _cursor.getString(_cursorIndexOfAlgorithm);
                String _tmpRequestNumber = _cursor.isNull(_cursorIndexOfRequestNumber) ? null : _cursor.getString(_cursorIndexOfRequestNumber);
                String _tmpRequestDate = _cursor.isNull(_cursorIndexOfRequestDate) ? null : _cursor.getString(_cursorIndexOfRequestDate);
                String _tmpRequestStatus = _cursor.isNull(_cursorIndexOfRequestStatus) ? null : _cursor.getString(_cursorIndexOfRequestStatus);
                String _tmpValidSince = _cursor.isNull(_cursorIndexOfValidSince) ? null : _cursor.getString(_cursorIndexOfValidSince);
                String _tmpValidUntil = _cursor.isNull(_cursorIndexOfValidUntil) ? null : _cursor.getString(_cursorIndexOfValidUntil);
                String _tmpPrivateP8 = _cursor.isNull(_cursorIndexOfPrivateP8) ? null : _cursor.getString(_cursorIndexOfPrivateP8);
                String _tmpPrivateP8CRC = _cursor.isNull(_cursorIndexOfPrivateP8CRC) ? null : _cursor.getString(_cursorIndexOfPrivateP8CRC);
                String _tmpDownloadedP7 = _cursor.isNull(_cursorIndexOfDownloadedP7) ? null : _cursor.getString(_cursorIndexOfDownloadedP7);
                String _tmpDownloadRequestNumber = _cursor.isNull(_cursorIndexOfDownloadRequestNumber) ? null : _cursor.getString(_cursorIndexOfDownloadRequestNumber);
                String _tmpDownloadSerialNumber = _cursor.isNull(_cursorIndexOfDownloadSerialNumber) ? null : _cursor.getString(_cursorIndexOfDownloadSerialNumber);
                String _tmpLastStepOfRequest = _cursor.isNull(_cursorIndexOfLastStepOfRequest) ? null : _cursor.getString(_cursorIndexOfLastStepOfRequest);
                String _tmpValidationType = _cursor.isNull(_cursorIndexOfValidationType) ? null : _cursor.getString(_cursorIndexOfValidationType);
                String _tmpCertificateExpirationDate = _cursor.isNull(_cursorIndexOfCertificateExpirationDate) ? null : _cursor.getString(_cursorIndexOfCertificateExpirationDate);
                String _tmpOnboardingType = _cursor.isNull(_cursorIndexOfOnboardingType) ? null : _cursor.getString(_cursorIndexOfOnboardingType);
                // Start times are nullable Longs: NULL stays null and any other value is boxed, so
                // a stored 0 comes back as 0L, not null.
                Long _tmpVideoidIdentificationStartTime = _cursor.isNull(_cursorIndexOfVideoidIdentificationStartTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfVideoidIdentificationStartTime));
                // Sum and attempt counters are primitives read with no null check, consistent with
                // the update adapter, which always binds a number for them.
                long _tmpVideoidIdentificationSumMillis = _cursor.getLong(_cursorIndexOfVideoidIdentificationSumMillis);
                int _tmpVideoidIdentificationAttempts = _cursor.getInt(_cursorIndexOfVideoidIdentificationAttempts);
                Long _tmpVideoidPaymentStartTime = _cursor.isNull(_cursorIndexOfVideoidPaymentStartTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfVideoidPaymentStartTime));
                long _tmpVideoidPaymentSumMillis = _cursor.getLong(_cursorIndexOfVideoidPaymentSumMillis);
                int _tmpVideoidPaymentAttempts = _cursor.getInt(_cursorIndexOfVideoidPaymentAttempts);
                Long _tmpVideoidApprovalStartTime = _cursor.isNull(_cursorIndexOfVideoidApprovalStartTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfVideoidApprovalStartTime));
                long _tmpVideoidApprovalSumMillis = _cursor.getLong(_cursorIndexOfVideoidApprovalSumMillis);
                int _tmpVideoidApprovalAttempts = _cursor.getInt(_cursorIndexOfVideoidApprovalAttempts);
                if (_cursor.isNull(_cursorIndexOfCompanyName)) {
                    _tmpCompanyName = null;
                } else {
                    _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
                }
                if (_cursor.isNull(_cursorIndexOfCompanyCountry)) {
                    _tmpCompanyCountry = null;
                } else {
                    _tmpCompanyCountry = _cursor.getString(_cursorIndexOfCompanyCountry);
                }
                if (_cursor.isNull(_cursorIndexOfCompanyAddress)) {
                    _tmpCompanyAddress = null;
                } else {
                    _tmpCompanyAddress = _cursor.getString(_cursorIndexOfCompanyAddress);
                }
                if (_cursor.isNull(_cursorIndexOfCompanyCity)) {
                    _tmpCompanyCity = null;
                } else {
                    _tmpCompanyCity = _cursor.getString(_cursorIndexOfCompanyCity);
                }
                if (_cursor.isNull(_cursorIndexOfCompanyProvince)) {
                    _tmpCompanyProvince = null;
                } else {
                    _tmpCompanyProvince = _cursor.getString(_cursorIndexOfCompanyProvince);
                }
                if (_cursor.isNull(_cursorIndexOfCompanyPostalCode)) {
                    _tmpCompanyPostalCode = null;
                } else {
                    _tmpCompanyPostalCode = _cursor.getString(_cursorIndexOfCompanyPostalCode);
                }
                // Arguments are positional and follow the column order above, 44 values from id to
                // companyPostalCode. A new column has to be added here at the matching position as
                // well as to the index lookups.
                _result = new CertificateRequest(_tmpId, _tmpDni, _tmpNif, _tmpName, _tmpLastName, _tmpSecondLastName, _tmpEmail, _tmpAssociatedEmail, _tmpAddress, _tmpCity, _tmpProvince, _tmpCountry, _tmpPostalCode, _tmpPhoneNumber, _tmpAlgorithm, _tmpRequestNumber, _tmpRequestDate, _tmpRequestStatus, _tmpValidSince, _tmpValidUntil, _tmpPrivateP8, _tmpPrivateP8CRC, _tmpDownloadedP7, _tmpDownloadRequestNumber, _tmpDownloadSerialNumber, _tmpLastStepOfRequest, _tmpValidationType, _tmpCertificateExpirationDate, _tmpOnboardingType, _tmpVideoidIdentificationStartTime, _tmpVideoidIdentificationSumMillis, _tmpVideoidIdentificationAttempts, _tmpVideoidPaymentStartTime, _tmpVideoidPaymentSumMillis, _tmpVideoidPaymentAttempts, _tmpVideoidApprovalStartTime, _tmpVideoidApprovalSumMillis, _tmpVideoidApprovalAttempts, _tmpCompanyName, _tmpCompanyCountry, _tmpCompanyAddress, _tmpCompanyCity, _tmpCompanyProvince, _tmpCompanyPostalCode);
            } else {
                _result = null;
            }
            // The class implements raw Callable, so the result leaves as Object; callers get
            // either a CertificateRequest or null and must cast.
            return _result;
        } finally {
            // Runs on success, on an empty result and on any exception from the lookups or reads,
            // so the cursor is closed on every path.
            _cursor.close();
            // Released after the cursor is closed; the query object is not to be used once this
            // returns.
            roomSQLiteQuery.release();
        }
    }
}
