/*
 * Room-backed access to the imported certificates table: insert gives the new row ids, delete and
 * update give how many rows changed, and the lookups give null when no row matches.
 */
package app.certificate.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate

@Dao
interface ImportedCertificateDao {

    @Insert
    suspend fun insert(vararg certificates: ImportedCertificate): List<Long>

    @Delete
    suspend fun delete(vararg certificates: ImportedCertificate): Int

    @Update
    suspend fun update(vararg certificates: ImportedCertificate): Int

    @Query("SELECT * FROM importedcertificate WHERE id=:id")
    suspend fun findById(id: Int): ImportedCertificate?

    @Query("SELECT * FROM importedcertificate")
    suspend fun getAll(): List<ImportedCertificate>

    /**
     * State is compared as exact text, so any other state value is left out.
     */
    @Query("SELECT * FROM importedcertificate WHERE state='ACTIVE' OR state='UNDEFINED'")
    suspend fun getActiveOrUndefined(): List<ImportedCertificate>

    /**
     * With several rows sharing a hash, Room returns the first one it reads.
     */
    @Query("SELECT * FROM importedcertificate WHERE hash=:hash")
    suspend fun findByHash(hash: String): ImportedCertificate?
}
