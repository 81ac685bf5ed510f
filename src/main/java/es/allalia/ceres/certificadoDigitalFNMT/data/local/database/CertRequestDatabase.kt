/*
 * Declares a Room database over the single CertificateRequest entity at schema version 6. Five
 * chained auto-migrations cover every step from version 1. Factory.create opens it through a
 * SQLCipher SupportFactory keyed with the bytes DatabaseKeyProvider loads. Factory.create never
 * assigns instance, so any caching in it is left to callers.
 */
package es.allalia.ceres.certificadoDigitalFNMT.data.local.database

import android.content.Context

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import app.database.crypto.DatabaseKeyProvider

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest

import g.AppContext

import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory

import app.certificate.dao.CertificateRequestDao

/**
 * An on-device file at any version from 1 to 5 is upgraded one step at a time up to 6. Raising the
 * version needs a matching new migration, or Room fails on open.
 */
@Database(entities = [CertificateRequest::class], version = 6, exportSchema = true,
    autoMigrations = [
        AutoMigration(from = 1, to = 2),
        AutoMigration(from = 2, to = 3),
        AutoMigration(from = 3, to = 4),
        AutoMigration(from = 4, to = 5),
        AutoMigration(from = 5, to = 6)
    ])
abstract class CertRequestDatabase : RoomDatabase() {

    abstract fun certificateRequestDao(): CertificateRequestDao
    companion object {
        /**
         * Volatile, so a value written by one thread is seen by others, but nothing here guards
         * against two threads each creating a database.
         */
        @Volatile
        var instance: CertRequestDatabase? = null

    }

    object Factory {
        fun create(context: Context, appContext: AppContext): CertRequestDatabase {
            // The same loaded key must be used every time the file is opened. Otherwise SQLCipher
            // cannot read the existing database.
            val factory = SupportFactory(SQLiteDatabase.getBytes(DatabaseKeyProvider(context, appContext).loadDatabaseKey()))

            // applicationContext is passed so the database does not keep a reference to a
            // shorter-lived context such as an Activity.
            return Room.databaseBuilder(context.applicationContext, CertRequestDatabase::class.java, "FNMTCertificateRequests.db")
                .openHelperFactory(factory)
                .build()

        }
    }
}
