/*
 * Runs a prepared query and turns at most the first returned row into an ImportedCertificate.
 * call() resolves all thirteen column positions by name, moves to the first row if there is one,
 * and reads each column with SQL NULL mapped to Java null. It then builds the entity and ignores
 * any further rows. The cursor is closed and the query released in a finally block, so the query
 * must not be reused after call().
 */
package app.certificate.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate;

import java.util.concurrent.Callable;

public final class SingleCertificateQuery implements Callable<ImportedCertificate> {
    public final RoomSQLiteQuery statement;
    public final ImportedCertificateDaoImpl dao;

    public SingleCertificateQuery(ImportedCertificateDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    // Returns null when the query matches no row.
    @Override
    public final ImportedCertificate call() throws Exception {
        Integer _tmpId;
        Integer _resultId;
        ImportedCertificate _result = null;
        // The cursor is read directly, without copying it into memory and without a cancellation
        // signal.
        Cursor _cursor = DBUtil.query(this.dao.__db, this.statement, false, (CancellationSignal) null);
        try {
            // A column missing from the query's result throws IllegalArgumentException here,
            // before any row is read.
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
            // Despite its name, _tmpSurname ends up holding the hash column, while the surname
            // goes into _tmpSurname2. Starting it at null is what covers a NULL hash.
            String _tmpSurname = null;
            // When the query returns several rows, only the first one is read; the rest are left
            // unread.
            if (_cursor.moveToFirst()) {
                // A NULL id stays null instead of becoming 0.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = Integer.valueOf(_cursor.getInt(_cursorIndexOfId));
                }
                String _tmpAlias = _cursor.isNull(_cursorIndexOfAlias) ? null : _cursor.getString(_cursorIndexOfAlias);
                String _tmpCommonName = _cursor.isNull(_cursorIndexOfCommonName) ? null : _cursor.getString(_cursorIndexOfCommonName);
                String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                String _tmpSurname2 = _cursor.isNull(_cursorIndexOfSurname) ? null : _cursor.getString(_cursorIndexOfSurname);
                String _tmpIssuer = _cursor.isNull(_cursorIndexOfIssuer) ? null : _cursor.getString(_cursorIndexOfIssuer);
                String _tmpExpirationDate = _cursor.isNull(_cursorIndexOfExpirationDate) ? null : _cursor.getString(_cursorIndexOfExpirationDate);
                String _tmpEmail = _cursor.isNull(_cursorIndexOfEmail) ? null : _cursor.getString(_cursorIndexOfEmail);
                String _tmpDocument = _cursor.isNull(_cursorIndexOfDocument) ? null : _cursor.getString(_cursorIndexOfDocument);
                String _tmpSerialNumber = _cursor.isNull(_cursorIndexOfSerialNumber) ? null : _cursor.getString(_cursorIndexOfSerialNumber);
                String _tmpUsage = _cursor.isNull(_cursorIndexOfUsage) ? null : _cursor.getString(_cursorIndexOfUsage);
                String _tmpState = _cursor.isNull(_cursorIndexOfState) ? null : _cursor.getString(_cursorIndexOfState);
                // Both branches build the same entity. This one fills in the hash, while the one
                // below passes the still-null _tmpSurname when the hash column is NULL.
                if (!_cursor.isNull(_cursorIndexOfHash)) {
                    _tmpSurname = _cursor.getString(_cursorIndexOfHash);
                    _resultId = _tmpId;
                    // Arguments follow the constructor's order: the id first, the surname from
                    // _tmpSurname2 fifth, and the hash last.
                    _result = new ImportedCertificate(_resultId, _tmpAlias, _tmpCommonName, _tmpName, _tmpSurname2, _tmpIssuer, _tmpExpirationDate, _tmpEmail, _tmpDocument, _tmpSerialNumber, _tmpUsage, _tmpState, _tmpSurname);
                    return _result;
                }
                _resultId = _tmpId;
                _result = new ImportedCertificate(_resultId, _tmpAlias, _tmpCommonName, _tmpName, _tmpSurname2, _tmpIssuer, _tmpExpirationDate, _tmpEmail, _tmpDocument, _tmpSerialNumber, _tmpUsage, _tmpState, _tmpSurname);
            }
            return _result;
        } finally {
            // This runs on every exit, including the early return above and a lookup that throws.
            _cursor.close();
            this.statement.release();
        }
    }
}
