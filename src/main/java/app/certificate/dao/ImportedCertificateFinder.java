/*
 * Runs one bound query against the __db of an ImportedCertificateDaoImpl and maps at most one row
 * to an ImportedCertificate. Columns are located by name, so the SELECT may list them in any order
 * but must include all thirteen; a missing one throws before any row is read. The caller builds
 * and binds the RoomSQLiteQuery, and call() releases it afterwards, so an instance serves a single
 * call.
 */
package app.certificate.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate;

import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ImportedCertificateFinder implements Callable<ImportedCertificate> {
    // Owned by this object once passed in; released in call()'s finally block.
    public final RoomSQLiteQuery statement;

    // Only its __db field is read, to run the query.
    public final ImportedCertificateDaoImpl database;

    public ImportedCertificateFinder(final ImportedCertificateDaoImpl __db,
            final RoomSQLiteQuery __statement) {
        this.database = __db;
        this.statement = __statement;
    }

    @Override
    public ImportedCertificate call() throws Exception {
        final ImportedCertificate _result;
        // false leaves the cursor uncopied, and null passes no cancellation signal, so once
        // started the query cannot be cancelled from here.
        final Cursor _cursor = DBUtil.query(database.__db,
                statement, false, null);
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException when a name is absent, so a
            // table lacking any of these columns fails here rather than yielding a partly filled
            // object.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _cursorIndexOfCommonName = CursorUtil.getColumnIndexOrThrow(_cursor, "commonName");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
            final int _cursorIndexOfIssuer = CursorUtil.getColumnIndexOrThrow(_cursor, "issuer");
            final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "document");
            final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
            final int _cursorIndexOfUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "usage");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
            // Only the first row is mapped; further matches are ignored, and an empty result gives
            // null.
            if (_cursor.moveToFirst()) {
                // id is boxed as Integer so a NULL column stays null rather than being read as a
                // number.
                final Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                // Every text column follows the same rule: NULL becomes null, anything else is
                // read with getString; no defaults are substituted.
                final String _tmpAlias;
                if (_cursor.isNull(_cursorIndexOfAlias)) {
                    _tmpAlias = null;
                } else {
                    _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
                }
                final String _tmpCommonName;
                if (_cursor.isNull(_cursorIndexOfCommonName)) {
                    _tmpCommonName = null;
                } else {
                    _tmpCommonName = _cursor.getString(_cursorIndexOfCommonName);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpSurname;
                if (_cursor.isNull(_cursorIndexOfSurname)) {
                    _tmpSurname = null;
                } else {
                    _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
                }
                final String _tmpIssuer;
                if (_cursor.isNull(_cursorIndexOfIssuer)) {
                    _tmpIssuer = null;
                } else {
                    _tmpIssuer = _cursor.getString(_cursorIndexOfIssuer);
                }
                final String _tmpExpirationDate;
                if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
                    _tmpExpirationDate = null;
                } else {
                    _tmpExpirationDate = _cursor.getString(_cursorIndexOfExpirationDate);
                }
                final String _tmpEmail;
                if (_cursor.isNull(_cursorIndexOfEmail)) {
                    _tmpEmail = null;
                } else {
                    _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                }
                final String _tmpDocument;
                if (_cursor.isNull(_cursorIndexOfDocument)) {
                    _tmpDocument = null;
                } else {
                    _tmpDocument = _cursor.getString(_cursorIndexOfDocument);
                }
                final String _tmpSerialNumber;
                if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
                    _tmpSerialNumber = null;
                } else {
                    _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
                }
                final String _tmpUsage;
                if (_cursor.isNull(_cursorIndexOfUsage)) {
                    _tmpUsage = null;
                } else {
                    _tmpUsage = _cursor.getString(_cursorIndexOfUsage);
                }
                final String _tmpState;
                if (_cursor.isNull(_cursorIndexOfState)) {
                    _tmpState = null;
                } else {
                    _tmpState = _cursor.getString(_cursorIndexOfState);
                }
                final String _tmpHash;
                if (_cursor.isNull(_cursorIndexOfHash)) {
                    _tmpHash = null;
                } else {
                    _tmpHash = _cursor.getString(_cursorIndexOfHash);
                }
                // Arguments follow ImportedCertificate's constructor order, not cursor order, so a
                // new column must be read above and passed here in its constructor position.
                _result = new ImportedCertificate(_tmpId,_tmpAlias,_tmpCommonName,_tmpName,_tmpSurname,_tmpIssuer,_tmpExpirationDate,_tmpEmail,_tmpDocument,_tmpSerialNumber,_tmpUsage,_tmpState,_tmpHash);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // In finally, so the cursor is closed on every path, including an exception from a
            // missing column.
            _cursor.close();
            // Returns the statement to Room's pool, where another query may reuse it; this object
            // must not touch it after call() returns.
            statement.release();
        }
    }
}
