/*
 * Gives Room the concrete database: the open helper that creates, drops and validates the geofence
 * and trip tables at schema version 2, plus the invalidation tracker, table clearing and migration
 * wiring. Table creation and validation read their trip location columns from one shared list,
 * LOCATION_COLUMNS, so the two cannot drift apart. Room calls the delegate's hooks in order:
 * create or migrate, then validate, then open. Only then are mDatabase and the invalidation
 * tracker set.
 */
package com.talvario.mobilesdk.zentetra.internal.persistence

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.zentetra.di.GeofenceDao
import app.zentetra.di.TripLossColumnsMigration
import app.zentetra.di.GeofenceDao_Impl
import app.zentetra.di.TripDao
import app.zentetra.di.TripDao_Impl
import java.util.Collections

/**
 * Concrete ZenteTraDb, written as Room writes it. Version 2: the trip loss-location columns
 * (TripLossColumnsMigration, 1 to 2) are part of the schema, with the DEFAULT NULL that migration
 * gives them, so a migrated file and a new one validate alike.
 */
internal class ZenteTraDb_Impl : ZenteTraDb() {
    /**
     * Each DAO is created once per database instance, on its first request.
     */
    private val _geofenceDao: GeofenceDao_Impl by lazy { GeofenceDao_Impl(this) }

    private val _tripDao: TripDao_Impl by lazy { TripDao_Impl(this) }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val _openHelper =
            RoomOpenHelper(
                config,
                object : RoomOpenHelper.Delegate(2) {
                    // The geofence table's primary key is its type, so it holds at most one row
                    // per geofence type.
                    public override fun createAllTables(db: SupportSQLiteDatabase) {
                        db.execSQL(
                            "CREATE TABLE IF NOT EXISTS `geofence` (`type` TEXT NOT NULL, `transition` TEXT NOT NULL, `initialTrigger` TEXT, `radius` REAL NOT NULL, `plantTime_bootCount` INTEGER NOT NULL, `plantTime_elapsedRealtimeNanos` INTEGER NOT NULL, `plantTime_systemMillis` INTEGER, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `accuracy` REAL, `payloadTime_bootCount` INTEGER NOT NULL, `payloadTime_elapsedRealtimeNanos` INTEGER NOT NULL, `payloadTime_systemMillis` INTEGER, `time_bootCount` INTEGER NOT NULL, `time_elapsedRealtimeNanos` INTEGER NOT NULL, `time_systemMillis` INTEGER, PRIMARY KEY(`type`))",
                        )
                        // The location part comes from LOCATION_COLUMNS. The base prefix has no
                        // default, so it gives "`latitude` REAL", while the loss prefixes give,
                        // for example, "`lastCarConnectionLoss_latitude` REAL DEFAULT NULL".
                        db.execSQL(
                            "CREATE TABLE IF NOT EXISTS `trip` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                                "`startTime_bootCount` INTEGER NOT NULL, `startTime_elapsedRealtimeNanos` INTEGER NOT NULL, `startTime_systemMillis` INTEGER, " +
                                "`stopTime_bootCount` INTEGER NOT NULL, `stopTime_elapsedRealtimeNanos` INTEGER NOT NULL, `stopTime_systemMillis` INTEGER, " +
                                LOCATION_COLUMNS.joinToString(", ") { (name, type, default) ->
                                    if (default == null) "`$name` $type" else "`$name` $type DEFAULT $default"
                                } + ")",
                        )
                        // The row with id 42 stores IDENTITY_HASH, which RoomOpenHelper checks
                        // against the hash passed below whenever the file is opened.
                        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
                    }

                    // Used for destructive migration. Registered callbacks are told only after
                    // both tables are gone.
                    public override fun dropAllTables(db: SupportSQLiteDatabase) {
                        db.execSQL("DROP TABLE IF EXISTS `geofence`")
                        db.execSQL("DROP TABLE IF EXISTS `trip`")
                        val _callbacks = this@ZenteTraDb_Impl.mCallbacks
                        if (_callbacks != null) {
                            for (_callback in _callbacks) {
                                _callback.onDestructiveMigration(db)
                            }
                        }
                    }

                    override fun onCreate(db: SupportSQLiteDatabase) {
                        val _callbacks = this@ZenteTraDb_Impl.mCallbacks
                        if (_callbacks != null) {
                            for (_callback in _callbacks) {
                                _callback.onCreate(db)
                            }
                        }
                    }

                    // mDatabase and the invalidation tracker are set before the callbacks run, so
                    // a callback can already use the database.
                    override fun onOpen(db: SupportSQLiteDatabase) {
                        this@ZenteTraDb_Impl.mDatabase = db
                        this@ZenteTraDb_Impl.internalInitInvalidationTracker(db)
                        val _callbacks = this@ZenteTraDb_Impl.mCallbacks
                        if (_callbacks != null) {
                            for (_callback in _callbacks) {
                                _callback.onOpen(db)
                            }
                        }
                    }

                    override fun onPreMigrate(db: SupportSQLiteDatabase) {
                        dropFtsSyncTriggers(db)
                    }

                    // Each table's expected columns are built and compared with what
                    // TableInfo.read finds in the file. The first table that differs returns a
                    // failure with both descriptions, and the trip table is not checked if the
                    // geofence table fails.
                    public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                        // 16 columns: type, transition, initialTrigger, radius, latitude,
                        // longitude, accuracy, plus three columns for each of the three embedded
                        // times.
                        val _columnsGeofence: HashMap<String, TableInfo.Column> = HashMap(16)
                        column(_columnsGeofence, "type", "TEXT", true, 1)
                        column(_columnsGeofence, "transition", "TEXT", true)
                        column(_columnsGeofence, "initialTrigger", "TEXT", false)
                        column(_columnsGeofence, "radius", "REAL", true)
                        timeColumns(_columnsGeofence, "plantTime", true)
                        column(_columnsGeofence, "latitude", "REAL", true)
                        column(_columnsGeofence, "longitude", "REAL", true)
                        column(_columnsGeofence, "accuracy", "REAL", false)
                        timeColumns(_columnsGeofence, "payloadTime", true)
                        timeColumns(_columnsGeofence, "time", true)
                        val _infoGeofence = TableInfo("geofence", _columnsGeofence, HashSet(0), HashSet(0))
                        val _existingGeofence: TableInfo = TableInfo.read(db, "geofence")
                        if (_infoGeofence != _existingGeofence) {
                            return RoomOpenHelper.ValidationResult(
                                false,
                                "geofence(entity.GeofenceEntity).\n Expected:\n$_infoGeofence\n Found:\n$_existingGeofence",
                            )
                        }
                        // 34 columns: the id, six for start and stop times, and 27 location
                        // columns (three prefixes with nine columns each).
                        val _columnsTrip: HashMap<String, TableInfo.Column> = HashMap(34)
                        column(_columnsTrip, "id", "INTEGER", true, 1)
                        timeColumns(_columnsTrip, "startTime", true)
                        timeColumns(_columnsTrip, "stopTime", true)
                        // Every location column is nullable and outside the key, and each keeps
                        // the default it was created with.
                        for ((name, type, default) in LOCATION_COLUMNS) {
                            column(_columnsTrip, name, type, false, 0, default)
                        }
                        val _infoTrip = TableInfo("trip", _columnsTrip, HashSet(0), HashSet(0))
                        val _existingTrip: TableInfo = TableInfo.read(db, "trip")
                        if (_infoTrip != _existingTrip) {
                            return RoomOpenHelper.ValidationResult(
                                false,
                                "trip(entity.TripEntity).\n Expected:\n$_infoTrip\n Found:\n$_existingTrip",
                            )
                        }
                        return RoomOpenHelper.ValidationResult(true, null)
                    }
                },
                IDENTITY_HASH,
                "3f0a6f6b1d4e4a2c9a7e2d0b8c5f1e47",
            )
        // Room's configuration supplies the file name and the SQLite helper factory; the
        // RoomOpenHelper above receives the open callbacks.
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
            SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openHelper)
                .build()
        val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    /**
     * Both tables are observed, and there are no FTS shadow tables or views to map.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: HashMap<String, String> = HashMap(0)
        val _viewTables: HashMap<String, Set<String>> = HashMap(0)
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "geofence", "trip")
    }

    /**
     * Refuses to run on the main thread. Both tables are emptied in one transaction, so either
     * both are cleared or neither is.
     */
    override fun clearAllTables() {
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            _db.execSQL("DELETE FROM `geofence`")
            _db.execSQL("DELETE FROM `trip`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // The checkpoint runs even if the delete failed. VACUUM is skipped while an enclosing
            // transaction is still open, because SQLite cannot vacuum inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * Every call returns the one migration from version 1 to 2, and no spec classes are required,
     * as the next method shows.
     */
    public override fun getAutoMigrations(
        autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>,
    ): List<Migration> = listOf(TripLossColumnsMigration(1, 2))

    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

    /**
     * Neither DAO declares type converters, so each maps to an empty list.
     */
    public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
        _typeConvertersMap[GeofenceDao::class.java] = Collections.emptyList()
        _typeConvertersMap[TripDao::class.java] = Collections.emptyList()
        return _typeConvertersMap
    }

    override fun geofenceDao(): GeofenceDao = _geofenceDao

    override fun zenteTraDao(): TripDao = _tripDao

    private companion object {
        /**
         * This same constant is written into room_master_table and passed to RoomOpenHelper, so
         * the two always agree.
         */
        const val IDENTITY_HASH = "9d3c2b61f0e84a7c8e5a4f2d7b6c1a03"

        /** The trip's four nullable embedded locations after its id and times, in insert order. */
        val LOCATION_COLUMNS: List<Triple<String, String, String?>> =
            listOf("" to null, "lastCarConnectionLoss_" to "NULL", "lastVehicleSpeedLoss_" to "NULL")
                .flatMap { (prefix, default) ->
                    listOf(
                        Triple("${prefix}latitude", "REAL", default),
                        Triple("${prefix}longitude", "REAL", default),
                        Triple("${prefix}accuracy", "REAL", default),
                    ) + listOf("payloadTime", "time").flatMap { time ->
                        listOf("bootCount", "elapsedRealtimeNanos", "systemMillis").map {
                            // For example, the prefix "lastVehicleSpeedLoss_" with "payloadTime"
                            // and "bootCount" gives "lastVehicleSpeedLoss_payloadTime_bootCount"
                            // INTEGER with default "NULL". Each prefix gives three REAL and six
                            // INTEGER columns.
                            Triple("${prefix}${time}_$it", "INTEGER", default)
                        }
                    }
                }

        fun column(
            columns: HashMap<String, TableInfo.Column>,
            name: String,
            type: String,
            notNull: Boolean,
            primaryKeyPosition: Int = 0,
            defaultValue: String? = null,
        ) {
            // A later call with the same name replaces the earlier entry. CREATED_FROM_ENTITY
            // marks the column as expected by the entity rather than read from the file.
            columns[name] = TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, TableInfo.CREATED_FROM_ENTITY)
        }

        /** A DdTime embedded under prefix: boot count and elapsed nanos required, millis nullable. */
        fun timeColumns(columns: HashMap<String, TableInfo.Column>, prefix: String, notNull: Boolean) {
            // For the prefix "startTime" this adds startTime_bootCount,
            // startTime_elapsedRealtimeNanos and startTime_systemMillis. The millis column stays
            // nullable whatever notNull says.
            column(columns, "${prefix}_bootCount", "INTEGER", notNull)
            column(columns, "${prefix}_elapsedRealtimeNanos", "INTEGER", notNull)
            column(columns, "${prefix}_systemMillis", "INTEGER", false)
        }
    }
}
