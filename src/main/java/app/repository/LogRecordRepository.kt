package app.repository

import app.model.Outcome

/**
 * The app's stored log records (implemented by LogRecordRepositoryImpl).
 */
interface LogRecordRepository {
    /** All stored records as the text of the log file that is shared. */
    suspend fun prepareLogsFileContent(): Outcome<String>
}
