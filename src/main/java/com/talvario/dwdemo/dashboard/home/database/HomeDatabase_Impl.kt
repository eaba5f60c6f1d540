/*
 * Builds the Room database for home stack cards, which holds one `HomeStackCard` table at schema
 * version 1. `createOpenHelper` wraps a delegate in a `RoomOpenHelper`, and opening the database
 * drives it. On a fresh file it creates the tables, and on an existing one it validates the
 * schema. When the database opens it initializes invalidation tracking and notifies the registered
 * callbacks. The helper is built from the configuration's factory, and the DAO is created once, on
 * demand, against this database. `clearAllTables` empties the table, then checkpoints and compacts
 * the file.
 */
package com.talvario.dwdemo.dashboard.home.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import home.stackcard.db.StackCardDao
import home.stackcard.db.StackCardDaoImpl

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class HomeDatabase_Impl : HomeDatabase() {
  /**
   * Created on the first `stackCardDao()` call and reused afterwards; Kotlin's default `lazy` is
   * synchronized, so concurrent first calls still share one instance.
   */
  private val stackCardDao: Lazy<StackCardDao> = lazy {
    StackCardDaoImpl(this)
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Version 1 is the schema version. The first hash passed after the delegate must equal the
    // value written into `room_master_table` in `createAllTables`, or opening an existing file
    // fails the identity check, so the two are changed together.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(1) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // Every column is NOT NULL except `button`, and `id` is the auto-incrementing primary key;
        // `onValidateSchema` must describe exactly these columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `HomeStackCard` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `date` INTEGER NOT NULL, `title` TEXT NOT NULL, `body` TEXT NOT NULL, `button` TEXT, `isRead` INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Room keeps its identity hash in a single row with the fixed id 42; `INSERT OR REPLACE`
        // leaves exactly one such row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ebc468d25cb7047aea7c9b075e49d52d')")
      }

      // Used on destructive migration: the table is dropped first, then each callback's
      // `onDestructiveMigration` runs against the emptied database.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `HomeStackCard`")
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // `mDatabase` is set and the tracker initialized before the callbacks run, so a callback
        // that queries or observes already sees a working database.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Removes Room's FTS sync triggers before any migration runs; this schema defines no FTS
        // tables.
        dropFtsSyncTriggers(db)
      }

      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // The expected `HomeStackCard` layout: type affinity, the not-null flag and the
        // primary-key position (1 for `id`, 0 for the rest) per column. For example, if `button`
        // were created NOT NULL, the flag `false` here would no longer match and validation would
        // fail.
        val _columnsHomeStackCard: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(7)
        _columnsHomeStackCard.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeStackCard.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeStackCard.put("date", TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeStackCard.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeStackCard.put("body", TableInfo.Column("body", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeStackCard.put("button", TableInfo.Column("button", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeStackCard.put("isRead", TableInfo.Column("isRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysHomeStackCard: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesHomeStackCard: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoHomeStackCard: TableInfo = TableInfo("HomeStackCard", _columnsHomeStackCard, _foreignKeysHomeStackCard, _indicesHomeStackCard)
        // Reads the live table's columns, foreign keys and indices from the opened file for
        // comparison.
        val _existingHomeStackCard: TableInfo = TableInfo.read(db, "HomeStackCard")
        // Any difference yields an invalid result whose message prints the expected and found
        // descriptions one after the other.
        if (!_infoHomeStackCard.equals(_existingHomeStackCard)) {
          return RoomOpenHelper.ValidationResult(false, """
              |HomeStackCard(com.talvario.dwdemo.dashboard.home.database.entity.HomeStackCard).
              | Expected:
              |""".trimMargin() + _infoHomeStackCard + """
              |
              | Found:
              |""".trimMargin() + _existingHomeStackCard)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "ebc468d25cb7047aea7c9b075e49d52d", "eb222b3ad5c24d75b3cb6cf8815b72bc")
    // The helper is named after `config.name`, and a null name gives an in-memory SQLite database.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Only `HomeStackCard` is observed; there are no shadow (FTS) tables or views to map.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "HomeStackCard")
  }

  public override fun clearAllTables() {
    // Throws if called on the main thread, because the deletes and VACUUM below block.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      // Rows are deleted inside a transaction, so a failure rolls the delete back.
      _db.execSQL("DELETE FROM `HomeStackCard`")
      super.setTransactionSuccessful()
    } finally {
      // The checkpoint and VACUUM run after the transaction ends, and even when the delete threw.
      // VACUUM is skipped while an outer transaction is still open, because SQLite refuses VACUUM
      // inside a transaction.
      super.endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * `StackCardDao` needs no type converters.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(StackCardDao::class.java, emptyList())
    return _typeConvertersMap
  }

  /**
   * No auto-migrations exist, so both the spec set and the migration list are empty.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val __autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out
        AutoMigrationSpec>>()
    return __autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Returns the same lazily built DAO on every call.
   */
  public override fun stackCardDao(): StackCardDao = stackCardDao.value
}
