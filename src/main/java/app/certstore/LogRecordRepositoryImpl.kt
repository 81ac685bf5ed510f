/*
 * Builds the text of a logs file from the stored log records: a successful read is joined into one
 * string and a failed read is passed on as the result.
 */
package app.certstore

import cert.request.datasource.LogRecordDBDataSource
import app.model.Outcome
import app.repository.LogRecordRepository

/**
 * Implementation of [LogRecordRepository]
 *
 * @property dataSource source of the stored log records
 */
class LogRecordRepositoryImpl(val dataSource: LogRecordDBDataSource) : LogRecordRepository {

    override suspend fun prepareLogsFileContent(): Outcome<String> {
        return when (val recordsOutcome = dataSource.getAllLogRecords()) {
            is Outcome.Success -> {
                // Records are separated by a blank line: two records give "A\n\nB", one gives just
                // its text, and an empty list gives an empty string.
                val logsData = recordsOutcome.value.joinToString("\n\n") { it.toString() }

                Outcome.Success(logsData)
            }

            is Outcome.Failure -> {
                // The failure is returned through cast() rather than wrapped in a new Outcome.
                recordsOutcome.cast()
            }
        }
    }
}
