/*
 * Supplies the concrete Room database behind DrareRiaDatabase. Room calls createOpenHelper and
 * createInvalidationTracker while initialising it; opening then runs through RoomOpenHelper with
 * SensorDatabaseOpenDelegate, which gets this instance and reaches Room's protected state through
 * callbacks and openDatabase. The DAO accessors each hand out one lazily built DAO bound to this
 * database. TABLES is shared by the invalidation tracker and clearAllTables, so both cover the
 * same tables, and no type converters or auto-migrations are declared.
 */
package com.dratetec.mobilesdk.drareria.internal.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.sensor.SensorDatabaseOpenDelegate

/**
 * Each DAO accessor below pairs a lazy field, built with this database, with an override that
 * returns its value, so a DAO is constructed only when first asked for.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class DrareRiaDatabase_Impl : DrareRiaDatabase() {
  /** The callbacks and the open handle, for the open-helper delegate that lives outside Room. */
  public val callbacks: List<RoomDatabase.Callback>?
    get() = mCallbacks

  /**
   * Reads and writes RoomDatabase's protected mDatabase field; it reads null until something
   * assigns a handle.
   */
  public var openDatabase: SupportSQLiteDatabase?
    get() = mDatabase
    set(value) {
      // No check is made on the value, so assigning null clears the stored handle.
      mDatabase = value
    }

  /**
   * Kotlin's default lazy is synchronized, so threads asking at the same time still share one
   * HeartbeatDaoImpl.
   */
  private val _heartbeatDao: Lazy<app.sensor.HeartbeatStore> = lazy { app.sensor.HeartbeatDaoImpl(this) }

  public override fun heartbeatDao(): app.sensor.HeartbeatStore = _heartbeatDao.value

  private val _collectPeriodDao: Lazy<app.sensor.SyncController> = lazy { app.sensor.CollectPeriodDao(this) }

  public override fun collectPeriodDao(): app.sensor.SyncController = _collectPeriodDao.value

  private val _accelerometerDao: Lazy<app.sensor.RecordStore<com.dratetec.mobilesdk.drareria.internal.collectors.model.AccelerometerData>> = lazy { app.sensor.AccelerometerDao(this) }

  public override fun accelerometerDao(): app.sensor.RecordStore<com.dratetec.mobilesdk.drareria.internal.collectors.model.AccelerometerData> = _accelerometerDao.value

  /**
   * Implementation names do not follow the table names (RoomAccelerationDao serves
   * UserAccelerationData), so trace a table through its accessor.
   */
  private val _linearAccelerationDao: Lazy<app.sensor.AccelerationDao> = lazy { app.sensor.RoomAccelerationDao(this) }

  public override fun linearAccelerationDao(): app.sensor.AccelerationDao = _linearAccelerationDao.value

  private val _magneticFieldDao: Lazy<app.sensor.MagnetometerDao> = lazy { app.sensor.MagnetometerDaoImpl(this) }

  public override fun magneticFieldDao(): app.sensor.MagnetometerDao = _magneticFieldDao.value

  private val _rotationQuaternionDao: Lazy<app.sensor.RecordStore<com.dratetec.mobilesdk.drareria.internal.collectors.model.QuaternionData>> = lazy { app.sensor.RoomQuaternionDao(this) }

  public override fun rotationQuaternionDao(): app.sensor.RecordStore<com.dratetec.mobilesdk.drareria.internal.collectors.model.QuaternionData> = _rotationQuaternionDao.value

  private val _eventDataDao: Lazy<app.sensor.EventStore> = lazy { app.sensor.RoomEventDao(this) }

  public override fun eventDataDao(): app.sensor.EventStore = _eventDataDao.value

  private val _gravityDao: Lazy<app.sensor.RecordStore<com.dratetec.mobilesdk.drareria.internal.collectors.model.GravityData>> = lazy { app.sensor.GravityDataDao(this) }

  public override fun gravityDao(): app.sensor.RecordStore<com.dratetec.mobilesdk.drareria.internal.collectors.model.GravityData> = _gravityDao.value

  private val _gyroscopeDao: Lazy<app.sensor.RecordStore<com.dratetec.mobilesdk.drareria.internal.collectors.model.GyroscopeData>> = lazy { app.sensor.GyroscopeDaoImpl(this) }

  public override fun gyroscopeDao(): app.sensor.RecordStore<com.dratetec.mobilesdk.drareria.internal.collectors.model.GyroscopeData> = _gyroscopeDao.value

  private val _pressureDao: Lazy<app.sensor.PressureDataDao> = lazy { app.sensor.RoomPressureDao(this) }

  public override fun pressureDao(): app.sensor.PressureDataDao = _pressureDao.value

  private val _locationDao: Lazy<app.sensor.LocationDataStore> = lazy { app.sensor.LocationDataDao(this) }

  public override fun locationDao(): app.sensor.LocationDataStore = _locationDao.value

  private val _activityDao: Lazy<app.sensor.ActivityRecognitionDao> = lazy { app.sensor.ActivityDataDao(this) }

  public override fun activityDao(): app.sensor.ActivityRecognitionDao = _activityDao.value

  private val _geofenceDao: Lazy<app.sensor.GeofenceDao> = lazy { app.sensor.GeofenceDaoImpl(this) }

  public override fun geofenceDao(): app.sensor.GeofenceDao = _geofenceDao.value

  private val _infractionDao: Lazy<app.sensor.RecordStore<com.dratetec.mobilesdk.drareria.internal.collectors.model.InfractionData>> = lazy { app.sensor.InfractionDao(this) }

  public override fun infractionDao(): app.sensor.RecordStore<com.dratetec.mobilesdk.drareria.internal.collectors.model.InfractionData> = _infractionDao.value

  private val _significantMotionDao: Lazy<app.sensor.SignificantMotionDao2> = lazy { app.sensor.MotionDataDao(this) }

  public override fun significantMotionDao(): app.sensor.SignificantMotionDao2 = _significantMotionDao.value

  /**
   * StateData is served by GeofenceStateDao.
   */
  private val _stateDao: Lazy<app.sensor.StateDataStore> = lazy { app.sensor.GeofenceStateDao(this) }

  public override fun stateDao(): app.sensor.StateDataStore = _stateDao.value

  public override fun internalInitInvalidationTracker(db: SupportSQLiteDatabase) {
    // Only delegates to RoomDatabase, which binds the tracker to the opened database.
    super.internalInitInvalidationTracker(db)
  }

  /**
   * Builds the helper Room opens the file through: name and factory come from the
   * DatabaseConfiguration, schema creation and checks from SensorDatabaseOpenDelegate.
   */
  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The same value is passed as both the identity hash and the legacy hash that Room compares
    // with the hash stored in the file on open.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config,
        SensorDatabaseOpenDelegate(this), "76c2a2dd5f95b1868ac4f674362700c3",
        "76c2a2dd5f95b1868ac4f674362700c3")
    // config.name is passed through unchanged; a null name gives an in-memory database.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    // The configured factory chooses the SQLite implementation; the file is opened only when the
    // helper's database is first requested.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps are empty: there are no FTS shadow tables and no views, so only the TABLES names
    // are observed.
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, *TABLES)
  }

  /**
   * Empties every table in TABLES, then compacts the file.
   */
  public override fun clearAllTables() {
    // Room throws here on the main thread, before any row is touched.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // With all the DELETEs in one transaction, either every table is emptied or, on an
      // exception, none is.
      super.beginTransaction()
      for (table in TABLES) {
        // Table names come only from TABLES; backticks quote them for SQLite.
        _db.execSQL("DELETE FROM `$table`")
      }
      super.setTransactionSuccessful()
    } finally {
      // Runs on success and failure alike; without setTransactionSuccessful the deletes roll back
      // here.
      super.endTransaction()
      // A full checkpoint moves the WAL contents into the main file; the returned cursor is closed
      // at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite cannot VACUUM inside a transaction, so it is skipped while a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    // The map stays empty, so no type converter has to be supplied when the database is built.
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    // Empty: no AutoMigrationSpec classes are required.
    val __autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out
        AutoMigrationSpec>>()
    return __autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    // No auto-migrations are declared, so only migrations given to the Room builder can move an
    // older file to this schema.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * The invalidation tracker observes exactly these names and clearAllTables deletes in this
   * order, so a table missing here is neither tracked nor cleared.
   */
  private companion object {
    /** The sixteen data tables, in the order SensorDatabaseOpenDelegate creates them. */
    val TABLES: Array<String> = arrayOf("AccelerometerData", "ActivityData",
        "CollectOnlyPeriodData", "HeartbeatData", "EventData", "GeofenceData", "GravityData",
        "GyroscopeData", "InfractionData", "LocationData", "MagnetometerData", "PressureData",
        "QuaternionData", "SignificantMotionData", "StateData", "UserAccelerationData")
  }
}
