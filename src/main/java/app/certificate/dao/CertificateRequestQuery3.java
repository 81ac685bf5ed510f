/*
 * Runs a prepared Room query on the certificate DAO's database and maps at most one result row
 * into a CertificateRequest, returning null when there are no rows. The DAO object and the query
 * are handed in together, and call resolves all 44 column indexes by name before it reads the
 * first row. Text columns and the nullable timestamp columns become null when the column is NULL,
 * while the other numeric columns are read directly. The cursor is closed and the query released
 * in every outcome, so each instance serves a single execution.
 */
package app.certificate.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest;

import java.util.concurrent.Callable;

/**
 * The raw Callable lets the caller choose where the lookup runs; call returns either a
 * CertificateRequest or null as a plain Object.
 */
public final class CertificateRequestQuery3 implements Callable {
    /**
     * Supplies the __db database that the query runs against; it is only read here, never changed.
     */
    public final CertificateRequestDao_Impl database;
    /**
     * Prepared query whose arguments the caller has already bound; this class takes ownership and
     * releases it after running.
     */
    public final RoomSQLiteQuery query;

    public CertificateRequestQuery3(CertificateRequestDao_Impl database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        // Passing false skips copying the cursor into memory, and null means there is no
        // cancellation signal; the cursor stays open until the finally block.
        Cursor query = DBUtil.query(database.__db, this.query, false, null);
        try {
            // Each lookup throws if the column name is missing from the result, so a changed query
            // or table schema fails here before any row is read, even when the result is empty.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "dni");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "nif");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "lastName");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "secondLastName");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "email");
            // associatedEmail is stored as an integer and turned into a boolean in the constructor
            // call below.
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "associatedEmail");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "address");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "city");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "province");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "country");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "postalCode");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "phoneNumber");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "algorithm");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "requestNumber");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "requestDate");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "requestStatus");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "validSince");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "validUntil");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "privateP8");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "privateP8CRC");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "downloadedP7");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "downloadRequestNumber");
            int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "downloadSerialNumber");
            int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query, "lastStepOfRequest");
            int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query, "validationType");
            int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query, "certificateExpirationDate");
            int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query, "onboardingType");
            // Start-time columns 30, 33 and 36 become nullable Long values, whereas the SumMillis
            // and Attempts columns beside them are read as primitives without a null check.
            int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(query, "videoidIdentificationStartTime");
            int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(query, "videoidIdentificationSumMillis");
            int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(query, "videoidIdentificationAttempts");
            int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(query, "videoidPaymentStartTime");
            int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(query, "videoidPaymentSumMillis");
            int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(query, "videoidPaymentAttempts");
            int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(query, "videoidApprovalStartTime");
            int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(query, "videoidApprovalSumMillis");
            int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(query, "videoidApprovalAttempts");
            int columnIndexOrThrow39 = CursorUtil.getColumnIndexOrThrow(query, "companyName");
            int columnIndexOrThrow40 = CursorUtil.getColumnIndexOrThrow(query, "companyCountry");
            int columnIndexOrThrow41 = CursorUtil.getColumnIndexOrThrow(query, "companyAddress");
            int columnIndexOrThrow42 = CursorUtil.getColumnIndexOrThrow(query, "companyCity");
            int columnIndexOrThrow43 = CursorUtil.getColumnIndexOrThrow(query, "companyProvince");
            int columnIndexOrThrow44 = CursorUtil.getColumnIndexOrThrow(query, "companyPostalCode");
            // Stays null when the result has no rows, and that null is what call returns.
            CertificateRequest certificateRequest = null;
            // Only the first row is used and any later rows are ignored, so a query that matches
            // several requests yields just the first one in the query's own order.
            if (query.moveToFirst()) {
                // Arguments follow the same order as the index lookups above. Each string column
                // is checked with isNull so that null is passed instead of reading a NULL text
                // value. associatedEmail becomes true for any non-zero integer, so a stored 1
                // gives true and a stored 0 gives false.
                certificateRequest = new CertificateRequest(query.getLong(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6), query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7), query.getInt(columnIndexOrThrow8) != 0, query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9), query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10), query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11), query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12), query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13), query.isNull(columnIndexOrThrow14) ? null : query.getString(columnIndexOrThrow14), query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15), query.isNull(columnIndexOrThrow16) ? null : query.getString(columnIndexOrThrow16), query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17), query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18), query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19), query.isNull(columnIndexOrThrow20) ? null : query.getString(columnIndexOrThrow20), query.isNull(columnIndexOrThrow21) ? null : query.getString(columnIndexOrThrow21), query.isNull(columnIndexOrThrow22) ? null : query.getString(columnIndexOrThrow22), query.isNull(columnIndexOrThrow23) ? null : query.getString(columnIndexOrThrow23), query.isNull(columnIndexOrThrow24) ? null : query.getString(columnIndexOrThrow24), query.isNull(columnIndexOrThrow25) ? null : query.getString(columnIndexOrThrow25), query.isNull(columnIndexOrThrow26) ? null : query.getString(columnIndexOrThrow26), query.isNull(columnIndexOrThrow27) ? null : query.getString(columnIndexOrThrow27), query.isNull(columnIndexOrThrow28) ? null : query.getString(columnIndexOrThrow28), query.isNull(columnIndexOrThrow29) ? null : query.getString(columnIndexOrThrow29), query.isNull(columnIndexOrThrow30) ? null : Long.valueOf(query.getLong(columnIndexOrThrow30)), query.getLong(columnIndexOrThrow31), query.getInt(columnIndexOrThrow32), query.isNull(columnIndexOrThrow33) ? null : Long.valueOf(query.getLong(columnIndexOrThrow33)), query.getLong(columnIndexOrThrow34), query.getInt(columnIndexOrThrow35), query.isNull(columnIndexOrThrow36) ? null : Long.valueOf(query.getLong(columnIndexOrThrow36)), query.getLong(columnIndexOrThrow37), query.getInt(columnIndexOrThrow38), query.isNull(columnIndexOrThrow39) ? null : query.getString(columnIndexOrThrow39), query.isNull(columnIndexOrThrow40) ? null : query.getString(columnIndexOrThrow40), query.isNull(columnIndexOrThrow41) ? null : query.getString(columnIndexOrThrow41), query.isNull(columnIndexOrThrow42) ? null : query.getString(columnIndexOrThrow42), query.isNull(columnIndexOrThrow43) ? null : query.getString(columnIndexOrThrow43), query.isNull(columnIndexOrThrow44) ? null : query.getString(columnIndexOrThrow44));
            }
            return certificateRequest;
        } finally {
            // Runs on success, on an empty result and when a lookup or the constructor throws, so
            // the cursor never outlives the call.
            query.close();
            // Hands the query back to Room's shared pool after the cursor is closed; the query
            // must not be executed again through this instance afterwards.
            this.query.release();
        }
    }
}
