/*
 * Runs one prepared query and maps the first row of its result to a CertificateRequest, or returns
 * null when the result is empty. The DAO supplies the database handle and the query is handed in
 * at construction. call() opens a cursor, resolves all 44 column positions by name, and reads each
 * column into a local with its nullability kept. It then passes those locals positionally to the
 * CertificateRequest constructor. As a Callable it can be submitted to an executor as a
 * result-returning task. The query is released at the end of call(), so an instance supports a
 * single call.
 */
package app.certificate.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest;

import java.util.concurrent.Callable;

public final class CertificateRequestQuery implements Callable<CertificateRequest> {
    /**
     * Only its __db field is read, as the database that call() queries.
     */
    public final CertificateRequestDao_Impl database;
    /**
     * Statement that call() executes and then releases in its finally block, after which it must
     * not be used through this object again.
     */
    public final RoomSQLiteQuery query;

    /**
     * Stores both references without checks; no database work happens until call().
     */
    public CertificateRequestQuery(CertificateRequestDao_Impl dao, RoomSQLiteQuery query) {
        this.database = dao;
        this.query = query;
    }

    /**
     * Returns the mapped first row, or null when the cursor has no rows, and never reads rows
     * after the first. An exception from the query, a missing column or a read reaches the caller
     * only after the cursor is closed and the query released.
     */
    @Override
    public final CertificateRequest call() throws Exception {
        // Passing false tells DBUtil not to copy the result into memory, and null supplies no
        // cancellation signal, so the cursor reads straight from the database and cannot be
        // cancelled from outside.
        final Cursor cursor = DBUtil.query(this.database.__db, this.query, false, null);
        try {
            // Every column position is resolved by name before the first row is touched, so a
            // query that omits any of these 44 columns throws even when it returns no rows. The
            // query therefore has to select all of them, though their order in the SELECT does not
            // matter.
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int dniIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dni");
            final int nifIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nif");
            final int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            final int lastNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastName");
            final int secondLastNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "secondLastName");
            final int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
            final int associatedEmailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "associatedEmail");
            final int addressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address");
            final int cityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "city");
            final int provinceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "province");
            final int countryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country");
            final int postalCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "postalCode");
            final int phoneNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phoneNumber");
            final int algorithmIndex = CursorUtil.getColumnIndexOrThrow(cursor, "algorithm");
            final int requestNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "requestNumber");
            final int requestDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "requestDate");
            final int requestStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "requestStatus");
            final int validSinceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "validSince");
            final int validUntilIndex = CursorUtil.getColumnIndexOrThrow(cursor, "validUntil");
            final int privateP8Index = CursorUtil.getColumnIndexOrThrow(cursor, "privateP8");
            // The column is looked up as privateP8CRC while the local is privateP8Crc; only the
            // string has to match the result's column name.
            final int privateP8CrcIndex = CursorUtil.getColumnIndexOrThrow(cursor, "privateP8CRC");
            final int downloadedP7Index = CursorUtil.getColumnIndexOrThrow(cursor, "downloadedP7");
            final int downloadRequestNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadRequestNumber");
            final int downloadSerialNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadSerialNumber");
            final int lastStepOfRequestIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastStepOfRequest");
            final int validationTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "validationType");
            final int certificateExpirationDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "certificateExpirationDate");
            final int onboardingTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "onboardingType");
            // From here to videoidApprovalAttempts the column strings carry a videoid prefix that
            // the locals drop, so renaming a column means changing the string, not the local.
            final int identificationStartTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoidIdentificationStartTime");
            final int identificationSumMillisIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoidIdentificationSumMillis");
            final int identificationAttemptsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoidIdentificationAttempts");
            final int paymentStartTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoidPaymentStartTime");
            final int paymentSumMillisIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoidPaymentSumMillis");
            final int paymentAttemptsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoidPaymentAttempts");
            final int approvalStartTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoidApprovalStartTime");
            final int approvalSumMillisIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoidApprovalSumMillis");
            final int approvalAttemptsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoidApprovalAttempts");
            final int companyNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "companyName");
            final int companyCountryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "companyCountry");
            final int companyAddressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "companyAddress");
            final int companyCityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "companyCity");
            final int companyProvinceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "companyProvince");
            final int companyPostalCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "companyPostalCode");
            // Each of the two branches below assigns this exactly once, so every path returns
            // either a built object or null.
            CertificateRequest certificateRequest;
            // moveToFirst is false for an empty result, and that is the only way this method
            // returns null; with several rows the cursor stays on the first and the rest are
            // ignored.
            if (cursor.moveToFirst()) {
                // id gets no null check and is always read into a primitive long.
                final long id = cursor.getLong(idIndex);
                String dni;
                // Each text column gets this isNull guard before getString, so a SQL NULL reaches
                // the constructor as a Java null; the same pattern repeats for every String column
                // down to companyPostalCode.
                if (cursor.isNull(dniIndex)) {
                    dni = null;
                }
                else {
                    dni = cursor.getString(dniIndex);
                }
                String nif;
                if (cursor.isNull(nifIndex)) {
                    nif = null;
                }
                else {
                    nif = cursor.getString(nifIndex);
                }
                String name;
                if (cursor.isNull(nameIndex)) {
                    name = null;
                }
                else {
                    name = cursor.getString(nameIndex);
                }
                String lastName;
                if (cursor.isNull(lastNameIndex)) {
                    lastName = null;
                }
                else {
                    lastName = cursor.getString(lastNameIndex);
                }
                String secondLastName;
                if (cursor.isNull(secondLastNameIndex)) {
                    secondLastName = null;
                }
                else {
                    secondLastName = cursor.getString(secondLastNameIndex);
                }
                String email;
                if (cursor.isNull(emailIndex)) {
                    email = null;
                }
                else {
                    email = cursor.getString(emailIndex);
                }
                // The flag is read as an integer and any nonzero value counts as true: a stored 1
                // or 2 gives true, and only 0 gives false.
                final boolean associatedEmail = cursor.getInt(associatedEmailIndex) != 0;
                String address;
                if (cursor.isNull(addressIndex)) {
                    address = null;
                }
                else {
                    address = cursor.getString(addressIndex);
                }
                String city;
                if (cursor.isNull(cityIndex)) {
                    city = null;
                }
                else {
                    city = cursor.getString(cityIndex);
                }
                String province;
                if (cursor.isNull(provinceIndex)) {
                    province = null;
                }
                else {
                    province = cursor.getString(provinceIndex);
                }
                String country;
                if (cursor.isNull(countryIndex)) {
                    country = null;
                }
                else {
                    country = cursor.getString(countryIndex);
                }
                String postalCode;
                if (cursor.isNull(postalCodeIndex)) {
                    postalCode = null;
                }
                else {
                    postalCode = cursor.getString(postalCodeIndex);
                }
                String phoneNumber;
                if (cursor.isNull(phoneNumberIndex)) {
                    phoneNumber = null;
                }
                else {
                    phoneNumber = cursor.getString(phoneNumberIndex);
                }
                String algorithm;
                if (cursor.isNull(algorithmIndex)) {
                    algorithm = null;
                }
                else {
                    algorithm = cursor.getString(algorithmIndex);
                }
                String requestNumber;
                if (cursor.isNull(requestNumberIndex)) {
                    requestNumber = null;
                }
                else {
                    requestNumber = cursor.getString(requestNumberIndex);
                }
                String requestDate;
                if (cursor.isNull(requestDateIndex)) {
                    requestDate = null;
                }
                else {
                    requestDate = cursor.getString(requestDateIndex);
                }
                String requestStatus;
                if (cursor.isNull(requestStatusIndex)) {
                    requestStatus = null;
                }
                else {
                    requestStatus = cursor.getString(requestStatusIndex);
                }
                String validSince;
                if (cursor.isNull(validSinceIndex)) {
                    validSince = null;
                }
                else {
                    validSince = cursor.getString(validSinceIndex);
                }
                String validUntil;
                if (cursor.isNull(validUntilIndex)) {
                    validUntil = null;
                }
                else {
                    validUntil = cursor.getString(validUntilIndex);
                }
                // privateP8, its CRC and downloadedP7 are read as plain text and passed on exactly
                // as stored; no decoding or checking happens here.
                String privateP8;
                if (cursor.isNull(privateP8Index)) {
                    privateP8 = null;
                }
                else {
                    privateP8 = cursor.getString(privateP8Index);
                }
                String privateP8Crc;
                if (cursor.isNull(privateP8CrcIndex)) {
                    privateP8Crc = null;
                }
                else {
                    privateP8Crc = cursor.getString(privateP8CrcIndex);
                }
                String downloadedP7;
                if (cursor.isNull(downloadedP7Index)) {
                    downloadedP7 = null;
                }
                else {
                    downloadedP7 = cursor.getString(downloadedP7Index);
                }
                String downloadRequestNumber;
                if (cursor.isNull(downloadRequestNumberIndex)) {
                    downloadRequestNumber = null;
                }
                else {
                    downloadRequestNumber = cursor.getString(downloadRequestNumberIndex);
                }
                String downloadSerialNumber;
                if (cursor.isNull(downloadSerialNumberIndex)) {
                    downloadSerialNumber = null;
                }
                else {
                    downloadSerialNumber = cursor.getString(downloadSerialNumberIndex);
                }
                String lastStepOfRequest;
                if (cursor.isNull(lastStepOfRequestIndex)) {
                    lastStepOfRequest = null;
                }
                else {
                    lastStepOfRequest = cursor.getString(lastStepOfRequestIndex);
                }
                String validationType;
                if (cursor.isNull(validationTypeIndex)) {
                    validationType = null;
                }
                else {
                    validationType = cursor.getString(validationTypeIndex);
                }
                String certificateExpirationDate;
                if (cursor.isNull(certificateExpirationDateIndex)) {
                    certificateExpirationDate = null;
                }
                else {
                    certificateExpirationDate = cursor.getString(certificateExpirationDateIndex);
                }
                String onboardingType;
                if (cursor.isNull(onboardingTypeIndex)) {
                    onboardingType = null;
                }
                else {
                    onboardingType = cursor.getString(onboardingTypeIndex);
                }
                // For the three start times the isNull check carries more weight than for strings.
                // A primitive long cannot hold null, so without the check a missing start time
                // could not be told apart from a stored number. The boxed Long keeps null as null.
                Long identificationStartTime;
                if (cursor.isNull(identificationStartTimeIndex)) {
                    identificationStartTime = null;
                }
                else {
                    identificationStartTime = cursor.getLong(identificationStartTimeIndex);
                }
                // Sum and attempt counts are read as primitives with no null check, so these
                // columns are treated as always holding a number. For example, a sum of 1500 with
                // 2 attempts maps to 1500L and 2.
                final long identificationSumMillis = cursor.getLong(identificationSumMillisIndex);
                final int identificationAttempts = cursor.getInt(identificationAttemptsIndex);
                Long paymentStartTime;
                if (cursor.isNull(paymentStartTimeIndex)) {
                    paymentStartTime = null;
                }
                else {
                    paymentStartTime = cursor.getLong(paymentStartTimeIndex);
                }
                // The payment and approval stages repeat the identification order: nullable start
                // time, then primitive sum and attempts.
                final long paymentSumMillis = cursor.getLong(paymentSumMillisIndex);
                final int paymentAttempts = cursor.getInt(paymentAttemptsIndex);
                Long approvalStartTime;
                if (cursor.isNull(approvalStartTimeIndex)) {
                    approvalStartTime = null;
                }
                else {
                    approvalStartTime = cursor.getLong(approvalStartTimeIndex);
                }
                final long approvalSumMillis = cursor.getLong(approvalSumMillisIndex);
                final int approvalAttempts = cursor.getInt(approvalAttemptsIndex);
                // The six company columns close the list and are nullable text like the personal
                // address fields above.
                String companyName;
                if (cursor.isNull(companyNameIndex)) {
                    companyName = null;
                }
                else {
                    companyName = cursor.getString(companyNameIndex);
                }
                String companyCountry;
                if (cursor.isNull(companyCountryIndex)) {
                    companyCountry = null;
                }
                else {
                    companyCountry = cursor.getString(companyCountryIndex);
                }
                String companyAddress;
                if (cursor.isNull(companyAddressIndex)) {
                    companyAddress = null;
                }
                else {
                    companyAddress = cursor.getString(companyAddressIndex);
                }
                String companyCity;
                if (cursor.isNull(companyCityIndex)) {
                    companyCity = null;
                }
                else {
                    companyCity = cursor.getString(companyCityIndex);
                }
                String companyProvince;
                if (cursor.isNull(companyProvinceIndex)) {
                    companyProvince = null;
                }
                else {
                    companyProvince = cursor.getString(companyProvinceIndex);
                }
                String companyPostalCode;
                if (cursor.isNull(companyPostalCodeIndex)) {
                    companyPostalCode = null;
                }
                else {
                    companyPostalCode = cursor.getString(companyPostalCodeIndex);
                }
                // Arguments are positional and must follow the CertificateRequest constructor's
                // parameter order exactly. Most of them are Strings, so swapping two neighbours
                // such as city and province still compiles but puts each value in the wrong field.
                // The 44 values here match the 44 column lookups one to one.
                certificateRequest = new CertificateRequest(id, dni, nif, name, lastName, secondLastName, email, associatedEmail, address, city, province, country, postalCode, phoneNumber, algorithm, requestNumber, requestDate, requestStatus, validSince, validUntil, privateP8, privateP8Crc, downloadedP7, downloadRequestNumber, downloadSerialNumber, lastStepOfRequest, validationType, certificateExpirationDate, onboardingType, identificationStartTime, identificationSumMillis, identificationAttempts, paymentStartTime, paymentSumMillis, paymentAttempts, approvalStartTime, approvalSumMillis, approvalAttempts, companyName, companyCountry, companyAddress, companyCity, companyProvince, companyPostalCode);
            }
            else {
                // Reached only for an empty result, so callers get null rather than an exception
                // when no row matches.
                certificateRequest = null;
            }
            return certificateRequest;
        }
        finally {
            // Runs in finally so the cursor is closed even when a lookup or read throws, and it is
            // closed before the query is released.
            cursor.close();
            // Releasing hands the statement back to Room's shared pool, so this object's query
            // must not be run again after call() returns.
            this.query.release();
        }
    }
}
