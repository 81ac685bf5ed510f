package app.certificate.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.LogRecord

/**
 * Room generates this interface's implementation. Each method is a suspend function, so the
 * implementation takes a continuation parameter and returns Object.
 */
@Dao
interface LogRecordDao {

    // Method to insert a log record into the database
    @Insert
    suspend fun insertLogRecord(logRecord: LogRecord)

    // Method to get all log records from the database
    @Query("SELECT * FROM logrecord")
    suspend fun getLogRecords(): List<LogRecord>
}
