/*
 * Declares the Room database for LogRecord entries, a shared instance slot and a factory that
 * builds the database over an encrypted file. create turns the key from DatabaseKeyProvider into a
 * SQLCipher passphrase and installs it as Room's open helper factory, so every read and write of
 * FNMTLogRecords.db passes through the cipher.
 */
package es.allalia.ceres.certificadoDigitalFNMT.data.local.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import g.AppContext
import app.database.crypto.DatabaseKeyProvider
import app.certificate.dao.LogRecordDao
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.LogRecord
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory

@Database(entities = [LogRecord::class], version = 1, exportSchema = true)
abstract class LogRecordDatabase : RoomDatabase() {

    abstract fun getLogRecordDao(): LogRecordDao
    companion object {

        /**
         * Volatile so a value written on one thread is visible to others; create does not assign
         * it, so callers must set it themselves.
         */
        @JvmField
        @Volatile
        var instance: LogRecordDatabase? = null
    }
    object LogRecordDatabaseFactory {
        @JvmStatic
        fun create(context: Context, appContext: AppContext): LogRecordDatabase {

            // The database file is encrypted with SQLCipher using the key from DatabaseKeyProvider
            val factory = SupportFactory(
                SQLiteDatabase.getBytes(
                    DatabaseKeyProvider(context, appContext).loadDatabaseKey()
                )
            )
            return Room.databaseBuilder(
                context.applicationContext,
                LogRecordDatabase::class.java,
                "FNMTLogRecords.db"
            ).openHelperFactory(factory)
                .build()
        }
    }
}
