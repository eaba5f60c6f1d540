/*
 * Implements the Room database: it builds the SQLite open helper whose delegate creates, drops,
 * validates and opens six tables at schema version 2, and it lazily creates one DAO implementation
 * per getter. Room calls createOpenHelper and createInvalidationTracker while initializing. When
 * the file is opened, the delegate stores the connection and starts the invalidation tracker
 * before any registered callbacks run. Schema validation compares each expected table against the
 * one on disk and reports the first difference. DAO instances live in volatile fields filled under
 * a lock on the database, so each is built at most once, and clearAllTables empties every table in
 * one transaction before compacting the file.
 */
package com.talvario.mobilesdk.crash.internal.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.talvario.mobilesdk.crash.internal.CrashDao
import com.talvario.mobilesdk.crash.internal.CrashDaoImpl
import com.talvario.mobilesdk.crash.internal.CrashPollingConfigurationDao
import com.talvario.mobilesdk.crash.internal.CrashPollingConfigurationDaoImpl
import com.talvario.mobilesdk.crash.internal.CrashPollingDaoImpl
import com.talvario.mobilesdk.crash.internal.CrashSettingsDao
import com.talvario.mobilesdk.crash.internal.CrashSettingsDaoImpl
import com.talvario.mobilesdk.crash.internal.RoadsideDao
import com.talvario.mobilesdk.crash.internal.RoadsideForCrashDao
import com.talvario.mobilesdk.crash.internal.RoadsideServiceDaoImpl
import com.talvario.mobilesdk.crash.internal.RoadsideServiceForCrashDaoImpl
import com.talvario.mobilesdk.crash.internal.RoadsideServiceRequestDao
import com.talvario.mobilesdk.crash.internal.RoadsideServiceRequestDaoImpl
import com.talvario.mobilesdk.crash.internal.RoadsideServiceSource
import java.util.Arrays
import java.util.Collections

internal class CrashDatabase_Impl : CrashDatabase() {
  @Volatile
  private var _roadsideServiceForCrashDaoImpl: CrashSettingsDaoImpl? = null

  /**
   * Cache for the CrashDaoImpl returned by getCrashDao.
   */
  @Volatile
  private var _crashSettingsDaoImpl: CrashDaoImpl? = null

  /**
   * Cache for the RoadsideServiceDaoImpl that getCrashPollingConfigurationDao returns as
   * RoadsideDao.
   */
  @Volatile
  private var _crashPollingConfigurationDaoImpl: RoadsideServiceDaoImpl? = null

  /**
   * Cache for the RoadsideServiceRequestDaoImpl returned by getRoadsideServiceRequestDao.
   */
  @Volatile
  private var _crashDaoImpl: RoadsideServiceRequestDaoImpl? = null

  /**
   * Cache for the RoadsideServiceForCrashDaoImpl returned by getRoadsideServiceForCrashDao.
   */
  @Volatile
  private var _roadsideServiceDaoImpl: RoadsideServiceForCrashDaoImpl? = null

  /**
   * Cache for the CrashPollingConfigurationDaoImpl returned by getCrashEscalationDao.
   */
  @Volatile
  private var _crashEscalationDaoImpl: CrashPollingConfigurationDaoImpl? = null

  /**
   * Cache for the CrashPollingDaoImpl that getRoadsideServiceDao returns as RoadsideServiceSource.
   */
  @Volatile
  private var _roadsideServiceRequestDaoImpl: CrashPollingDaoImpl? = null

  /**
   * Room calls this while building the database. The returned helper opens the file lazily, and on
   * first open RoomOpenHelper uses the delegate below to create, migrate or validate.
   */
  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Delegate version 2 is the schema version. If the stored version differs, Room runs the
    // migrations from the configuration, or on destructive fallback calls dropAllTables and then
    // createAllTables. The two strings after the delegate are the identity hash and legacy hash
    // that are checked against room_master_table on open.
    val _openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(2) {
      override fun createAllTables(db: SupportSQLiteDatabase) {
        // Runs for a fresh file. Every statement uses IF NOT EXISTS, so existing tables are left
        // as they are. crash is keyed by crashId, while pushExpiresAt, correlationId, latitude and
        // longitude may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `crash` (`crashId` TEXT NOT NULL, `confirmed` TEXT NOT NULL, `crashEscalationStateEntity` TEXT NOT NULL, `time` INTEGER NOT NULL, `pushExpiresAt` INTEGER, `correlationId` TEXT, `accidentStateUpdatedAt` INTEGER NOT NULL, `extras` TEXT NOT NULL, `latitude` REAL, `longitude` REAL, PRIMARY KEY(`crashId`))")
        // crashSettings is keyed by an integer id, and both enable flags are nullable INTEGER
        // columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `crashSettings` (`id` INTEGER NOT NULL, `isEnabledForAccount` INTEGER, `isEnabledForDevice` INTEGER, PRIMARY KEY(`id`))")
        // crashId here allows NULL, so a service request need not belong to a crash.
        db.execSQL("CREATE TABLE IF NOT EXISTS `roadside_service_requests` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `crashId` TEXT, `extras` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // AUTOINCREMENT keeps row ids from being reused after deletes.
        db.execSQL("CREATE TABLE IF NOT EXISTS `roadside_available_services_for_crash` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `crashId` TEXT NOT NULL)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_roadside_available_services_for_crash_name` ON `roadside_available_services_for_crash` (`name`)")
        // The unique (name, crashId) index lets a name appear once per crash: inserting name A
        // with crash c1 twice fails, while A with c1 and A with c2 both succeed.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_roadside_available_services_for_crash_name_crashId` ON `roadside_available_services_for_crash` (`name`, `crashId`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `roadside_available_services` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_roadside_available_services_name` ON `roadside_available_services` (`name`)")
        // Keyed by state, so each state holds exactly one interval and one maximum time.
        db.execSQL("CREATE TABLE IF NOT EXISTS `crashPollingConfiguration` (`state` TEXT NOT NULL, `intervalInMillis` INTEGER NOT NULL, `maxTimeInMillis` INTEGER NOT NULL, PRIMARY KEY(`state`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Writes the identity hash that RoomOpenHelper reads back on each open; it must equal the
        // hash passed at the end of createOpenHelper, or Room refuses to open the database.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'df57b22e178dd1d014cf25bced0d0c73')")
      }

      // Used on destructive migration. It drops the six entity tables but leaves
      // room_master_table, then notifies each registered callback before createAllTables rebuilds
      // the tables.
      override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `crash`")
        db.execSQL("DROP TABLE IF EXISTS `crashSettings`")
        db.execSQL("DROP TABLE IF EXISTS `roadside_service_requests`")
        db.execSQL("DROP TABLE IF EXISTS `roadside_available_services_for_crash`")
        db.execSQL("DROP TABLE IF EXISTS `roadside_available_services`")
        db.execSQL("DROP TABLE IF EXISTS `crashPollingConfiguration`")
        // mCallbacks may be null, so it is checked before iterating; the same check guards
        // onCreate and onOpen.
        val _callbacks = this@CrashDatabase_Impl.mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      // Runs after createAllTables on a new file and forwards the event to registered callbacks.
      override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks = this@CrashDatabase_Impl.mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      override fun onOpen(db: SupportSQLiteDatabase) {
        // The connection is stored and the invalidation tracker started before the callbacks, so a
        // callback that queries or observes tables already has a working database.
        this@CrashDatabase_Impl.mDatabase = db
        this@CrashDatabase_Impl.internalInitInvalidationTracker(db)
        val _callbacks = this@CrashDatabase_Impl.mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Removes any Room FTS sync triggers before migrations alter tables.
        dropFtsSyncTriggers(db)
      }

      // Called after a create or migrate. Each table's expected TableInfo is compared with what
      // TableInfo.read finds, in the order the tables are created, and the first mismatch returns
      // a failure whose message lists both.
      override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsCrash = HashMap<String, TableInfo.Column>(10)
        // Column arguments are name, SQL type, not-null, primary-key position and default value.
        // Position 1 marks the first key column and 0 a column outside the key, so crashId is the
        // only key column.
        _columnsCrash.put("crashId", TableInfo.Column("crashId", "TEXT", true, 1, null, 1))
        _columnsCrash.put("confirmed", TableInfo.Column("confirmed", "TEXT", true, 0, null, 1))
        _columnsCrash.put("crashEscalationStateEntity", TableInfo.Column("crashEscalationStateEntity", "TEXT", true, 0, null, 1))
        _columnsCrash.put("time", TableInfo.Column("time", "INTEGER", true, 0, null, 1))
        // false means nullable, matching the columns created without NOT NULL.
        _columnsCrash.put("pushExpiresAt", TableInfo.Column("pushExpiresAt", "INTEGER", false, 0, null, 1))
        _columnsCrash.put("correlationId", TableInfo.Column("correlationId", "TEXT", false, 0, null, 1))
        _columnsCrash.put("accidentStateUpdatedAt", TableInfo.Column("accidentStateUpdatedAt", "INTEGER", true, 0, null, 1))
        _columnsCrash.put("extras", TableInfo.Column("extras", "TEXT", true, 0, null, 1))
        _columnsCrash.put("latitude", TableInfo.Column("latitude", "REAL", false, 0, null, 1))
        _columnsCrash.put("longitude", TableInfo.Column("longitude", "REAL", false, 0, null, 1))
        // crash expects no foreign keys and no indices, so both sets stay empty.
        val _foreignKeysCrash = HashSet<TableInfo.ForeignKey>(0)
        val _indicesCrash = HashSet<TableInfo.Index>(0)
        val _infoCrash = TableInfo("crash", _columnsCrash, _foreignKeysCrash, _indicesCrash)
        val _existingCrash = TableInfo.read(db, "crash")
        // TableInfo equality compares name, columns and foreign keys, and indices when both sides
        // carry them, so a changed type, nullability or key position also fails here.
        if (!_infoCrash.equals(_existingCrash)) {
          return RoomOpenHelper.ValidationResult(false, "crash(com.talvario.mobilesdk.crash.internal.database.model.CrashEntity).\n"
                  + " Expected:\n" + _infoCrash + "\n"
                  + " Found:\n" + _existingCrash)
        }
        val _columnsCrashSettings = HashMap<String, TableInfo.Column>(3)
        _columnsCrashSettings.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsCrashSettings.put("isEnabledForAccount", TableInfo.Column("isEnabledForAccount", "INTEGER", false, 0, null, 1))
        _columnsCrashSettings.put("isEnabledForDevice", TableInfo.Column("isEnabledForDevice", "INTEGER", false, 0, null, 1))
        val _foreignKeysCrashSettings = HashSet<TableInfo.ForeignKey>(0)
        val _indicesCrashSettings = HashSet<TableInfo.Index>(0)
        val _infoCrashSettings = TableInfo("crashSettings", _columnsCrashSettings, _foreignKeysCrashSettings, _indicesCrashSettings)
        val _existingCrashSettings = TableInfo.read(db, "crashSettings")
        if (!_infoCrashSettings.equals(_existingCrashSettings)) {
          return RoomOpenHelper.ValidationResult(false, "crashSettings(com.talvario.mobilesdk.crash.internal.database.model.CrashSettingsEntity).\n"
                  + " Expected:\n" + _infoCrashSettings + "\n"
                  + " Found:\n" + _existingCrashSettings)
        }
        val _columnsRoadsideServiceRequestEntity = HashMap<String, TableInfo.Column>(4)
        _columnsRoadsideServiceRequestEntity.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsRoadsideServiceRequestEntity.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
        _columnsRoadsideServiceRequestEntity.put("crashId", TableInfo.Column("crashId", "TEXT", false, 0, null, 1))
        _columnsRoadsideServiceRequestEntity.put("extras", TableInfo.Column("extras", "TEXT", true, 0, null, 1))
        val _foreignKeysRoadsideServiceRequestEntity = HashSet<TableInfo.ForeignKey>(0)
        val _indicesRoadsideServiceRequestEntity = HashSet<TableInfo.Index>(0)
        val _infoRoadsideServiceRequestEntity = TableInfo("roadside_service_requests", _columnsRoadsideServiceRequestEntity, _foreignKeysRoadsideServiceRequestEntity, _indicesRoadsideServiceRequestEntity)
        val _existingRoadsideServiceRequestEntity = TableInfo.read(db, "roadside_service_requests")
        if (!_infoRoadsideServiceRequestEntity.equals(_existingRoadsideServiceRequestEntity)) {
          return RoomOpenHelper.ValidationResult(false, "roadside_service_requests(com.talvario.mobilesdk.crash.internal.database.model.RoadsideServiceRequestEntity).\n"
                  + " Expected:\n" + _infoRoadsideServiceRequestEntity + "\n"
                  + " Found:\n" + _existingRoadsideServiceRequestEntity)
        }
        val _columnsRoadsideServiceForCrashEntity = HashMap<String, TableInfo.Column>(3)
        _columnsRoadsideServiceForCrashEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsRoadsideServiceForCrashEntity.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsRoadsideServiceForCrashEntity.put("crashId", TableInfo.Column("crashId", "TEXT", true, 0, null, 1))
        val _foreignKeysRoadsideServiceForCrashEntity = HashSet<TableInfo.ForeignKey>(0)
        // Both indices must exist with these exact columns, ASC orders and uniqueness flags. The
        // unique flag is what separates the pair index from the single-column one.
        val _indicesRoadsideServiceForCrashEntity = HashSet<TableInfo.Index>(2)
        _indicesRoadsideServiceForCrashEntity.add(TableInfo.Index("index_roadside_available_services_for_crash_name", false, Arrays.asList("name"), Arrays.asList("ASC")))
        _indicesRoadsideServiceForCrashEntity.add(TableInfo.Index("index_roadside_available_services_for_crash_name_crashId", true, Arrays.asList("name", "crashId"), Arrays.asList("ASC", "ASC")))
        val _infoRoadsideServiceForCrashEntity = TableInfo("roadside_available_services_for_crash", _columnsRoadsideServiceForCrashEntity, _foreignKeysRoadsideServiceForCrashEntity, _indicesRoadsideServiceForCrashEntity)
        val _existingRoadsideServiceForCrashEntity = TableInfo.read(db, "roadside_available_services_for_crash")
        if (!_infoRoadsideServiceForCrashEntity.equals(_existingRoadsideServiceForCrashEntity)) {
          return RoomOpenHelper.ValidationResult(false, "roadside_available_services_for_crash(com.talvario.mobilesdk.crash.internal.database.model.RoadsideServiceForCrashEntity).\n"
                  + " Expected:\n" + _infoRoadsideServiceForCrashEntity + "\n"
                  + " Found:\n" + _existingRoadsideServiceForCrashEntity)
        }
        val _columnsRoadsideServiceEntity = HashMap<String, TableInfo.Column>(2)
        _columnsRoadsideServiceEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsRoadsideServiceEntity.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        val _foreignKeysRoadsideServiceEntity = HashSet<TableInfo.ForeignKey>(0)
        val _indicesRoadsideServiceEntity = HashSet<TableInfo.Index>(1)
        _indicesRoadsideServiceEntity.add(TableInfo.Index("index_roadside_available_services_name", false, Arrays.asList("name"), Arrays.asList("ASC")))
        val _infoRoadsideServiceEntity = TableInfo("roadside_available_services", _columnsRoadsideServiceEntity, _foreignKeysRoadsideServiceEntity, _indicesRoadsideServiceEntity)
        val _existingRoadsideServiceEntity = TableInfo.read(db, "roadside_available_services")
        if (!_infoRoadsideServiceEntity.equals(_existingRoadsideServiceEntity)) {
          return RoomOpenHelper.ValidationResult(false, "roadside_available_services(com.talvario.mobilesdk.crash.internal.database.model.RoadsideServiceEntity).\n"
                  + " Expected:\n" + _infoRoadsideServiceEntity + "\n"
                  + " Found:\n" + _existingRoadsideServiceEntity)
        }
        val _columnsCrashPollingConfigurationEntity = HashMap<String, TableInfo.Column>(3)
        _columnsCrashPollingConfigurationEntity.put("state", TableInfo.Column("state", "TEXT", true, 1, null, 1))
        _columnsCrashPollingConfigurationEntity.put("intervalInMillis", TableInfo.Column("intervalInMillis", "INTEGER", true, 0, null, 1))
        _columnsCrashPollingConfigurationEntity.put("maxTimeInMillis", TableInfo.Column("maxTimeInMillis", "INTEGER", true, 0, null, 1))
        val _foreignKeysCrashPollingConfigurationEntity = HashSet<TableInfo.ForeignKey>(0)
        val _indicesCrashPollingConfigurationEntity = HashSet<TableInfo.Index>(0)
        val _infoCrashPollingConfigurationEntity = TableInfo("crashPollingConfiguration", _columnsCrashPollingConfigurationEntity, _foreignKeysCrashPollingConfigurationEntity, _indicesCrashPollingConfigurationEntity)
        val _existingCrashPollingConfigurationEntity = TableInfo.read(db, "crashPollingConfiguration")
        if (!_infoCrashPollingConfigurationEntity.equals(_existingCrashPollingConfigurationEntity)) {
          return RoomOpenHelper.ValidationResult(false, "crashPollingConfiguration(com.talvario.mobilesdk.crash.internal.database.model.CrashPollingConfigurationEntity).\n"
                  + " Expected:\n" + _infoCrashPollingConfigurationEntity + "\n"
                  + " Found:\n" + _existingCrashPollingConfigurationEntity)
        }
        // Reached only when all six tables match.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "df57b22e178dd1d014cf25bced0d0c73", "ad8710ce4105ebda62fdd57a52244634")
    // The two false flags keep the file in the normal database directory and disallow data-loss
    // recovery; a null config.name gives an in-memory database.
    val _sqliteConfig = SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false)
    // The factory comes from the configuration, so the SQLite implementation is chosen there and
    // not in this class.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig)
  }

  override fun createInvalidationTracker(): InvalidationTracker {
    // The schema has no FTS shadow tables and no views, so both maps are empty.
    val _shadowTablesMap = HashMap<String, String>(0)
    val _viewTables = HashMap<String, Set<String>>(0)
    // Observers are notified only for tables listed here. These are the six created above; a table
    // added to the schema but not listed here would change without notifying them.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "crash","crashSettings","roadside_service_requests","roadside_available_services_for_crash","roadside_available_services","crashPollingConfiguration")
  }

  override fun clearAllTables() {
    // Throws if called on the main thread, because the deletes and VACUUM block.
    assertNotMainThread()
    val _db = openHelper.writableDatabase
    try {
      // This is RoomDatabase's beginTransaction, not _db's. If a delete throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back every table.
      beginTransaction()
      // Rows are deleted rather than tables dropped, so the schema and room_master_table survive.
      _db.execSQL("DELETE FROM `crash`")
      _db.execSQL("DELETE FROM `crashSettings`")
      _db.execSQL("DELETE FROM `roadside_service_requests`")
      _db.execSQL("DELETE FROM `roadside_available_services_for_crash`")
      _db.execSQL("DELETE FROM `roadside_available_services`")
      _db.execSQL("DELETE FROM `crashPollingConfiguration`")
      setTransactionSuccessful()
    } finally {
      endTransaction()
      // A full WAL checkpoint moves logged pages into the main file so VACUUM can shrink it. The
      // cursor is closed at once because only the side effect matters, and this also runs after a
      // rollback.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite rejects VACUUM inside a transaction. If the caller already held one, the nested
      // endTransaction leaves it open and VACUUM is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Each of the seven DAO types maps to an empty list, so none of them needs a type converter
   * supplied.
   */
  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(CrashSettingsDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(CrashDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(RoadsideDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(RoadsideServiceRequestDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(RoadsideForCrashDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(CrashPollingConfigurationDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(RoadsideServiceSource::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs are required, and getAutoMigrations below adds no migrations, so
   * version changes rely on what the DatabaseConfiguration provides.
   */
  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  override fun getAutoMigrations(
      autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations = ArrayList<Migration>()
    return _autoMigrations
  }

  /**
   * Double-checked lazy creation. The unlocked read returns an existing instance without locking;
   * otherwise the lock on this database, shared by all seven getters, and the second null check
   * make racing threads build only one CrashSettingsDaoImpl.
   */
  override fun getCrashSettingsDao(): CrashSettingsDao {
    if (_roadsideServiceForCrashDaoImpl != null) {
      return _roadsideServiceForCrashDaoImpl!!
    } else {
      synchronized(this) {
        if (_roadsideServiceForCrashDaoImpl == null) {
          _roadsideServiceForCrashDaoImpl = CrashSettingsDaoImpl(this)
        }
        return _roadsideServiceForCrashDaoImpl!!
      }
    }
  }

  /**
   * Same pattern, creating CrashDaoImpl.
   */
  override fun getCrashDao(): CrashDao {
    if (_crashSettingsDaoImpl != null) {
      return _crashSettingsDaoImpl!!
    } else {
      synchronized(this) {
        if (_crashSettingsDaoImpl == null) {
          _crashSettingsDaoImpl = CrashDaoImpl(this)
        }
        return _crashSettingsDaoImpl!!
      }
    }
  }

  /**
   * Same pattern; it builds a RoadsideServiceDaoImpl and returns it as RoadsideDao, the type
   * CrashDatabase declares for this getter.
   */
  override fun getCrashPollingConfigurationDao(): RoadsideDao {
    if (_crashPollingConfigurationDaoImpl != null) {
      return _crashPollingConfigurationDaoImpl!!
    } else {
      synchronized(this) {
        if (_crashPollingConfigurationDaoImpl == null) {
          _crashPollingConfigurationDaoImpl = RoadsideServiceDaoImpl(this)
        }
        return _crashPollingConfigurationDaoImpl!!
      }
    }
  }

  /**
   * Same pattern, creating RoadsideServiceRequestDaoImpl.
   */
  override fun getRoadsideServiceRequestDao(): RoadsideServiceRequestDao {
    if (_crashDaoImpl != null) {
      return _crashDaoImpl!!
    } else {
      synchronized(this) {
        if (_crashDaoImpl == null) {
          _crashDaoImpl = RoadsideServiceRequestDaoImpl(this)
        }
        return _crashDaoImpl!!
      }
    }
  }

  /**
   * Same pattern, creating RoadsideServiceForCrashDaoImpl.
   */
  override fun getRoadsideServiceForCrashDao(): RoadsideForCrashDao {
    if (_roadsideServiceDaoImpl != null) {
      return _roadsideServiceDaoImpl!!
    } else {
      synchronized(this) {
        if (_roadsideServiceDaoImpl == null) {
          _roadsideServiceDaoImpl = RoadsideServiceForCrashDaoImpl(this)
        }
        return _roadsideServiceDaoImpl!!
      }
    }
  }

  /**
   * Same pattern; it returns a CrashPollingDaoImpl as RoadsideServiceSource, the type declared for
   * this getter.
   */
  override fun getRoadsideServiceDao(): RoadsideServiceSource {
    if (_roadsideServiceRequestDaoImpl != null) {
      return _roadsideServiceRequestDaoImpl!!
    } else {
      synchronized(this) {
        if (_roadsideServiceRequestDaoImpl == null) {
          _roadsideServiceRequestDaoImpl = CrashPollingDaoImpl(this)
        }
        return _roadsideServiceRequestDaoImpl!!
      }
    }
  }

  /**
   * Same pattern, creating CrashPollingConfigurationDaoImpl.
   */
  override fun getCrashEscalationDao(): CrashPollingConfigurationDao {
    if (_crashEscalationDaoImpl != null) {
      return _crashEscalationDaoImpl!!
    } else {
      synchronized(this) {
        if (_crashEscalationDaoImpl == null) {
          _crashEscalationDaoImpl = CrashPollingConfigurationDaoImpl(this)
        }
        return _crashEscalationDaoImpl!!
      }
    }
  }
}
