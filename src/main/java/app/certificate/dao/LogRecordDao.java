package app.certificate.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.LogRecord;

/**
 * Room generates this interface's implementation. Each method takes a continuation parameter and
 * returns Object.
 */
@Dao
public interface LogRecordDao {

    // Method to insert a log record into the database
    @Insert
    Object insertLogRecord(LogRecord logRecord, InsertLogRecordContinuation continuation);

    // Method to get all log records from the database
    @Query("SELECT * FROM logrecord")
    Object getLogRecords(GetLogRecordsContinuation continuation);
}
