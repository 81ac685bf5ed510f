/*
 * Declares a Room database over ImportedCertificate at version 1 with schema export off and no
 * migrations. Factory.create opens it through a SQLCipher SupportFactory keyed by
 * DatabaseKeyProvider, in its own file separate from the certificate request database. The
 * companion's volatile instance is not assigned by anything here.
 */
package es.allalia.ceres.certificadoDigitalFNMT.data.local.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import app.database.crypto.DatabaseKeyProvider

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate

import g.AppContext

import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory

import app.certificate.dao.ImportedCertificateDao

/**
 * At version 1 with no migrations listed, any later version bump needs migrations added, or Room
 * cannot open files already on the device.
 */
@Database(entities = [ImportedCertificate::class], version = 1, exportSchema = false)
abstract class ImportedCertificatesDatabase : RoomDatabase() {

    abstract val importedCertificateDao: ImportedCertificateDao

    companion object {
        @Volatile
        var instance: ImportedCertificatesDatabase? = null
    }

    object Factory {
        fun create(context: Context, appContext: AppContext): ImportedCertificatesDatabase {
            // The key comes from the same provider as the request database, and it must stay
            // stable for existing files to remain readable.
            val factory = SupportFactory(SQLiteDatabase.getBytes(DatabaseKeyProvider(context, appContext).loadDatabaseKey()))

            return Room.databaseBuilder(context.applicationContext, ImportedCertificatesDatabase::class.java, "FNMTImportedCertificates.db")
                .openHelperFactory(factory)
                .build()
        }
    }

}
