/*
 * Implements TripsDatabase for Room: it creates, validates and clears the Drive, GeocodedData and
 * PreLabel tables and hands out one DAO of each kind. createOpenHelper wires a RoomOpenHelper
 * delegate into the SQLite open helper from the configuration. On a new file, createAllTables
 * builds the schema and writes an identity hash. After creation or migration, onValidateSchema
 * compares the live tables with the expected column sets. onOpen stores the connection and starts
 * invalidation tracking over the same three table names before user callbacks run, and
 * clearAllTables empties all three tables in one transaction before compacting the file.
 */
package com.talvario.cmttrips.internal.cache.database

import androidx.annotation.NonNull
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.prelabel.dao.DriveDao
import app.prelabel.dao.DriveDaoImpl as DriveDao_Impl
import app.prelabel.dao.GeocodedDataDao
import app.prelabel.dao.GeocodedDataDaoImpl as GeocodedDataDao_Impl
import app.prelabel.dao.PreLabelDao
import app.prelabel.dao.PreLabelDao_Impl
import java.util.Collections

class TripsDatabase_Impl : TripsDatabase() {
    /**
     * Each DAO is built on its first request through driveDao(), geocodedDataDao() or
     * preLabelDao() and then reused; Kotlin's default lazy is synchronized, so concurrent first
     * calls still yield one instance per database object.
     */
    private val _driveDao: DriveDao_Impl by lazy { DriveDao_Impl(this) }

    private val _geocodedDataDao: GeocodedDataDao_Impl by lazy { GeocodedDataDao_Impl(this) }

    private val _preLabelDao: PreLabelDao_Impl by lazy { PreLabelDao_Impl(this) }

    /**
     * RoomDatabase calls this while initialising with the builder's configuration; the helper
     * returned here is the one super.openHelper exposes, and clearAllTables writes through it.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val _openHelper =
            RoomOpenHelper(
                config,
                object : RoomOpenHelper.Delegate(2) {
                    // Runs for a brand-new file and again after dropAllTables during a destructive
                    // migration; IF NOT EXISTS keeps each statement harmless when its table is
                    // already present.
                    public override fun createAllTables(db: SupportSQLiteDatabase) {
                        // id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite never reuses an id
                        // even after rows are deleted; drive_id has no UNIQUE constraint or index,
                        // so the table itself does not stop two rows from sharing one drive_id.
                        db.execSQL(
                            "CREATE TABLE IF NOT EXISTS `Drive` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `star_rating_accel` INTEGER NOT NULL, `passenger_star_rating` INTEGER NOT NULL, `drive_id` TEXT NOT NULL, `hide` INTEGER NOT NULL, `distance_mapmatched_km` REAL NOT NULL, `end` TEXT NOT NULL, `dataset_id` INTEGER, `events` TEXT NOT NULL, `score` REAL NOT NULL, `phone_motion_sec` INTEGER, `star_rating_speeding` INTEGER NOT NULL, `tag_drive` INTEGER NOT NULL, `speeding_sec` INTEGER, `waypoints` TEXT NOT NULL, `star_rating_phone_motion` INTEGER NOT NULL, `stop_reason` TEXT NOT NULL, `star_rating` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `utc_offset` TEXT NOT NULL, `classification_confidence` REAL, `star_rating_turn` INTEGER NOT NULL, `star_rating_brake` INTEGER NOT NULL, `star_rating_roads` INTEGER, `classification_label` TEXT NOT NULL, `transportation_mode` TEXT, `risk` REAL NOT NULL, `start` TEXT NOT NULL, `version` INTEGER, `links` TEXT NOT NULL)",
                        )
                        // GeocodedData refers to a drive only through its drive_id text, with no
                        // foreign key, so deleting a Drive row leaves the matching GeocodedData
                        // row in place; the start_* columns are NOT NULL while the end_* columns
                        // may be NULL.
                        db.execSQL(
                            "CREATE TABLE IF NOT EXISTS `GeocodedData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `drive_id` TEXT NOT NULL, `start_locality` TEXT NOT NULL, `start_admin_area` TEXT NOT NULL, `start_country_code` TEXT NOT NULL, `end_locality` TEXT, `end_admin_area` TEXT, `end_country_code` TEXT)",
                        )
                        // PreLabel pairs a classification label with an INTEGER timestamp and has
                        // no column linking it to Drive.
                        db.execSQL(
                            "CREATE TABLE IF NOT EXISTS `PreLabel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `classification_label` TEXT NOT NULL)",
                        )
                        db.execSQL(
                            "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)",
                        )
                        // The hash written here must equal the first hash passed to RoomOpenHelper
                        // below, or a later open fails its identity check; INSERT OR REPLACE keeps
                        // this a single row when the statement runs again after a destructive
                        // rebuild.
                        db.execSQL(
                            "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c6f554a981fada6e5d8b0e56a89c74a5')",
                        )
                    }

                    // Room calls this when it falls back to a destructive migration. After the
                    // three tables are dropped, each registered callback gets
                    // onDestructiveMigration on the same connection, before createAllTables
                    // rebuilds the schema; mCallbacks is null when the builder registered none.
                    // room_master_table is left in place and refreshed by createAllTables.
                    public override fun dropAllTables(db: SupportSQLiteDatabase) {
                        db.execSQL("DROP TABLE IF EXISTS `Drive`")
                        db.execSQL("DROP TABLE IF EXISTS `GeocodedData`")
                        db.execSQL("DROP TABLE IF EXISTS `PreLabel`")
                        val _callbacks = this@TripsDatabase_Impl.mCallbacks
                        if (_callbacks != null) {
                            for (_callback in _callbacks) {
                                _callback.onDestructiveMigration(db)
                            }
                        }
                    }

                    // Runs once, after createAllTables has built a fresh schema and it has been
                    // validated, so callbacks see every table; later opens of an existing file do
                    // not reach it.
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        val _callbacks = this@TripsDatabase_Impl.mCallbacks
                        if (_callbacks != null) {
                            for (_callback in _callbacks) {
                                _callback.onCreate(db)
                            }
                        }
                    }

                    // Order matters: mDatabase is stored and the InvalidationTracker is set up on
                    // this connection before any callback runs, so a callback that queries through
                    // the database or relies on change tracking finds both ready.
                    override fun onOpen(db: SupportSQLiteDatabase) {
                        this@TripsDatabase_Impl.mDatabase = db
                        this@TripsDatabase_Impl.internalInitInvalidationTracker(db)
                        val _callbacks = this@TripsDatabase_Impl.mCallbacks
                        if (_callbacks != null) {
                            for (_callback in _callbacks) {
                                _callback.onOpen(db)
                            }
                        }
                    }

                    // Runs before migration steps and removes Room's FTS content-sync triggers
                    // from the database.
                    override fun onPreMigrate(db: SupportSQLiteDatabase) {
                        dropFtsSyncTriggers(db)
                    }

                    @NonNull
                    public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                        // The capacity 30 equals the number of Drive columns in createAllTables;
                        // it only sizes the map, but a column added to the CREATE statement
                        // without a matching entry below makes the comparison fail.
                        val _columnsDrive: HashMap<String, TableInfo.Column> = HashMap(30)
                        // primaryKeyPosition 1 makes id the first and only key column; every other
                        // column in all three tables uses 0, meaning not part of the key, matching
                        // the single-column PRIMARY KEY in each CREATE statement.
                        _columnsDrive["id"] =
                            TableInfo.Column(
                                name = "id",
                                type = "INTEGER",
                                notNull = true,
                                primaryKeyPosition = 1,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        // Column equality looks at name, type affinity, NOT NULL and key position;
                        // defaultValue null means no DEFAULT clause is expected, and none appears
                        // in the CREATE statement.
                        _columnsDrive["star_rating_accel"] =
                            TableInfo.Column(
                                name = "star_rating_accel",
                                type = "INTEGER",
                                notNull = true,
                                primaryKeyPosition = 0,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        _columnsDrive["passenger_star_rating"] =
                            TableInfo.Column(
                                name = "passenger_star_rating",
                                type = "INTEGER",
                                notNull = true,
                                primaryKeyPosition = 0,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        _columnsDrive["drive_id"] =
                            TableInfo.Column(
                                name = "drive_id",
                                type = "TEXT",
                                notNull = true,
                                primaryKeyPosition = 0,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        _columnsDrive["hide"] =
                            TableInfo.Column(
                                name = "hide",
                                type = "INTEGER",
                                notNull = true,
                                primaryKeyPosition = 0,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        _columnsDrive["distance_mapmatched_km"] =
                            TableInfo.Column(
                                name = "distance_mapmatched_km",
                                type = "REAL",
                                notNull = true,
                                primaryKeyPosition = 0,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        // end and start are quoted with backticks in createAllTables, which lets
                        // the SQL keyword END serve as a column name; any hand-written query on
                        // this column needs the same quoting.
                        _columnsDrive["end"] =
                            TableInfo.Column(
                                name = "end",
                                type = "TEXT",
                                notNull = true,
                                primaryKeyPosition = 0,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        _columnsDrive["dataset_id"] =
                            TableInfo.Column(
                                name = "dataset_id",
                                type = "INTEGER",
                                notNull = false,
                                primaryKeyPosition = 0,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        _columnsDrive["events"] =
                            TableInfo.Column(
                                name = "events",
                                type = "TEXT",
                                notNull = true,
                                primaryKeyPosition = 0,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        _columnsDrive["score"] =
                            TableInfo.Column(
                                name = "score",
                                type = "REAL",
                                notNull = true,
                                primaryKeyPosition = 0,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        // phone_motion_sec and speeding_sec are nullable INTEGER columns, so null
                        // is a valid stored value rather than a sign of a damaged row.
                        _columnsDrive["phone_motion_sec"] =
                            TableInfo.Column(
                                name = "phone_motion_sec",
                                type = "INTEGER",
                                notNull = false,
                                primaryKeyPosition = 0,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        _columnsDrive["star_rating_speeding"] =
                            TableInfo.Column(
                                name = "star_rating_speeding",
                                type = "INTEGER",
                                notNull = true,
                                primaryKeyPosition = 0,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        _columnsDrive["tag_drive"] =
                            TableInfo.Column(
                                name = "tag_drive",
                                type = "INTEGER",
                                notNull = true,
                                primaryKeyPosition = 0,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        _columnsDrive["speeding_sec"] =
                            TableInfo.Column(
                                name = "speeding_sec",
                                type = "INTEGER",
                                notNull = false,
                                primaryKeyPosition = 0,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        _columnsDrive["waypoints"] =
                            TableInfo.Column(
                                name = "waypoints",
                                type = "TEXT",
                                notNull = true,
                                primaryKeyPosition = 0,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        _columnsDrive["star_rating_phone_motion"] =
                            TableInfo.Column(
                                name = "star_rating_phone_motion",
                                type = "INTEGER",
                                notNull = true,
                                primaryKeyPosition = 0,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        _columnsDrive["stop_reason"] =
                            TableInfo.Column(
                                name = "stop_reason",
                                type = "TEXT",
                                notNull = true,
                                primaryKeyPosition = 0,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        _columnsDrive["star_rating"] =
                            TableInfo.Column(
                                name = "star_rating",
                                type = "INTEGER",
                                notNull = true,
                                primaryKeyPosition = 0,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        _columnsDrive["user_id"] =
                            TableInfo.Column(
                                name = "user_id",
                                type = "INTEGER",
                                notNull = true,
                                primaryKeyPosition = 0,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        _columnsDrive["utc_offset"] =
                            TableInfo.Column(
                                name = "utc_offset",
                                type = "TEXT",
                                notNull = true,
                                primaryKeyPosition = 0,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        // classification_confidence is the only nullable REAL column; score, risk
                        // and distance_mapmatched_km are REAL NOT NULL.
                        _columnsDrive["classification_confidence"] =
                            TableInfo.Column(
                                name = "classification_confidence",
                                type = "REAL",
                                notNull = false,
                                primaryKeyPosition = 0,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        _columnsDrive["star_rating_turn"] =
                            TableInfo.Column(
                                name = "star_rating_turn",
                                type = "INTEGER",
                                notNull = true,
                                primaryKeyPosition = 0,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        _columnsDrive["star_rating_brake"] =
                            TableInfo.Column(
                                name = "star_rating_brake",
                                type = "INTEGER",
                                notNull = true,
                                primaryKeyPosition = 0,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        // Unlike star_rating, passenger_star_rating and the other star_rating_*
                        // columns, which are all NOT NULL, star_rating_roads may be NULL.
                        _columnsDrive["star_rating_roads"] =
                            TableInfo.Column(
                                name = "star_rating_roads",
                                type = "INTEGER",
                                notNull = false,
                                primaryKeyPosition = 0,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        _columnsDrive["classification_label"] =
                            TableInfo.Column(
                                name = "classification_label",
                                type = "TEXT",
                                notNull = true,
                                primaryKeyPosition = 0,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        // transportation_mode may be NULL, while classification_label just above
                        // must always hold text.
                        _columnsDrive["transportation_mode"] =
                            TableInfo.Column(
                                name = "transportation_mode",
                                type = "TEXT",
                                notNull = false,
                                primaryKeyPosition = 0,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        _columnsDrive["risk"] =
                            TableInfo.Column(
                                name = "risk",
                                type = "REAL",
                                notNull = true,
                                primaryKeyPosition = 0,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        _columnsDrive["start"] =
                            TableInfo.Column(
                                name = "start",
                                type = "TEXT",
                                notNull = true,
                                primaryKeyPosition = 0,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        _columnsDrive["version"] =
                            TableInfo.Column(
                                name = "version",
                                type = "INTEGER",
                                notNull = false,
                                primaryKeyPosition = 0,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        // links is the last of the 30 Drive entries; the map's keys must match the
                        // CREATE statement's column names exactly, because TableInfo compares
                        // columns by name.
                        _columnsDrive["links"] =
                            TableInfo.Column(
                                name = "links",
                                type = "TEXT",
                                notNull = true,
                                primaryKeyPosition = 0,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        // Drive declares no foreign keys and no indices, so both sets stay empty;
                        // adding either to the table means adding the matching entry here as well.
                        val _foreignKeysDrive: HashSet<TableInfo.ForeignKey> = HashSet(0)
                        val _indicesDrive: HashSet<TableInfo.Index> = HashSet(0)
                        val _infoDrive: TableInfo =
                            TableInfo(
                                "Drive",
                                _columnsDrive,
                                _foreignKeysDrive,
                                _indicesDrive,
                            )
                        val _existingDrive: TableInfo = TableInfo.read(db, "Drive")
                        if (_infoDrive != _existingDrive) {
                            // The message names the table and its entity class, then prints both
                            // shapes so the differing column can be found by comparing the
                            // Expected and Found text.
                            return RoomOpenHelper.ValidationResult(
                                false,
                                "Drive(com.talvario.cmttrips.internal.cache.database.entity.LocalDrive).\n" +
                                    " Expected:\n" +
                                    _infoDrive +
                                    "\n" +
                                    " Found:\n" +
                                    _existingDrive,
                            )
                        }
                        // Capacity 8 matches the eight GeocodedData columns created in
                        // createAllTables.
                        val _columnsGeocodedData: HashMap<String, TableInfo.Column> = HashMap(8)
                        _columnsGeocodedData["id"] =
                            TableInfo.Column(
                                name = "id",
                                type = "INTEGER",
                                notNull = true,
                                primaryKeyPosition = 1,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        // drive_id is NOT NULL TEXT here as in Drive, but no constraint ties the
                        // two tables' values together.
                        _columnsGeocodedData["drive_id"] =
                            TableInfo.Column(
                                name = "drive_id",
                                type = "TEXT",
                                notNull = true,
                                primaryKeyPosition = 0,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        _columnsGeocodedData["start_locality"] =
                            TableInfo.Column(
                                name = "start_locality",
                                type = "TEXT",
                                notNull = true,
                                primaryKeyPosition = 0,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        _columnsGeocodedData["start_admin_area"] =
                            TableInfo.Column(
                                name = "start_admin_area",
                                type = "TEXT",
                                notNull = true,
                                primaryKeyPosition = 0,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        _columnsGeocodedData["start_country_code"] =
                            TableInfo.Column(
                                name = "start_country_code",
                                type = "TEXT",
                                notNull = true,
                                primaryKeyPosition = 0,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        // The end_* columns are nullable while the start_* ones are not, so a row
                        // can hold a start place with no end place; mapping either side
                        // differently makes validation fail.
                        _columnsGeocodedData["end_locality"] =
                            TableInfo.Column(
                                name = "end_locality",
                                type = "TEXT",
                                notNull = false,
                                primaryKeyPosition = 0,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        _columnsGeocodedData["end_admin_area"] =
                            TableInfo.Column(
                                name = "end_admin_area",
                                type = "TEXT",
                                notNull = false,
                                primaryKeyPosition = 0,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        _columnsGeocodedData["end_country_code"] =
                            TableInfo.Column(
                                name = "end_country_code",
                                type = "TEXT",
                                notNull = false,
                                primaryKeyPosition = 0,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        // With no foreign key declared, SQLite does not check that a GeocodedData
                        // drive_id exists in Drive.
                        val _foreignKeysGeocodedData: HashSet<TableInfo.ForeignKey> = HashSet(0)
                        val _indicesGeocodedData: HashSet<TableInfo.Index> = HashSet(0)
                        val _infoGeocodedData: TableInfo =
                            TableInfo(
                                "GeocodedData",
                                _columnsGeocodedData,
                                _foreignKeysGeocodedData,
                                _indicesGeocodedData,
                            )
                        // A missing GeocodedData table reads back with no columns and therefore
                        // fails the comparison.
                        val _existingGeocodedData: TableInfo = TableInfo.read(db, "GeocodedData")
                        if (_infoGeocodedData != _existingGeocodedData) {
                            return RoomOpenHelper.ValidationResult(
                                false,
                                "GeocodedData(com.talvario.cmttrips.internal.cache.database.entity.GeocodedData).\n" +
                                    " Expected:\n" +
                                    _infoGeocodedData +
                                    "\n" +
                                    " Found:\n" +
                                    _existingGeocodedData,
                            )
                        }
                        // Capacity 3 matches the three PreLabel columns: id, timestamp and
                        // classification_label.
                        val _columnsPreLabel: HashMap<String, TableInfo.Column> = HashMap(3)
                        _columnsPreLabel["id"] =
                            TableInfo.Column(
                                name = "id",
                                type = "INTEGER",
                                notNull = true,
                                primaryKeyPosition = 1,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        // timestamp is INTEGER NOT NULL, so every pre-label row must carry a
                        // numeric time value.
                        _columnsPreLabel["timestamp"] =
                            TableInfo.Column(
                                name = "timestamp",
                                type = "INTEGER",
                                notNull = true,
                                primaryKeyPosition = 0,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        _columnsPreLabel["classification_label"] =
                            TableInfo.Column(
                                name = "classification_label",
                                type = "TEXT",
                                notNull = true,
                                primaryKeyPosition = 0,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        val _foreignKeysPreLabel: HashSet<TableInfo.ForeignKey> = HashSet(0)
                        val _indicesPreLabel: HashSet<TableInfo.Index> = HashSet(0)
                        val _infoPreLabel: TableInfo =
                            TableInfo(
                                "PreLabel",
                                _columnsPreLabel,
                                _foreignKeysPreLabel,
                                _indicesPreLabel,
                            )
                        // Reached only after Drive and GeocodedData have both matched, because
                        // each earlier mismatch returns immediately.
                        val _existingPreLabel: TableInfo = TableInfo.read(db, "PreLabel")
                        if (_infoPreLabel != _existingPreLabel) {
                            return RoomOpenHelper.ValidationResult(
                                false,
                                "PreLabel(com.talvario.cmttrips.internal.cache.database.entity.PreLabelEntity).\n" +
                                    " Expected:\n" +
                                    _infoPreLabel +
                                    "\n" +
                                    " Found:\n" +
                                    _existingPreLabel,
                            )
                        }
                        // All three tables matched; RoomOpenHelper goes on to write the identity
                        // hash and continue opening.
                        return RoomOpenHelper.ValidationResult(true, null)
                    }
                },
                "c6f554a981fada6e5d8b0e56a89c74a5",
                "c7224a77e03b81ec6d9c1a28deea5458",
            )
        // config.name is the file name from the builder, and a null name gives an in-memory
        // database; registering _openHelper as the callback routes SQLite's create, upgrade and
        // open events to the delegate above.
        val _sqliteConfig =
            SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openHelper)
                .build()
        // The factory comes from the builder configuration, so whichever
        // SupportSQLiteOpenHelper.Factory the builder was given creates the real helper.
        return config.sqliteOpenHelperFactory.create(_sqliteConfig)
    }

    /**
     * Room tracks changes only for the tables named here, so a new table must be added to this
     * list before writes to it can invalidate observers. No FTS shadow tables or views exist, so
     * both maps are empty.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: HashMap<String, String> = HashMap(0)
        val _viewTables: HashMap<String, Set<String>> = HashMap(0)
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "Drive", "GeocodedData", "PreLabel")
    }

    /**
     * assertNotMainThread throws when called on the main thread unless the builder allowed
     * main-thread queries, because the deletes and VACUUM below block.
     */
    override fun clearAllTables() {
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            // One transaction covers all three deletes, so a failure in any of them leaves every
            // table as it was.
            super.beginTransaction()
            _db.execSQL("DELETE FROM `Drive`")
            _db.execSQL("DELETE FROM `GeocodedData`")
            // DELETE does not reset SQLite's AUTOINCREMENT counters: if the highest Drive id ever
            // used was 57, the next row inserted after clearing still gets 58.
            _db.execSQL("DELETE FROM `PreLabel`")
            super.setTransactionSuccessful()
        } finally {
            // endTransaction sits in finally so the transaction is closed and rolled back on
            // failure, even when a DELETE throws.
            super.endTransaction()
            // The checkpoint copies write-ahead-log pages into the main file and has no effect
            // outside WAL mode; its result cursor is closed at once because only the side effect
            // is needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            when {
                // VACUUM cannot run inside a transaction. If clearAllTables was itself called
                // within an outer transaction, endTransaction leaves only the nested one,
                // inTransaction() stays true, and the compaction is skipped instead of failing.
                !_db.inTransaction() -> {
                    _db.execSQL("VACUUM")
                }
            }
        }
    }

    /**
     * No auto migrations are declared, so moving a file from an older schema version depends on
     * migrations given to the builder or on its destructive fallback; without either, Room refuses
     * to open the file.
     */
    public override fun getAutoMigrations(
        autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>,
    ): List<Migration> {
        val _autoMigrations: MutableList<Migration> = ArrayList()
        return _autoMigrations
    }

    /**
     * An empty set means the builder does not have to supply any AutoMigrationSpec instance.
     */
    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecs: MutableSet<Class<out AutoMigrationSpec>> = HashSet()
        return _autoMigrationSpecs
    }

    /**
     * Each DAO maps to an empty list, telling Room that none of them needs a builder-provided type
     * converter; a DAO that later depends on one needs its converter class listed here.
     */
    public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
        _typeConvertersMap[DriveDao::class.java] = Collections.emptyList()
        _typeConvertersMap[GeocodedDataDao::class.java] = Collections.emptyList()
        _typeConvertersMap[PreLabelDao::class.java] = Collections.emptyList()
        return _typeConvertersMap
    }

    /**
     * Returns the lazily built instance, so repeated calls give the same DAO object for this
     * database.
     */
    public override fun driveDao(): DriveDao = _driveDao

    public override fun geocodedDataDao(): GeocodedDataDao = _geocodedDataDao

    public override fun preLabelDao(): PreLabelDao = _preLabelDao
}
