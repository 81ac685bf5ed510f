/*
 * Wraps the log record DAO so that reads and writes come back as Outcome values instead of raw
 * results or nulls.
 */
package cert.request.datasource

import app.error.AppError
import app.model.Outcome
import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.LogRecordDatabase
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.LogRecord

class LogRecordDBDataSource(val database: LogRecordDatabase) {

    suspend fun getAllLogRecords(): Outcome<List<LogRecord>> {
        return database.getLogRecordDao().getLogRecords()?.let {
            Outcome.Success(it)
        } ?: kotlin.run {
            // Only a null list from the DAO ends up here; an empty list still counts as Success.
            Outcome.Failure(AppError(Throwable("Failed to get all log records"), 0))
        }
    }

    suspend fun saveLogRecord(logRecord: LogRecord): Outcome<Unit> {
        database.getLogRecordDao().insertLogRecord(logRecord)
        return Outcome.Success(Unit)
    }
}
