/*
 * Reads every row a prepared Room query returns and turns each one into a CertificateRequest. The
 * caller builds the query and hands it in with the DAO whose database it runs against. call()
 * opens a cursor on that database, looks up all 44 column positions by name once, then walks the
 * rows building one object per row. The cursor is closed and the query released on every path, so
 * each instance is good for a single call.
 */
package app.certificate.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class AllCertificateRequestsQuery implements Callable {
    /**
     * The bound SQL to run. This object takes ownership of it and releases it back to Room's
     * shared query pool at the end of call().
     */
    public final RoomSQLiteQuery query;
    /**
     * Only its __db field is used: the database the query runs against.
     */
    public final CertificateRequestDao_Impl owner;

    public AllCertificateRequestsQuery(CertificateRequestDao_Impl certificateRequestDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.owner = certificateRequestDao_Impl;
        this.query = roomSQLiteQuery;
    }

    /**
     * Runs the query on the calling thread with no cancellation signal. The false flag reads rows
     * straight from the database cursor instead of copying them into memory first.
     */
    @Override
    public final Object call() throws Exception {
        Cursor query2 = DBUtil.query(this.owner.__db, this.query, false, null);
        // Everything after the cursor opens sits in this try, so a failed column lookup or read
        // still reaches the finally that closes the cursor and releases the query.
        try {
            // Column positions are looked up by name, so the order of columns in the SELECT does
            // not matter. If a column is missing from the result, getColumnIndexOrThrow throws and
            // the whole call fails with no list returned.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query2, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query2, "dni");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query2, "nif");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query2, "name");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query2, "lastName");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query2, "secondLastName");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query2, "email");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query2, "associatedEmail");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query2, "address");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query2, "city");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query2, "province");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query2, "country");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query2, "postalCode");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query2, "phoneNumber");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query2, "algorithm");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query2, "requestNumber");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query2, "requestDate");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query2, "requestStatus");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query2, "validSince");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query2, "validUntil");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query2, "privateP8");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query2, "privateP8CRC");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query2, "downloadedP7");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query2, "downloadRequestNumber");
            int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query2, "downloadSerialNumber");
            int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query2, "lastStepOfRequest");
            int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query2, "validationType");
            int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query2, "certificateExpirationDate");
            int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query2, "onboardingType");
            int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(query2, "videoidIdentificationStartTime");
            int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(query2, "videoidIdentificationSumMillis");
            int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(query2, "videoidIdentificationAttempts");
            int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(query2, "videoidPaymentStartTime");
            int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(query2, "videoidPaymentSumMillis");
            int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(query2, "videoidPaymentAttempts");
            int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(query2, "videoidApprovalStartTime");
            int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(query2, "videoidApprovalSumMillis");
            int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(query2, "videoidApprovalAttempts");
            int columnIndexOrThrow39 = CursorUtil.getColumnIndexOrThrow(query2, "companyName");
            int columnIndexOrThrow40 = CursorUtil.getColumnIndexOrThrow(query2, "companyCountry");
            int columnIndexOrThrow41 = CursorUtil.getColumnIndexOrThrow(query2, "companyAddress");
            int columnIndexOrThrow42 = CursorUtil.getColumnIndexOrThrow(query2, "companyCity");
            int columnIndexOrThrow43 = CursorUtil.getColumnIndexOrThrow(query2, "companyProvince");
            int columnIndexOrThrow44 = CursorUtil.getColumnIndexOrThrow(query2, "companyPostalCode");
            // Sized from the row count up front. An empty result gives an empty list, not null.
            ArrayList arrayList = new ArrayList(query2.getCount());
            // The cursor starts before the first row, so the first moveToNext lands on row 0, and
            // the loop ends when it returns false.
            while (query2.moveToNext()) {
                // id is read as a primitive long with no null check.
                long j4 = query2.getLong(columnIndexOrThrow);
                // Each nullable text column is checked with isNull first so that SQL NULL maps to
                // Java null. The same pattern repeats for every text column below.
                String string = query2.isNull(columnIndexOrThrow2) ? null : query2.getString(columnIndexOrThrow2);
                String string2 = query2.isNull(columnIndexOrThrow3) ? null : query2.getString(columnIndexOrThrow3);
                String string3 = query2.isNull(columnIndexOrThrow4) ? null : query2.getString(columnIndexOrThrow4);
                String string4 = query2.isNull(columnIndexOrThrow5) ? null : query2.getString(columnIndexOrThrow5);
                String string5 = query2.isNull(columnIndexOrThrow6) ? null : query2.getString(columnIndexOrThrow6);
                String string6 = query2.isNull(columnIndexOrThrow7) ? null : query2.getString(columnIndexOrThrow7);
                // associatedEmail is stored as an integer and read with no isNull check. Any
                // nonzero value is true, so 1 and 2 both give true and 0 gives false.
                boolean z = query2.getInt(columnIndexOrThrow8) != 0;
                String string7 = query2.isNull(columnIndexOrThrow9) ? null : query2.getString(columnIndexOrThrow9);
                String string8 = query2.isNull(columnIndexOrThrow10) ? null : query2.getString(columnIndexOrThrow10);
                String string9 = query2.isNull(columnIndexOrThrow11) ? null : query2.getString(columnIndexOrThrow11);
                String string10 = query2.isNull(columnIndexOrThrow12) ? null : query2.getString(columnIndexOrThrow12);
                String string11 = query2.isNull(columnIndexOrThrow13) ? null : query2.getString(columnIndexOrThrow13);
                String string12 = query2.isNull(columnIndexOrThrow14) ? null : query2.getString(columnIndexOrThrow14);
                String string13 = query2.isNull(columnIndexOrThrow15) ? null : query2.getString(columnIndexOrThrow15);
                String string14 = query2.isNull(columnIndexOrThrow16) ? null : query2.getString(columnIndexOrThrow16);
                String string15 = query2.isNull(columnIndexOrThrow17) ? null : query2.getString(columnIndexOrThrow17);
                String string16 = query2.isNull(columnIndexOrThrow18) ? null : query2.getString(columnIndexOrThrow18);
                String string17 = query2.isNull(columnIndexOrThrow19) ? null : query2.getString(columnIndexOrThrow19);
                String string18 = query2.isNull(columnIndexOrThrow20) ? null : query2.getString(columnIndexOrThrow20);
                String string19 = query2.isNull(columnIndexOrThrow21) ? null : query2.getString(columnIndexOrThrow21);
                String string20 = query2.isNull(columnIndexOrThrow22) ? null : query2.getString(columnIndexOrThrow22);
                String string21 = query2.isNull(columnIndexOrThrow23) ? null : query2.getString(columnIndexOrThrow23);
                String string22 = query2.isNull(columnIndexOrThrow24) ? null : query2.getString(columnIndexOrThrow24);
                String string23 = query2.isNull(columnIndexOrThrow25) ? null : query2.getString(columnIndexOrThrow25);
                String string24 = query2.isNull(columnIndexOrThrow26) ? null : query2.getString(columnIndexOrThrow26);
                String str = query2.isNull(columnIndexOrThrow27) ? null : query2.getString(columnIndexOrThrow27);
                String str2 = query2.isNull(columnIndexOrThrow28) ? null : query2.getString(columnIndexOrThrow28);
                String str3 = query2.isNull(columnIndexOrThrow29) ? null : query2.getString(columnIndexOrThrow29);
                // Each of the three timing groups reads its start time as a nullable Long, so a
                // row with no start time keeps null. The summed milliseconds and attempt count
                // that follow are read as primitives with no null check.
                Long l = query2.isNull(columnIndexOrThrow30) ? null : Long.valueOf(query2.getLong(columnIndexOrThrow30));
                long j = query2.getLong(columnIndexOrThrow31);
                int i = query2.getInt(columnIndexOrThrow32);
                Long l2 = query2.isNull(columnIndexOrThrow33) ? null : Long.valueOf(query2.getLong(columnIndexOrThrow33));
                long j2 = query2.getLong(columnIndexOrThrow34);
                int i2 = query2.getInt(columnIndexOrThrow35);
                Long l3 = query2.isNull(columnIndexOrThrow36) ? null : Long.valueOf(query2.getLong(columnIndexOrThrow36));
                long j3 = query2.getLong(columnIndexOrThrow37);
                int i3 = query2.getInt(columnIndexOrThrow38);
                String str8 = query2.isNull(columnIndexOrThrow39) ? null : query2.getString(columnIndexOrThrow39);
                String str9 = query2.isNull(columnIndexOrThrow40) ? null : query2.getString(columnIndexOrThrow40);
                String str10 = query2.isNull(columnIndexOrThrow41) ? null : query2.getString(columnIndexOrThrow41);
                String str11 = query2.isNull(columnIndexOrThrow42) ? null : query2.getString(columnIndexOrThrow42);
                String str12 = query2.isNull(columnIndexOrThrow43) ? null : query2.getString(columnIndexOrThrow43);
                String str13 = query2.isNull(columnIndexOrThrow44) ? null : query2.getString(columnIndexOrThrow44);
                // The 44 arguments are positional and must follow the CertificateRequest
                // constructor's parameter order exactly. Since 33 of them are Strings, swapping
                // two would still compile and silently put each value in the other's field.
                arrayList.add(new CertificateRequest(j4, string, string2, string3, string4, string5, string6, z, string7, string8, string9, string10, string11, string12, string13, string14, string15, string16, string17, string18, string19, string20, string21, string22, string23, string24, str, str2, str3, l, j, i, l2, j2, i2, l3, j3, i3, str8, str9, str10, str11, str12, str13));
            }
            // The return happens inside the try, but the finally still runs before the caller
            // receives the list.
            return arrayList;
        } finally {
            // Closing the cursor frees its resources; neither the cursor nor the query may be used
            // after call() returns.
            query2.close();
            // Once released, the pool may hand this query object out again, so this instance must
            // not run call() a second time.
            this.query.release();
        }
    }
}
