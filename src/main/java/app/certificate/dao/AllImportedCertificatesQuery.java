/*
 * Loads every row of a prepared imported-certificate query into a list of ImportedCertificate
 * objects. call() opens a cursor through the owning DAO's database, resolves the 13 column
 * positions by name and builds one object per row. Whatever happens, it then closes the cursor and
 * releases the query in a finally block.
 */
package app.certificate.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class AllImportedCertificatesQuery implements Callable {
   public final RoomSQLiteQuery query;
   /**
    * Only its __db field is used.
    */
   public final ImportedCertificateDaoImpl owner;

   public AllImportedCertificatesQuery(ImportedCertificateDaoImpl owner, RoomSQLiteQuery query) {
      this.owner = owner;
      this.query = query;
   }

   @Override
   public final Object call() throws Exception {
      RoomDatabase database = this.owner.__db;
      RoomSQLiteQuery query = this.query;
      // Runs on the calling thread with no cancellation signal. The false flag leaves rows in the
      // live cursor rather than copying them first.
      Cursor _cursor = DBUtil.query(database, query, false, null);
      // Declared outside the try so it can be returned after the finally has closed the cursor. If
      // anything in the try throws, the exception propagates and nothing is returned.
      ArrayList _result;
      try {
         // A column absent from the result makes this throw, which skips the loop but still runs
         // the finally.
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
         // Pre-sized from the row count. No rows gives an empty list, not null.
         _result = new ArrayList<>(_cursor.getCount());

         while(_cursor.moveToNext()) {
            // Unlike the id in the certificate-request reader, this id is an Integer checked with
            // isNull, so a NULL id comes back as null instead of 0.
            Integer id = _cursor.isNull(_cursorIndexOfId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfId));
            String alias = _cursor.isNull(_cursorIndexOfAlias) ? null : _cursor.getString(_cursorIndexOfAlias);
            String commonName = _cursor.isNull(_cursorIndexOfCommonName) ? null : _cursor.getString(_cursorIndexOfCommonName);
            String name = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
            String surname = _cursor.isNull(_cursorIndexOfSurname) ? null : _cursor.getString(_cursorIndexOfSurname);
            String issuer = _cursor.isNull(_cursorIndexOfIssuer) ? null : _cursor.getString(_cursorIndexOfIssuer);
            String expirationDate = _cursor.isNull(_cursorIndexOfExpirationDate) ? null : _cursor.getString(_cursorIndexOfExpirationDate);
            String email = _cursor.isNull(_cursorIndexOfEmail) ? null : _cursor.getString(_cursorIndexOfEmail);
            String document = _cursor.isNull(_cursorIndexOfDocument) ? null : _cursor.getString(_cursorIndexOfDocument);
            String serialNumber = _cursor.isNull(_cursorIndexOfSerialNumber) ? null : _cursor.getString(_cursorIndexOfSerialNumber);
            String usage = _cursor.isNull(_cursorIndexOfUsage) ? null : _cursor.getString(_cursorIndexOfUsage);
            String state = _cursor.isNull(_cursorIndexOfState) ? null : _cursor.getString(_cursorIndexOfState);
            String hash = _cursor.isNull(_cursorIndexOfHash) ? null : _cursor.getString(_cursorIndexOfHash);
            // Arguments are positional in the ImportedCertificate constructor's order. Twelve of
            // the 13 are Strings, so a swapped pair would compile unnoticed.
            _result.add(new ImportedCertificate(id, alias, commonName, name, surname, issuer, expirationDate, email, document, serialNumber, usage, state, hash));
         }
      } finally {
         _cursor.close();
         // This is the local alias of the field. Releasing it returns it to Room's pool, so the
         // same instance cannot be called again.
         query.release();
      }

      return _result;
   }
}
