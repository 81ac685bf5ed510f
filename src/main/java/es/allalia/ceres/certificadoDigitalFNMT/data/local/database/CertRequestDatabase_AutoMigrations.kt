package es.allalia.ceres.certificadoDigitalFNMT.data.local.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/*
 * Room's auto migrations of CertRequestDatabase, one for each step of the chain 1 to 6. The
 * schemas of versions 1 to 5 are not in the tree, so every step brings CertificateRequest to the
 * version 6 schema of CertRequestDatabase_Impl, the way Room's auto migration rebuilds a changed
 * table: a new table with that schema, the columns the old table has copied over, the old table
 * dropped and the new one renamed. A column the old table lacks takes its default.
 */
public class CertRequestDatabase_AutoMigration_1_2_Impl : Migration(1, 2) {
  public override fun migrate(database: SupportSQLiteDatabase) = rebuildCertificateRequest(database)
}

public class CertRequestDatabase_AutoMigration_2_3_Impl : Migration(2, 3) {
  public override fun migrate(database: SupportSQLiteDatabase) = rebuildCertificateRequest(database)
}

public class CertRequestDatabase_AutoMigration_3_4_Impl : Migration(3, 4) {
  public override fun migrate(database: SupportSQLiteDatabase) = rebuildCertificateRequest(database)
}

public class CertRequestDatabase_AutoMigration_4_5_Impl : Migration(4, 5) {
  public override fun migrate(database: SupportSQLiteDatabase) = rebuildCertificateRequest(database)
}

public class CertRequestDatabase_AutoMigration_5_6_Impl : Migration(5, 6) {
  public override fun migrate(database: SupportSQLiteDatabase) = rebuildCertificateRequest(database)
}

private fun rebuildCertificateRequest(db: SupportSQLiteDatabase) {
  db.execSQL("CREATE TABLE IF NOT EXISTS `_new_CertificateRequest` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, `dni` TEXT NOT NULL, `nif` TEXT NOT NULL DEFAULT '', `name` TEXT NOT NULL, `lastName` TEXT NOT NULL, `secondLastName` TEXT NOT NULL, `email` TEXT NOT NULL, `associatedEmail` INTEGER NOT NULL, `address` TEXT NOT NULL, `city` TEXT NOT NULL, `province` TEXT NOT NULL, `country` TEXT NOT NULL, `postalCode` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, `algorithm` TEXT NOT NULL, `requestNumber` TEXT NOT NULL, `requestDate` TEXT NOT NULL, `requestStatus` TEXT NOT NULL, `validSince` TEXT NOT NULL, `validUntil` TEXT NOT NULL, `privateP8` TEXT NOT NULL, `privateP8CRC` TEXT NOT NULL, `downloadedP7` TEXT NOT NULL, `downloadRequestNumber` TEXT NOT NULL, `downloadSerialNumber` TEXT NOT NULL, `lastStepOfRequest` TEXT NOT NULL, `validationType` TEXT NOT NULL, `certificateExpirationDate` TEXT NOT NULL, `onboardingType` TEXT NOT NULL DEFAULT '', `videoidIdentificationStartTime` INTEGER, `videoidIdentificationSumMillis` INTEGER NOT NULL DEFAULT 0, `videoidIdentificationAttempts` INTEGER NOT NULL DEFAULT 0, `videoidPaymentStartTime` INTEGER, `videoidPaymentSumMillis` INTEGER NOT NULL DEFAULT 0, `videoidPaymentAttempts` INTEGER NOT NULL DEFAULT 0, `videoidApprovalStartTime` INTEGER, `videoidApprovalSumMillis` INTEGER NOT NULL DEFAULT 0, `videoidApprovalAttempts` INTEGER NOT NULL DEFAULT 0, `companyName` TEXT NOT NULL DEFAULT '', `companyCountry` TEXT NOT NULL DEFAULT '', `companyAddress` TEXT NOT NULL DEFAULT '', `companyCity` TEXT NOT NULL DEFAULT '', `companyProvince` TEXT NOT NULL DEFAULT '', `companyPostalCode` TEXT NOT NULL DEFAULT '')")
  val _newColumns = columnsOf(db, "_new_CertificateRequest")
  val _copied = columnsOf(db, "CertificateRequest").filter { it in _newColumns }.joinToString(",") { "`$it`" }
  db.execSQL("INSERT INTO `_new_CertificateRequest` ($_copied) SELECT $_copied FROM `CertificateRequest`")
  db.execSQL("DROP TABLE `CertificateRequest`")
  db.execSQL("ALTER TABLE `_new_CertificateRequest` RENAME TO `CertificateRequest`")
}

private fun columnsOf(db: SupportSQLiteDatabase, table: String): List<String> =
  db.query("PRAGMA table_info(`$table`)").use { _cursor ->
    val _names = ArrayList<String>()
    while (_cursor.moveToNext()) _names.add(_cursor.getString(_cursor.getColumnIndexOrThrow("name")))
    _names
  }
