/*
 * Runs a prepared query against the DAO's database and turns every returned row into an
 * ImportedCertificate, giving a list in cursor order. call() opens a cursor and resolves all
 * thirteen column positions by name once. It then reads each row column by column, mapping SQL
 * NULL to Java null. The cursor is closed and the query released in a finally block, so once
 * call() returns or throws, the query must not be used again.
 */
package app.certificate.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class AllCertificatesQuery implements Callable<List<ImportedCertificate>> {
    /**
     * Query whose result must contain all thirteen column names looked up below; call() releases
     * it back to Room when it finishes.
     */
    public final RoomSQLiteQuery statement;
    /**
     * Supplies, through its __db field, the database the query runs on.
     */
    public final ImportedCertificateDaoImpl dao;

    public AllCertificatesQuery(ImportedCertificateDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final List<ImportedCertificate> call() throws Exception {
        ArrayList result;
        // Passing false asks DBUtil not to copy the cursor into memory first. With no cancellation
        // signal, the query cannot be cancelled once started.
        Cursor _cursor = DBUtil.query(this.dao.__db, this.statement, false, (CancellationSignal) null);
        try {
            // Each lookup throws IllegalArgumentException if the column is absent from the result,
            // so a query selecting fewer columns fails before any row is read.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            int _cursorIndexOfCommonName = CursorUtil.getColumnIndexOrThrow(_cursor, "commonName");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
            int _cursorIndexOfIssuer = CursorUtil.getColumnIndexOrThrow(_cursor, "issuer");
            int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
            int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            int _cursorIndexOfDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "document");
            int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
            int _cursorIndexOfUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "usage");
            int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
            // The list is presized to the row count. For a query with no matches the loop never
            // runs, and an empty list, not null, is returned.
            ArrayList certificates = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // The id is read as an Integer so that a NULL id stays null instead of reading as
                // 0.
                Integer _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfId));
                String _tmpAlias = _cursor.isNull(_cursorIndexOfAlias) ? null : _cursor.getString(_cursorIndexOfAlias);
                String _tmpCommonName = _cursor.isNull(_cursorIndexOfCommonName) ? null : _cursor.getString(_cursorIndexOfCommonName);
                String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                String _tmpSurname = _cursor.isNull(_cursorIndexOfSurname) ? null : _cursor.getString(_cursorIndexOfSurname);
                String _tmpIssuer = _cursor.isNull(_cursorIndexOfIssuer) ? null : _cursor.getString(_cursorIndexOfIssuer);
                String _tmpExpirationDate = _cursor.isNull(_cursorIndexOfExpirationDate) ? null : _cursor.getString(_cursorIndexOfExpirationDate);
                String _tmpEmail = _cursor.isNull(_cursorIndexOfEmail) ? null : _cursor.getString(_cursorIndexOfEmail);
                String _tmpDocument = _cursor.isNull(_cursorIndexOfDocument) ? null : _cursor.getString(_cursorIndexOfDocument);
                String _tmpSerialNumber = _cursor.isNull(_cursorIndexOfSerialNumber) ? null : _cursor.getString(_cursorIndexOfSerialNumber);
                String _tmpUsage = _cursor.isNull(_cursorIndexOfUsage) ? null : _cursor.getString(_cursorIndexOfUsage);
                String _tmpState = _cursor.isNull(_cursorIndexOfState) ? null : _cursor.getString(_cursorIndexOfState);
                // Arguments follow the ImportedCertificate constructor's order, with hash read
                // inline as the last one. Since nearly all are Strings, reordering them would
                // silently swap fields.
                certificates.add(new ImportedCertificate(_tmpId, _tmpAlias, _tmpCommonName, _tmpName, _tmpSurname, _tmpIssuer, _tmpExpirationDate, _tmpEmail, _tmpDocument, _tmpSerialNumber, _tmpUsage, _tmpState, _cursor.isNull(_cursorIndexOfHash) ? null : _cursor.getString(_cursorIndexOfHash)));
            }
            result = certificates;
            return result;
        } finally {
            // This runs whether reading succeeded or threw, so a missing column still closes the
            // cursor and releases the query.
            _cursor.close();
            this.statement.release();
        }
    }
}
