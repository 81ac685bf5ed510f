/*
 * Implements the request DAO on Room by turning each suspend call into a Callable run through
 * CoroutinesRoom.execute, which receives the caller's Continuation and produces the method's
 * return value. Writes pass true as the transaction flag and hand their arguments to a per-call
 * Callable that uses the adapters and prepared statements built in the constructor. Reads acquire
 * a pooled RoomSQLiteQuery, bind its arguments, and pass it with a fresh CancellationSignal to a
 * query Callable. The Callables reach back into this object through its public fields, so those
 * fields must be set before any method runs, which the constructor does.
 */
package app.certificate.dao;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.CertRequestDatabase;
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest;

import java.util.List;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CertificateRequestDao_Impl implements CertificateRequestDao {
    // Database every Callable runs against; InsertCertificateRequestCallable reads it and
    // insertAdapter through this object to run its transaction.
    public final RoomDatabase __db;

    public final CertificateRequestInsertionAdapter insertAdapter;

    public final CertificateRequestUpdateAdapter updateAdapter;

    public final UpdateRequestNumberStatement __preparedStmtOfUpdateCertificate;

    public final UpdateRequestPersonalDataStatement __preparedStmtOfUpdateCertificateFields;

    public final UpdateRequestStatusByEmailStatement __preparedStmtOfDeleteByAttributes;

    public final UpdateRequestPhoneNumberStatement __preparedStmtOfUpdateByKey;

    public final UpdateRequestDniStatement __preparedStmtOfUpdateDni;

    public final MarkRequestDeletedStatement __preparedStmtOfDeleteCertificateById;

    // Creates every adapter and shared statement once from the same database, so all calls on this
    // DAO reuse them; the object is ready for any method as soon as this returns.
    public CertificateRequestDao_Impl(final CertRequestDatabase __db) {
        this.__db = __db;
        this.insertAdapter = new CertificateRequestInsertionAdapter(__db);
        new CertificateRequestDeleteAdapter(__db);
        this.updateAdapter = new CertificateRequestUpdateAdapter(__db);
        this.__preparedStmtOfUpdateCertificate = new UpdateRequestNumberStatement(__db);
        this.__preparedStmtOfUpdateCertificateFields = new UpdateRequestPersonalDataStatement(__db);
        this.__preparedStmtOfDeleteByAttributes = new UpdateRequestStatusByEmailStatement(__db);
        this.__preparedStmtOfUpdateByKey = new UpdateRequestPhoneNumberStatement(__db);
        this.__preparedStmtOfUpdateDni = new UpdateRequestDniStatement(__db);
        this.__preparedStmtOfDeleteCertificateById = new MarkRequestDeletedStatement(__db);
        new DeleteCertificateRequestStatement(__db);
    }

    @Override
    public Object insertRequest(final CertificateRequest request,
            final Continuation<? super Long> p1) {
        // true runs the Callable as a write; the Long handed to the caller is the value
        // InsertCertificateRequestCallable returns from insertAdapter.insertAndReturnId.
        return CoroutinesRoom.execute(__db, true, new InsertCertificateRequestCallable(this, request), p1);
    }

    @Override
    public Object updateRequests(final CertificateRequest[] requests,
            final Continuation<? super Integer> p1) {
        // The whole vararg array goes to one Callable in one execute call, and a single Int comes
        // back for all of them.
        return CoroutinesRoom.execute(__db, true, new CertificateRequestBatchInsert(this, requests), p1);
    }

    @Override
    public Object updateRequestStatus(final String requestStatus, final String email,
            final String currentStatus, final String validationType,
            final Continuation<? super Integer> p3) {
        return CoroutinesRoom.execute(__db, true, new DeleteByAttributesCallable(this, email, requestStatus, validationType, currentStatus), p3);
    }

    @Override
    public Object updatePhoneNumber(final long id, final String phoneNumber, final String dni,
            final Continuation<? super Integer> p3) {
        return CoroutinesRoom.execute(__db, true, new UpdateByKeyCallable(this, dni, id, phoneNumber), p3);
    }

    @Override
    public Object findByEmailAndValidationType(final String email, final String validationType,
            final Continuation<? super CertificateRequest> p2) {
        // Placeholders bind by position: 1 is email and 2 is validationType, so the bind steps
        // below must follow the order of ? in this text.
        final String _sql = "SELECT * FROM certificaterequest WHERE email=? AND validationType=? AND requestNumber!='deleted'";
        // acquire takes a query object from Room's pool sized for two arguments; the count must
        // equal the number of ? in _sql.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null argument is bound as SQL NULL, and email=NULL is never true, so a null email
        // finds no row instead of matching rows whose email is NULL.
        if (email == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, email);
        }
        _argIndex = 2;
        if (validationType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, validationType);
        }
        // A fresh signal per call lets Room cancel the running SQLite query when the calling
        // coroutine is cancelled.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false: the read runs without a transaction; the bound statement is handed to
        // CertificateRequestQuery2 to run.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new CertificateRequestQuery2(this, _statement), p2);
    }

    @Override
    public Object findByDniAndNif(final String dni, final String nif,
            final Continuation<? super CertificateRequest> p2) {
        // Same binding scheme as findByEmailAndValidationType, with dni at 1 and nif at 2; a null
        // in either matches no row.
        final String _sql = "SELECT * FROM certificaterequest WHERE dni=? AND nif=? AND requestNumber!='deleted'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (dni == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, dni);
        }
        _argIndex = 2;
        if (nif == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, nif);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new CertificateRequestQuery3(this, _statement), p2);
    }

    @Override
    public Object updateDni(final long id, final String dni, final String email,
            final String validationType, final Continuation<? super Integer> p3) {
        // The Callable takes id before the DAO and the remaining values after it, so keep each
        // argument in its slot when editing this call.
        return CoroutinesRoom.execute(__db, true, new ImportedCertificateUpdateCall(id, this, dni, email, validationType), p3);
    }

    @Override
    public Object markDeleted(final long id, final Continuation<? super Integer> p1) {
        // Per the interface's query, the row is kept with requestNumber set to 'deleted', so
        // getAllRequests still returns it while every filtered lookup skips it.
        return CoroutinesRoom.execute(__db, true, new DeleteCertificateByIdCallable(this, id), p1);
    }

    @Override
    public Object updateRequestDetails(final long id, final String name,
            final String secondLastName, final String address, final String city,
            final String province, final String country, final String requestStatus, final String dni,
            final Continuation<? super Integer> p9) {
        // The Callable's constructor takes these values in its own order, secondLastName first and
        // id and name last, so match arguments by meaning when editing this call.
        return CoroutinesRoom.execute(__db, true, new UpdateCertificateFieldsCallable(this, secondLastName, address, city, province, country, requestStatus, dni, id, name), p9);
    }

    @Override
    public Object updateRequestNumberAndStatus(final long id, final String requestNumber,
            final String requestStatus, final String dni, final Continuation<? super Integer> p4) {
        // As with updateRequestDetails, UpdateCertificateCallable takes id first and requestNumber
        // last, not in this method's order.
        return CoroutinesRoom.execute(__db, true, new UpdateCertificateCallable(id, this, requestStatus, dni, requestNumber), p4);
    }

    @Override
    public Object getAllRequests(final Continuation<? super List<CertificateRequest>> p1) {
        final String _sql = "SELECT * FROM certificaterequest";
        // Zero placeholders means nothing to bind; without a WHERE clause, rows marked 'deleted'
        // come back too.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new AllCertificateRequestsQuery(this, _statement), p1);
    }

    @Override
    public Object findAllActive(final Continuation<? super List<CertificateRequest>> p1) {
        // Differs from getAllRequests only by the filter, which drops marked rows.
        final String _sql = "SELECT * FROM certificaterequest WHERE requestNumber!='deleted'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new CertificateRequestQueryCall(this, _statement), p1);
    }

    @Override
    public Object findById(final long id, final Continuation<? super CertificateRequest> p1) {
        final String _sql = "SELECT * FROM certificaterequest WHERE id=? AND requestNumber!='deleted'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // id is a primitive long, so it is always bound with bindLong and no null branch is
        // needed.
        _statement.bindLong(_argIndex, id);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new CertificateRequestQuery4(this, _statement), p1);
    }

    @Override
    public Object findByDniNifOnboardingType(final String dni, final String nif,
            final String onboardingTypeName, final Continuation<? super CertificateRequest> p3) {
        // Three placeholders in the order dni, nif, onboardingType; onboardingTypeName is compared
        // as text with the onboardingType column.
        final String _sql = "SELECT * FROM certificaterequest WHERE dni=? AND nif=? AND onboardingType=? AND requestNumber!='deleted'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (dni == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, dni);
        }
        _argIndex = 2;
        if (nif == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, nif);
        }
        _argIndex = 3;
        if (onboardingTypeName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, onboardingTypeName);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new CertificateRequestQuery(this, _statement), p3);
    }

    @Override
    public Object findByDniEmailLastNameNif(final String dni, final String email,
            final String lastName, final String nif,
            final Continuation<? super CertificateRequest> p4) {
        // Four placeholders bound in the order dni, email, lastName, nif; all must match exactly,
        // so a null in any one returns no row.
        final String _sql = "SELECT * FROM certificaterequest WHERE dni=? AND email=? AND lastName=? AND nif=? AND requestNumber!='deleted'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        if (dni == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, dni);
        }
        _argIndex = 2;
        if (email == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, email);
        }
        _argIndex = 3;
        if (lastName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, lastName);
        }
        _argIndex = 4;
        if (nif == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, nif);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new CertificateRequestLoader(this, _statement), p4);
    }
}
