package es.allalia.ceres.certificadoDigitalFNMT.data.local.model

import android.annotation.SuppressLint

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import java.text.SimpleDateFormat
import java.util.Date

/** Log model */
@Keep
@Entity
data class LogRecord(
    @ColumnInfo(name = "tag") val tag: String?,
    @ColumnInfo(name = "message") val message: String,
    @ColumnInfo(name = "level") val level: String,
    @ColumnInfo(name = "deviceModel") val deviceModel: String,
    @ColumnInfo(name = "androidVersion") val androidVersion: String,
    @ColumnInfo(name = "appVersion") val appVersion: String,
    @ColumnInfo(name = "stackTrace") val stackTrace: String?,
    @ColumnInfo(defaultValue = "0", name = "id") @PrimaryKey(autoGenerate = true) val id: Long = AUTO_INCREMENT_ID,
    @ColumnInfo(name = "timestamp") val timestamp: Long = System.currentTimeMillis(),
    ) {
    @SuppressLint("SimpleDateFormat")
    override fun toString(): String {
        // The pattern's z appends the default time zone's short name.
        val dateFormat = SimpleDateFormat("yyyy.MM.dd HH:mm:ss z")
        val formattedDate = dateFormat.format(Date(timestamp))
        // A null stack trace gives an empty string, so no StackTrace header is printed.
        val stackTraceMsg = stackTrace?.let { "\n                StackTrace:\n                $it\n            ".trimIndent() } ?: ""
        // trimIndent removes the shared indentation and the blank edge lines, and trim drops what
        // an empty stack-trace line leaves behind.
        return "\n            [$level] $formattedDate\n            Device model: $deviceModel\n            Android version: $androidVersion\n            App version: $appVersion\n            TAG: ${tag ?: "Unknown"}\n            Message:\n            $message\n            $stackTraceMsg\n        "
            .trimIndent()
            .trim()
    }

    companion object {
        /**
         * Room treats 0 in an autoGenerate key as unset and assigns a new id on insert.
         */
        const val AUTO_INCREMENT_ID = 0L
    }
}
