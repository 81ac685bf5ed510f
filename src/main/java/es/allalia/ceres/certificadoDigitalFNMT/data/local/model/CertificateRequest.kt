/*
 * Defines one Room row that holds a single certificate request from start to finish. The row
 * stores the applicant's identity and address, the chosen algorithm, request and validity data,
 * key and downloaded-certificate strings, and company details. It also keeps per-stage videoid
 * timing data: a nullable start time, summed milliseconds and an attempt count. Most text columns
 * default to an empty string, so a new row can be built before later steps fill them in. Because
 * it is an immutable data class, each step stores progress by writing a changed copy.
 */
package es.allalia.ceres.certificadoDigitalFNMT.data.local.model

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With no tableName, Room names the table after the class, and Keep stops code shrinking from
 * removing or renaming it. With autoGenerate, Room only creates a key when id is 0, so the
 * System.currentTimeMillis() default is normally stored as the key itself. For example, a request
 * made at 1700000000000 ms gets that number as its id. Column defaultValue entries only set the
 * SQL schema defaults. The lastStep property is stored in the column "lastStepOfRequest", so
 * queries must use that column name.
 */
@Keep
@Entity
data class CertificateRequest(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id", defaultValue = "0") val id: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "dni") val dni: String,
    @ColumnInfo(name = "nif", defaultValue = "") val nif: String = "",
    @ColumnInfo(name ="name") val name: String = "",
    @ColumnInfo(name ="lastName") val lastName: String,
    @ColumnInfo(name = "secondLastName") val secondLastName: String = "",
    @ColumnInfo(name = "email") val email: String,
    @ColumnInfo(name = "associatedEmail") val associatedEmail: Boolean,
    @ColumnInfo(name = "address") val address: String,
    @ColumnInfo(name = "city") val city: String,
    @ColumnInfo(name = "province") val province: String,
    @ColumnInfo(name = "country") val country: String,
    @ColumnInfo(name = "postalCode") val postalCode: String,
    @ColumnInfo(name = "phoneNumber") val phoneNumber: String,
    @ColumnInfo(name = "algorithm") val algorithm: String,
    @ColumnInfo(name = "requestNumber") val requestNumber: String = "",
    @ColumnInfo(name = "requestDate") val requestDate: String = "",
    @ColumnInfo(name = "requestStatus") val requestStatus: String = "",
    @ColumnInfo(name = "validSince") val validSince: String,
    @ColumnInfo(name = "validUntil") val validUntil: String,
    @ColumnInfo(name = "privateP8") val privateP8: String = "",
    @ColumnInfo(name = "privateP8CRC") val privateP8CRC: String = "",
    @ColumnInfo(name = "downloadedP7") val downloadedP7: String = "",
    @ColumnInfo(name = "downloadRequestNumber") val downloadRequestNumber: String = "",
    @ColumnInfo(name = "downloadSerialNumber") val downloadSerialNumber: String = "",
    @ColumnInfo(name = "lastStepOfRequest") val lastStep: String = "",
    @ColumnInfo(name = "validationType") val validationType: String = "",
    @ColumnInfo(name = "certificateExpirationDate") val certificateExpirationDate: String = "",
    @ColumnInfo(name = "onboardingType", defaultValue = "") val onboardingType: String = "",
    @ColumnInfo(name = "videoidIdentificationStartTime") val videoidIdentificationStartTime: Long? = null,
    @ColumnInfo(name = "videoidIdentificationSumMillis", defaultValue = "0") val videoidIdentificationSumMillis: Long = 0L,
    @ColumnInfo(name = "videoidIdentificationAttempts", defaultValue = "0") val videoidIdentificationAttempts: Int = 0,
    @ColumnInfo(name = "videoidPaymentStartTime") val videoidPaymentStartTime: Long? = null,
    @ColumnInfo(name = "videoidPaymentSumMillis", defaultValue = "0") val videoidPaymentSumMillis: Long = 0L,
    @ColumnInfo(name = "videoidPaymentAttempts", defaultValue = "0") val videoidPaymentAttempts: Int = 0,
    @ColumnInfo(name = "videoidApprovalStartTime") val videoidApprovalStartTime: Long? = null,
    @ColumnInfo(name = "videoidApprovalSumMillis", defaultValue = "0") val videoidApprovalSumMillis: Long = 0L,
    @ColumnInfo(name = "videoidApprovalAttempts", defaultValue = "0") val videoidApprovalAttempts: Int = 0,
    @ColumnInfo(name = "companyName", defaultValue = "") val companyName: String = "",
    @ColumnInfo(name = "companyCountry", defaultValue = "") val companyCountry: String = "",
    @ColumnInfo(name = "companyAddress", defaultValue = "") val companyAddress: String = "",
    @ColumnInfo(name = "companyCity", defaultValue = "") val companyCity: String = "",
    @ColumnInfo(name = "companyProvince", defaultValue = "") val companyProvince: String = "",
    @ColumnInfo(name = "companyPostalCode", defaultValue = "") val companyPostalCode: String = ""
)
