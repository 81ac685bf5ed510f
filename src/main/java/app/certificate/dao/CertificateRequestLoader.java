/*
 * Runs one prepared Room query against the database held by a CertificateRequestDao_Impl and turns
 * the first result row into a CertificateRequest, or null when there are no rows. The loader is a
 * Callable, so its caller decides which thread runs it. The constructor only stores the DAO and
 * the query, and all database work happens in call(). Once the query is passed in, the loader owns
 * it: call() releases it in its finally block along with the cursor, so the same query cannot be
 * run again afterwards.
 */
package app.certificate.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest;

import java.util.concurrent.Callable;

/**
 * Implements the raw Callable type, so call() returns Object and callers must cast the result to
 * CertificateRequest and handle null.
 */
public final class CertificateRequestLoader implements Callable {

    /**
     * DAO whose __db handle is the database the query runs against; call() does not close it.
     */
    public final CertificateRequestDao_Impl database;
    /**
     * Prepared query whose arguments are already bound by whoever builds this loader; call() hands
     * it back to Room's pool, after which it must not be reused.
     */
    public final RoomSQLiteQuery query;

    /**
     * Only stores references; no query runs until call().
     */
    public CertificateRequestLoader(CertificateRequestDao_Impl appDatabase, RoomSQLiteQuery roomSQLiteQuery) {
        this.database = appDatabase;
        this.query = roomSQLiteQuery;
    }

    // Maps the first row of the query to a CertificateRequest, or returns null when there is none.
    @Override
    public final Object call() throws Exception {
        // Locals for the columns read through if/else blocks are declared up front so each branch
        // can assign them before the single constructor call below.
        String str;
        String str2;
        String str3;
        String str4;
        String str5;
        String str6;
        String str7;
        String str8;
        String str9;
        String str10;
        String str11;
        String str12;
        String str13;
        String str14;
        String str15;
        String str16;
        Long l;
        Long l2;
        Long l3;
        String str17;
        String str18;
        String str19;
        String str20;
        CertificateRequest certificateRequest;
        // Runs the query synchronously on the calling thread with no cancellation signal; the
        // cursor must be closed, which the finally block does even when mapping throws.
        Cursor query = DBUtil.query(this.database.__db, this.query, false, null);
        try {
            // Every column index is resolved before the cursor moves to the first row, so a result
            // missing any of these 44 named columns throws even when it has no rows. Looking
            // columns up by name keeps the mapping correct whatever column order the SELECT
            // returns.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "dni");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "nif");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "lastName");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "secondLastName");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "email");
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
            // Only the first row is mapped; any further rows are ignored.
            if (query.moveToFirst()) {
                // The id is read as a primitive long with no null check.
                long j2 = query.getLong(columnIndexOrThrow);
                // Nullable text columns are checked with isNull first, so a SQL NULL becomes a
                // Java null instead of depending on how the cursor handles getString on NULL.
                String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string2 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string3 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                String string4 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                String string5 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                String string6 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                // The flag is stored as an integer, and any non-zero value maps to true: 1 gives
                // true and 0 gives false.
                boolean z2 = query.getInt(columnIndexOrThrow8) != 0;
                String string7 = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                String string8 = query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10);
                String string9 = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                String string10 = query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12);
                String string11 = query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13);
                if (query.isNull(columnIndexOrThrow14)) {
                    str = null;
                } else {
                    str = query.getString(columnIndexOrThrow14);
                }
                if (query.isNull(columnIndexOrThrow15)) {
                    str2 = null;
                } else {
                    str2 = query.getString(columnIndexOrThrow15);
                }
                if (query.isNull(columnIndexOrThrow16)) {
                    str3 = null;
                } else {
                    str3 = query.getString(columnIndexOrThrow16);
                }
                if (query.isNull(columnIndexOrThrow17)) {
                    str4 = null;
                } else {
                    str4 = query.getString(columnIndexOrThrow17);
                }
                if (query.isNull(columnIndexOrThrow18)) {
                    str5 = null;
                } else {
                    str5 = query.getString(columnIndexOrThrow18);
                }
                if (query.isNull(columnIndexOrThrow19)) {
                    str6 = null;
                } else {
                    str6 = query.getString(columnIndexOrThrow19);
                }
                if (query.isNull(columnIndexOrThrow20)) {
                    str7 = null;
                } else {
                    str7 = query.getString(columnIndexOrThrow20);
                }
                if (query.isNull(columnIndexOrThrow21)) {
                    str8 = null;
                } else {
                    str8 = query.getString(columnIndexOrThrow21);
                }
                if (query.isNull(columnIndexOrThrow22)) {
                    str9 = null;
                } else {
                    str9 = query.getString(columnIndexOrThrow22);
                }
                if (query.isNull(columnIndexOrThrow23)) {
                    str10 = null;
                } else {
                    str10 = query.getString(columnIndexOrThrow23);
                }
                if (query.isNull(columnIndexOrThrow24)) {
                    str11 = null;
                } else {
                    str11 = query.getString(columnIndexOrThrow24);
                }
                if (query.isNull(columnIndexOrThrow25)) {
                    str12 = null;
                } else {
                    str12 = query.getString(columnIndexOrThrow25);
                }
                if (query.isNull(columnIndexOrThrow26)) {
                    str13 = null;
                } else {
                    str13 = query.getString(columnIndexOrThrow26);
                }
                if (query.isNull(columnIndexOrThrow27)) {
                    str14 = null;
                } else {
                    str14 = query.getString(columnIndexOrThrow27);
                }
                if (query.isNull(columnIndexOrThrow28)) {
                    str15 = null;
                } else {
                    str15 = query.getString(columnIndexOrThrow28);
                }
                if (query.isNull(columnIndexOrThrow29)) {
                    str16 = null;
                } else {
                    str16 = query.getString(columnIndexOrThrow29);
                }
                // For Long columns the isNull check matters because getLong cannot return null.
                // Without the check, a NULL start time would come back as a number and could not
                // be told apart from a real value.
                if (query.isNull(columnIndexOrThrow30)) {
                    l = null;
                } else {
                    l = Long.valueOf(query.getLong(columnIndexOrThrow30));
                }
                // The millisecond sum and the attempt count are read as primitives with no null
                // check, matching the non-null long and int constructor parameters.
                long j3 = query.getLong(columnIndexOrThrow31);
                int i = query.getInt(columnIndexOrThrow32);
                if (query.isNull(columnIndexOrThrow33)) {
                    l2 = null;
                } else {
                    // Same null handling as the start time above, so a missing value stays null
                    // rather than becoming a number.
                    l2 = Long.valueOf(query.getLong(columnIndexOrThrow33));
                }
                long j4 = query.getLong(columnIndexOrThrow34);
                int i2 = query.getInt(columnIndexOrThrow35);
                if (query.isNull(columnIndexOrThrow36)) {
                    l3 = null;
                } else {
                    // Same pattern again, for the third nullable start time.
                    l3 = Long.valueOf(query.getLong(columnIndexOrThrow36));
                }
                long j5 = query.getLong(columnIndexOrThrow37);
                int i3 = query.getInt(columnIndexOrThrow38);
                // Company fields are nullable text, handled like the personal address fields
                // above.
                if (query.isNull(columnIndexOrThrow39)) {
                    str17 = null;
                } else {
                    str17 = query.getString(columnIndexOrThrow39);
                }
                if (query.isNull(columnIndexOrThrow40)) {
                    str18 = null;
                } else {
                    str18 = query.getString(columnIndexOrThrow40);
                }
                if (query.isNull(columnIndexOrThrow41)) {
                    str19 = null;
                } else {
                    str19 = query.getString(columnIndexOrThrow41);
                }
                if (query.isNull(columnIndexOrThrow42)) {
                    str20 = null;
                } else {
                    str20 = query.getString(columnIndexOrThrow42);
                }
                String string12 = query.isNull(columnIndexOrThrow43) ? null : query.getString(columnIndexOrThrow43);
                String string13 = query.isNull(columnIndexOrThrow44) ? null : query.getString(columnIndexOrThrow44);
                // Arguments are positional and follow the same order as the column lookups above:
                // the nth looked-up column is the nth argument. For example, phoneNumber, the 14th
                // lookup, is read into str and passed 14th. Most parameters are Strings, so
                // swapping two would still compile and would silently store values in the wrong
                // fields.
                certificateRequest = new CertificateRequest(j2, string, string2, string3, string4, string5, string6, z2, string7, string8, string9, string10, string11, str, str2, str3, str4, str5, str6, str7, str8, str9, str10, str11, str12, str13, str14, str15, str16, l, j3, i, l2, j4, i2, l3, j5, i3, str17, str18, str19, str20, string12, string13);
            } else {
                // An empty result is not an error; null tells the caller no row matched.
                certificateRequest = null;
            }
            return certificateRequest;
        } finally {
            // The cursor is closed and the query released here, so both are freed even if a column
            // lookup or read threw.
            query.close();
            // Hands the query back to Room's shared pool; a second call() on the same loader would
            // run a query that has already been handed back.
            this.query.release();
        }
    }
}
