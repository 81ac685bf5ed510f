/*
 * Concrete CertRequestDatabase that Room instantiates. createOpenHelper wraps a RoomOpenHelper
 * delegate with the helper factory from the database configuration. For Factory.create that
 * factory is the SQLCipher SupportFactory. The delegate creates or drops the CertificateRequest
 * table, relays lifecycle events to registered callbacks, and checks the on-disk schema against an
 * expected column map. An invalidation tracker watches that table. clearAllTables empties it and
 * compacts the file. The DAO is built lazily once and shared.
 */
package es.allalia.ceres.certificadoDigitalFNMT.data.local.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.DBUtil
import androidx.room.util.TableInfo

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import java.util.Collections

import app.certificate.dao.CertificateRequestDao
import app.certificate.dao.CertificateRequestDao_Impl

public class CertRequestDatabase_Impl : CertRequestDatabase() {
  /**
   * A default lazy is synchronized, so concurrent first calls to certificateRequestDao still get
   * one shared CertificateRequestDao_Impl.
   */
  private val _certificateRequestDao: Lazy<CertificateRequestDao> = lazy {
    CertificateRequestDao_Impl(this)
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The 6 passed to Delegate must equal the @Database version. RoomOpenHelper compares it with
    // the file's stored version to decide between creating the schema, migrating or opening as is.
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(6) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // Every NOT NULL DEFAULT clause here has to match the defaultValue string given for that
        // column in onValidateSchema, e.g. nif uses '' in both places. Otherwise validation
        // rejects a freshly created file.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CertificateRequest` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, `dni` TEXT NOT NULL, `nif` TEXT NOT NULL DEFAULT '', `name` TEXT NOT NULL, `lastName` TEXT NOT NULL, `secondLastName` TEXT NOT NULL, `email` TEXT NOT NULL, `associatedEmail` INTEGER NOT NULL, `address` TEXT NOT NULL, `city` TEXT NOT NULL, `province` TEXT NOT NULL, `country` TEXT NOT NULL, `postalCode` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, `algorithm` TEXT NOT NULL, `requestNumber` TEXT NOT NULL, `requestDate` TEXT NOT NULL, `requestStatus` TEXT NOT NULL, `validSince` TEXT NOT NULL, `validUntil` TEXT NOT NULL, `privateP8` TEXT NOT NULL, `privateP8CRC` TEXT NOT NULL, `downloadedP7` TEXT NOT NULL, `downloadRequestNumber` TEXT NOT NULL, `downloadSerialNumber` TEXT NOT NULL, `lastStepOfRequest` TEXT NOT NULL, `validationType` TEXT NOT NULL, `certificateExpirationDate` TEXT NOT NULL, `onboardingType` TEXT NOT NULL DEFAULT '', `videoidIdentificationStartTime` INTEGER, `videoidIdentificationSumMillis` INTEGER NOT NULL DEFAULT 0, `videoidIdentificationAttempts` INTEGER NOT NULL DEFAULT 0, `videoidPaymentStartTime` INTEGER, `videoidPaymentSumMillis` INTEGER NOT NULL DEFAULT 0, `videoidPaymentAttempts` INTEGER NOT NULL DEFAULT 0, `videoidApprovalStartTime` INTEGER, `videoidApprovalSumMillis` INTEGER NOT NULL DEFAULT 0, `videoidApprovalAttempts` INTEGER NOT NULL DEFAULT 0, `companyName` TEXT NOT NULL DEFAULT '', `companyCountry` TEXT NOT NULL DEFAULT '', `companyAddress` TEXT NOT NULL DEFAULT '', `companyCity` TEXT NOT NULL DEFAULT '', `companyProvince` TEXT NOT NULL DEFAULT '', `companyPostalCode` TEXT NOT NULL DEFAULT '')")
        // Room keeps the schema identity hash in row 42 of this table. The value written must
        // equal the first hash passed to RoomOpenHelper below, or the next open reports a
        // mismatch.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd2dd36bf2a65a6ebef059098b270ea75')")
      }

      // Runs for destructive migration. The table is dropped before callbacks are told, so
      // callbacks see the schema already gone.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `CertificateRequest`")
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          // With an empty list the range is 0..-1, which is empty, so no callback runs.
          for (_i: Int in 0..(_callbacks.size - 1)) {
            _callbacks.get(_i).onDestructiveMigration(db)
          }
        }
      }

      // Invoked after createAllTables on a brand new file, letting registered callbacks seed or
      // inspect the fresh schema.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i: Int in 0..(_callbacks.size - 1)) {
            _callbacks.get(_i).onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // The opened database is stored, and the invalidation tracker initialized, before user
        // callbacks run. Any query a callback makes therefore goes through a ready database.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i: Int in 0..(_callbacks.size - 1)) {
            _callbacks.get(_i).onOpen(db)
          }
        }
      }

      // Removes Room's FTS content-sync triggers before migrations run, so schema changes are not
      // blocked by them.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        DBUtil.dropFtsSyncTriggers(db)
      }

      // Nothing is needed after migrating, since onValidateSchema follows and checks the result.
      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // TableInfo.read reads the real table. Any difference in a column's type, nullability,
      // primary key position or default returns an invalid result, and Room then refuses to open
      // the database. Column arguments are name, type, notNull, primary key position, default SQL
      // text and creation source.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Capacity 44 equals the number of columns put below.
        val _columnsCertificateRequest: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(44)
        // id is primary key position 1 with default "0". Every other column uses 0, meaning not
        // part of the key.
        _columnsCertificateRequest.put("id", TableInfo.Column("id", "INTEGER", true, 1, "0", 1))
        _columnsCertificateRequest.put("dni", TableInfo.Column("dni", "TEXT", true, 0, null, 1))
        // Defaults are compared as SQL text, so the expected value is the quoted literal '' rather
        // than an empty string.
        _columnsCertificateRequest.put("nif", TableInfo.Column("nif", "TEXT", true, 0, "''", 1))
        _columnsCertificateRequest.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsCertificateRequest.put("lastName", TableInfo.Column("lastName", "TEXT", true, 0,
            null, 1))
        _columnsCertificateRequest.put("secondLastName", TableInfo.Column("secondLastName", "TEXT",
            true, 0, null, 1))
        _columnsCertificateRequest.put("email", TableInfo.Column("email", "TEXT", true, 0, null, 1))
        _columnsCertificateRequest.put("associatedEmail", TableInfo.Column("associatedEmail",
            "INTEGER", true, 0, null, 1))
        _columnsCertificateRequest.put("address", TableInfo.Column("address", "TEXT", true, 0, null,
            1))
        _columnsCertificateRequest.put("city", TableInfo.Column("city", "TEXT", true, 0, null, 1))
        _columnsCertificateRequest.put("province", TableInfo.Column("province", "TEXT", true, 0,
            null, 1))
        _columnsCertificateRequest.put("country", TableInfo.Column("country", "TEXT", true, 0, null,
            1))
        _columnsCertificateRequest.put("postalCode", TableInfo.Column("postalCode", "TEXT", true, 0,
            null, 1))
        _columnsCertificateRequest.put("phoneNumber", TableInfo.Column("phoneNumber", "TEXT", true,
            0, null, 1))
        _columnsCertificateRequest.put("algorithm", TableInfo.Column("algorithm", "TEXT", true, 0,
            null, 1))
        _columnsCertificateRequest.put("requestNumber", TableInfo.Column("requestNumber", "TEXT",
            true, 0, null, 1))
        _columnsCertificateRequest.put("requestDate", TableInfo.Column("requestDate", "TEXT", true,
            0, null, 1))
        _columnsCertificateRequest.put("requestStatus", TableInfo.Column("requestStatus", "TEXT",
            true, 0, null, 1))
        _columnsCertificateRequest.put("validSince", TableInfo.Column("validSince", "TEXT", true, 0,
            null, 1))
        _columnsCertificateRequest.put("validUntil", TableInfo.Column("validUntil", "TEXT", true, 0,
            null, 1))
        _columnsCertificateRequest.put("privateP8", TableInfo.Column("privateP8", "TEXT", true, 0,
            null, 1))
        _columnsCertificateRequest.put("privateP8CRC", TableInfo.Column("privateP8CRC", "TEXT", true,
            0, null, 1))
        _columnsCertificateRequest.put("downloadedP7", TableInfo.Column("downloadedP7", "TEXT", true,
            0, null, 1))
        _columnsCertificateRequest.put("downloadRequestNumber",
            TableInfo.Column("downloadRequestNumber", "TEXT", true, 0, null, 1))
        _columnsCertificateRequest.put("downloadSerialNumber",
            TableInfo.Column("downloadSerialNumber", "TEXT", true, 0, null, 1))
        _columnsCertificateRequest.put("lastStepOfRequest", TableInfo.Column("lastStepOfRequest",
            "TEXT", true, 0, null, 1))
        _columnsCertificateRequest.put("validationType", TableInfo.Column("validationType", "TEXT",
            true, 0, null, 1))
        _columnsCertificateRequest.put("certificateExpirationDate",
            TableInfo.Column("certificateExpirationDate", "TEXT", true, 0, null, 1))
        _columnsCertificateRequest.put("onboardingType", TableInfo.Column("onboardingType", "TEXT",
            true, 0, "''", 1))
        // The three StartTime columns are the only nullable ones here (notNull false, no default),
        // matching the INTEGER without NOT NULL in the CREATE statement.
        _columnsCertificateRequest.put("videoidIdentificationStartTime",
            TableInfo.Column("videoidIdentificationStartTime", "INTEGER", false, 0, null, 1))
        _columnsCertificateRequest.put("videoidIdentificationSumMillis",
            TableInfo.Column("videoidIdentificationSumMillis", "INTEGER", true, 0, "0", 1))
        _columnsCertificateRequest.put("videoidIdentificationAttempts",
            TableInfo.Column("videoidIdentificationAttempts", "INTEGER", true, 0, "0", 1))
        _columnsCertificateRequest.put("videoidPaymentStartTime",
            TableInfo.Column("videoidPaymentStartTime", "INTEGER", false, 0, null, 1))
        _columnsCertificateRequest.put("videoidPaymentSumMillis",
            TableInfo.Column("videoidPaymentSumMillis", "INTEGER", true, 0, "0", 1))
        _columnsCertificateRequest.put("videoidPaymentAttempts",
            TableInfo.Column("videoidPaymentAttempts", "INTEGER", true, 0, "0", 1))
        _columnsCertificateRequest.put("videoidApprovalStartTime",
            TableInfo.Column("videoidApprovalStartTime", "INTEGER", false, 0, null, 1))
        _columnsCertificateRequest.put("videoidApprovalSumMillis",
            TableInfo.Column("videoidApprovalSumMillis", "INTEGER", true, 0, "0", 1))
        _columnsCertificateRequest.put("videoidApprovalAttempts",
            TableInfo.Column("videoidApprovalAttempts", "INTEGER", true, 0, "0", 1))
        _columnsCertificateRequest.put("companyName", TableInfo.Column("companyName", "TEXT", true,
            0, "''", 1))
        _columnsCertificateRequest.put("companyCountry", TableInfo.Column("companyCountry", "TEXT",
            true, 0, "''", 1))
        _columnsCertificateRequest.put("companyAddress", TableInfo.Column("companyAddress", "TEXT",
            true, 0, "''", 1))
        _columnsCertificateRequest.put("companyCity", TableInfo.Column("companyCity", "TEXT", true,
            0, "''", 1))
        _columnsCertificateRequest.put("companyProvince", TableInfo.Column("companyProvince", "TEXT",
            true, 0, "''", 1))
        _columnsCertificateRequest.put("companyPostalCode",
            TableInfo.Column("companyPostalCode", "TEXT", true, 0, "''", 1))
        // Both sets are empty because the table declares no foreign keys or indices. An index
        // added to the file without being listed here makes validation fail.
        val _foreignKeysCertificateRequest: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesCertificateRequest: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoCertificateRequest: TableInfo = TableInfo("CertificateRequest", _columnsCertificateRequest, _foreignKeysCertificateRequest, _indicesCertificateRequest)
        val _existingCertificateRequest: TableInfo = TableInfo.read(db, "CertificateRequest")
        // The comparison covers table name, columns, foreign keys and indices together.
        if (!_infoCertificateRequest.equals(_existingCertificateRequest)) {
          // The message carries both expected and found descriptions, so a failed open shows
          // exactly which column differs.
          return RoomOpenHelper.ValidationResult(false, "CertificateRequest(es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest).\n"
                  + " Expected:\n" + _infoCertificateRequest + "\n"
                  + " Found:\n" + _existingCertificateRequest)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "d2dd36bf2a65a6ebef059098b270ea75", "def605b3df18af1942e428adf668a4bf")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    // The helper factory comes from the configuration, so encryption is decided by whatever
    // openHelperFactory the builder was given.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Only CertificateRequest is tracked, with no FTS shadow tables or views. Observers of that
   * table are told when writes change it.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "CertificateRequest")
  }

  /**
   * Must not run on the main thread. The delete is inside a transaction, so a failure rolls it
   * back.
   */
  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.getOpenHelper().getWritableDatabase()
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `CertificateRequest`")
      super.setTransactionSuccessful()
    } finally {
      // The finally block runs even if the delete throws. A FULL WAL checkpoint pushes the changes
      // into the main file before compaction.
      super.endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite cannot VACUUM inside a transaction, so compaction is skipped when the caller
      // already holds an outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Tells Room that CertificateRequestDao needs no type converters.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>,
        List<Class<*>>>()
    _typeConvertersMap.put(CertificateRequestDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  /**
   * Empty because none of the declared auto-migrations uses a spec class, so the
   * autoMigrationSpecs map passed below is not read.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * Room chains these by their from and to versions. A file stored at version 3, for example, runs
   * 3_4, then 4_5, then 5_6 to reach 6.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf<Migration>()
    _autoMigrations.add(CertRequestDatabase_AutoMigration_1_2_Impl())
    _autoMigrations.add(CertRequestDatabase_AutoMigration_2_3_Impl())
    _autoMigrations.add(CertRequestDatabase_AutoMigration_3_4_Impl())
    _autoMigrations.add(CertRequestDatabase_AutoMigration_4_5_Impl())
    _autoMigrations.add(CertRequestDatabase_AutoMigration_5_6_Impl())
    return _autoMigrations
  }

  public override fun certificateRequestDao(): CertificateRequestDao = _certificateRequestDao.value
}
