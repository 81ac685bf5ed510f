/*
 * Implements LogRecordDatabase over a single LogRecord table through Room. createOpenHelper wraps
 * a RoomOpenHelper delegate. On a new file the delegate builds the table and identity row. On
 * later opens it checks the on-disk schema, and it relays create, open and destructive-migration
 * events to registered callbacks. The helper itself comes from the configured factory, which
 * LogRecordDatabaseFactory sets to SQLCipher's SupportFactory. onOpen keeps the handle and starts
 * tracking LogRecord, and the DAO is created lazily against this instance.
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
import app.certificate.dao.LogRecordDao
import app.certificate.dao.LogRecordDaoImpl

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class LogRecordDatabase_Impl : LogRecordDatabase() {
  /**
   * One DAO is built on first use and shared; it runs its queries through this database.
   */
  private val _logRecordDao: Lazy<LogRecordDaoImpl> = lazy {
    LogRecordDaoImpl(this)
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(1) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // tag and stackTrace are the only nullable columns. id is AUTOINCREMENT, NOT NULL and has
        // DEFAULT 0. Its position near the end of the column list does not affect validation,
        // which matches columns by name.
        db.execSQL("CREATE TABLE IF NOT EXISTS `LogRecord` (`tag` TEXT, `message` TEXT NOT NULL, `level` TEXT NOT NULL, `deviceModel` TEXT NOT NULL, `androidVersion` TEXT NOT NULL, `appVersion` TEXT NOT NULL, `stackTrace` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, `timestamp` INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Only one identity row is kept; its hash must match the one passed to RoomOpenHelper
        // below, or opening reports a schema mismatch.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '308c8b5995d3534d5d20d639a83ce5c5')")
      }

      // On the destructive path the table is dropped and each callback is notified before
      // RoomOpenHelper recreates the tables.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `LogRecord`")
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onDestructiveMigration(db)
          }
        }
      }

      // Runs only after createAllTables on a newly created file.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onCreate(db)
          }
        }
      }

      // The handle is stored and tracking prepared before callbacks run, so they get a fully
      // initialised database.
      public override fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onOpen(db)
          }
        }
      }

      // Clears FTS sync triggers before migrating; LogRecord is not an FTS table.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        DBUtil.dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Describes the nine expected columns and compares them with TableInfo.read on the open
      // file. Unlike ImportedCertificate, id is expected to be NOT NULL with primary-key position
      // 1 and default "0". A file created without those attributes on id, or with tag or
      // stackTrace marked NOT NULL, fails validation, and Room refuses to open it.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsLogRecord: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(9)
        _columnsLogRecord.put("tag", TableInfo.Column("tag", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLogRecord.put("message", TableInfo.Column("message", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLogRecord.put("level", TableInfo.Column("level", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLogRecord.put("deviceModel", TableInfo.Column("deviceModel", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLogRecord.put("androidVersion", TableInfo.Column("androidVersion", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLogRecord.put("appVersion", TableInfo.Column("appVersion", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLogRecord.put("stackTrace", TableInfo.Column("stackTrace", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLogRecord.put("id", TableInfo.Column("id", "INTEGER", true, 1, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLogRecord.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // No foreign keys or indices are expected, so any found in the file breaks the comparison.
        val _foreignKeysLogRecord: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesLogRecord: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoLogRecord: TableInfo = TableInfo("LogRecord", _columnsLogRecord,
            _foreignKeysLogRecord, _indicesLogRecord)
        val _existingLogRecord: TableInfo = TableInfo.read(db, "LogRecord")
        if (!_infoLogRecord.equals(_existingLogRecord)) {
          // Embeds both table descriptions so the differing column can be located.
          return RoomOpenHelper.ValidationResult(false,
              """
              LogRecord(es.allalia.ceres.certificadoDigitalFNMT.data.local.model.LogRecord).
               Expected:
              ${_infoLogRecord}
               Found:
              ${_existingLogRecord}
              """.trimIndent())
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "308c8b5995d3534d5d20d639a83ce5c5", "c388b8461721dc753c0b4487521944e8")
    // The file named in config is opened through the configured factory, with the callback above
    // handling creation and validation.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Only the LogRecord table is observed; there are no views or shadow tables.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "LogRecord")
  }

  /**
   * Deletes every log row in one transaction off the main thread. It then forces a full WAL
   * checkpoint and runs VACUUM only when no outer transaction is open, because VACUUM fails inside
   * one.
   */
  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `LogRecord`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Each call returns the same lazily created DAO.
   */
  public override fun getLogRecordDao(): LogRecordDao = _logRecordDao.value

  /**
   * Declares that LogRecordDao needs no type converters.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>,
        List<Class<*>>>()
    _typeConvertersMap.put(LogRecordDao::class.java, emptyList())
    return _typeConvertersMap
  }

  /**
   * Version 1 has no auto-migration specs.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out
        AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list because no auto-migrations are defined.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }
}
