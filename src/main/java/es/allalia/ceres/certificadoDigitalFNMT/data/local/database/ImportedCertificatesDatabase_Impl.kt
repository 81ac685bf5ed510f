/*
 * Stores imported certificate records in a single ImportedCertificate table through Room. When
 * Room asks for an open helper, createOpenHelper wraps a RoomOpenHelper delegate. On a new file
 * the delegate creates the table and its identity row. On later opens it checks the on-disk schema
 * against the expected columns. It also relays create, open and destructive-migration events to
 * any registered callbacks. onOpen keeps the database handle and starts invalidation tracking of
 * ImportedCertificate, and the DAO is built lazily against this same instance.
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
import app.certificate.dao.ImportedCertificateDao
import app.certificate.dao.ImportedCertificateDaoImpl

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class ImportedCertificatesDatabase_Impl : ImportedCertificatesDatabase() {
  /**
   * Built once on first access and reused afterwards; passing this ties the DAO's queries and
   * transactions to this database.
   */
  private val _importedCertificateDao: Lazy<ImportedCertificateDaoImpl> = lazy {
    ImportedCertificateDaoImpl(this)
  }

  /**
   * The helper is produced by the factory carried in config, so whatever factory the builder was
   * given opens the file, while the callback built here supplies the schema logic.
   */
  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Delegate(1) declares schema version 1; the two hash strings passed after the delegate are
    // what RoomOpenHelper compares with the value stored in room_master_table before it trusts the
    // file.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(1) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // id is a nullable INTEGER PRIMARY KEY AUTOINCREMENT, so inserting a row with a null id
        // lets SQLite assign the next key; the other twelve columns are NOT NULL TEXT, so an
        // insert with any of them null fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ImportedCertificate` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `alias` TEXT NOT NULL, `commonName` TEXT NOT NULL, `name` TEXT NOT NULL, `surname` TEXT NOT NULL, `issuer` TEXT NOT NULL, `expirationDate` TEXT NOT NULL, `email` TEXT NOT NULL, `document` TEXT NOT NULL, `serialNumber` TEXT NOT NULL, `usage` TEXT NOT NULL, `state` TEXT NOT NULL, `hash` TEXT NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single identity row; the hash written here must equal the one
        // passed to RoomOpenHelper below, or the next open reports a mismatch.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b1ad2cf7b29950a291971dc301418a38')")
      }

      // Used on the destructive path: the data table is dropped, then each callback is told,
      // before RoomOpenHelper recreates the tables.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `ImportedCertificate`")
        // mCallbacks is null when the builder registered none, which is why each loop is guarded.
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onDestructiveMigration(db)
          }
        }
      }

      // Reached only after createAllTables on a newly created file, not on later opens.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // The handle is stored and the invalidation tracker prepared before callbacks run, so
        // callbacks see a ready database.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onOpen(db)
          }
        }
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Clears FTS sync triggers before any migration; this schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Builds the expected shape of ImportedCertificate and compares it with what TableInfo.read
      // finds in the file. Columns are keyed by name, so any difference in a column's type,
      // nullability or primary-key position gives a failed result. Room then refuses to open the
      // database.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsImportedCertificate: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(13)
        // id is the only column with notNull false and primary-key position 1; every other column
        // uses position 0, meaning not part of the key.
        _columnsImportedCertificate.put("id", TableInfo.Column("id", "INTEGER", false, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsImportedCertificate.put("alias", TableInfo.Column("alias", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsImportedCertificate.put("commonName", TableInfo.Column("commonName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsImportedCertificate.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsImportedCertificate.put("surname", TableInfo.Column("surname", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsImportedCertificate.put("issuer", TableInfo.Column("issuer", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsImportedCertificate.put("expirationDate", TableInfo.Column("expirationDate", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsImportedCertificate.put("email", TableInfo.Column("email", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsImportedCertificate.put("document", TableInfo.Column("document", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsImportedCertificate.put("serialNumber", TableInfo.Column("serialNumber", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsImportedCertificate.put("usage", TableInfo.Column("usage", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsImportedCertificate.put("state", TableInfo.Column("state", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsImportedCertificate.put("hash", TableInfo.Column("hash", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Both sets are expected empty, so a foreign key or index found in the file makes the
        // comparison fail.
        val _foreignKeysImportedCertificate: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesImportedCertificate: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoImportedCertificate: TableInfo = TableInfo("ImportedCertificate", _columnsImportedCertificate,
            _foreignKeysImportedCertificate, _indicesImportedCertificate)
        val _existingImportedCertificate: TableInfo = TableInfo.read(db,
            "ImportedCertificate")
        if (!_infoImportedCertificate.equals(_existingImportedCertificate)) {
          // The message carries both descriptions so the differing column can be found by
          // comparing Expected with Found.
          return RoomOpenHelper.ValidationResult(false,
              """
              ImportedCertificate(es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate).
               Expected:
              ${_infoImportedCertificate}
               Found:
              ${_existingImportedCertificate}
              """.trimIndent())
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "b1ad2cf7b29950a291971dc301418a38", "fba87fdc2d00c717407bc4e89f433bb8")
    // Opens the file named in config through the configured factory, with the callback above
    // driving creation, validation and migration.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Only ImportedCertificate is observed; there are no views or FTS shadow tables to map.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "ImportedCertificate")
  }

  /**
   * Deletes all rows in one transaction and refuses to run on the main thread. Afterwards a full
   * WAL checkpoint moves logged pages into the main file and VACUUM compacts it. VACUUM cannot run
   * inside a transaction, so it is skipped while an outer transaction is still open.
   */
  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `ImportedCertificate`")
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
   * Each access returns the same lazily created DAO.
   */
  public override val importedCertificateDao: ImportedCertificateDao get() = _importedCertificateDao.value

  /**
   * The DAO is registered with an empty list, declaring that it needs no type converters.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>,
        List<Class<*>>>()
    _typeConvertersMap.put(ImportedCertificateDao::class.java, emptyList())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs exist at version 1, so an empty set is returned.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out
        AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list because there are no auto-migrations to apply.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }
}
