package es.allalia.ceres.certificadoDigitalFNMT.data.local.model

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Clase del objeto que define un certificado y su información asociada
 * como entidad de base de datos
 */
@Entity
@Keep
data class ImportedCertificate(
    /**
     * Atributo del certificado (identificador del certificado en la base de datos)
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Int? = null,
    /**
     * Atributo del certificado (alias del certificado)
     */
    @ColumnInfo(name = "alias")
    val alias: String = "",
    /**
     * Atributo del certificado (usuario del certificado)
     */
    @ColumnInfo(name = "commonName")
    val commonName: String = "",
    /**
     * Atributo del certificado (nombre asociado al certificado)
     */
    @ColumnInfo(name = "name")
    val name: String = "",
    /**
     * Atributo del certificado (apellidos del usuario asociados al certificado)
     */
    @ColumnInfo(name = "surname")
    val surname: String = "",
    /**
     * Atributo del certificado (entidad emisora del certificado)
     */
    @ColumnInfo(name = "issuer")
    val issuer: String,
    /**
     * Atributo del certificado (fecha de expiración del certificado)
     */
    @ColumnInfo(name = "expirationDate")
    val expirationDate: String = "",
    /**
     * Atributo del certificado (email asociado al certificado)
     */
    @ColumnInfo(name = "email")
    val email: String = "",
    /**
     * Atributo del certificado (documento del usuario del certificado)
     */
    @ColumnInfo(name = "document")
    val document: String = "",
    /**
     * Atributo del certificado (número de serie del certificado)
     */
    @ColumnInfo(name = "serialNumber")
    val serialNumber: String = "",
    /**
     * Atributo del certificado (uso del certificado)
     */
    @ColumnInfo(name = "usage")
    val usage: String = "",
    /**
     * Atributo del certificado (estado del certificado)
     */
    @ColumnInfo(name = "state")
    val state: String = "",
    /**
     * Atributo del certificado (código hash del certificado)
     */
    @ColumnInfo(name = "hash")
    val hash: String = ""
)
