/*
 * Implements UnencryptedCoreDatabase with two tables, session_token and install_id, whose
 * definitions match the first two tables of the encrypted database, so rows can move between them
 * column for column. A RoomOpenHelper delegate creates, drops and checks these tables and forwards
 * lifecycle events to the registered callbacks. The invalidation tracker observes both tables.
 * clearAllTables wipes them in one transaction and then compacts the file. The DAO accessors
 * return lazily built instances.
 */
package com.talvario.mobilesdk.core.internal.database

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
import com.talvario.mobilesdk.core.internal.SessionTokenDao
import com.talvario.mobilesdk.core.internal.UnencryptedSessionTokenDao
import java.util.Collections

/**
 * Concrete UnencryptedCoreDatabase. It builds the schema, validates it on open, tracks table changes and hands
 * out one instance of each DAO. The tables are the ones the DAOs' SQL names.
 */
class UnencryptedCoreDatabase_Impl : UnencryptedCoreDatabase() {
    /**
     * Created on the first getSessionTokenDao call and reused afterwards; synchronized lazy means
     * concurrent first calls share one object.
     */
    private val _sessionTokenDao: UnencryptedSessionTokenDao by lazy { UnencryptedSessionTokenDao(this) }

    /**
     * Reached through installIdDao(), which is named differently from the encrypted database's
     * getInstallIdDao.
     */
    private val _installIdDao: UnencryptedInstallIdDao by lazy { UnencryptedInstallIdDao(this) }

    /**
     * The open helper comes from the factory in config, so this class does not choose the SQLite
     * implementation or any cipher.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Schema version 1; a file with another stored version goes through Room's migration path,
        // which is checked against the hash pair below.
        val _openHelper =
            RoomOpenHelper(
                config,
                object : RoomOpenHelper.Delegate(1) {
                    // Runs on the first open of a new file and after a destructive drop; IF NOT
                    // EXISTS keeps a repeat call harmless.
                    public override fun createAllTables(db: SupportSQLiteDatabase) {
                        // Same column list as the encrypted database, with a caller-chosen id and
                        // refreshToken as the only nullable column.
                        db.execSQL("CREATE TABLE IF NOT EXISTS `session_token` (`id` INTEGER NOT NULL, `sessionId` TEXT NOT NULL, `refreshToken` TEXT, `userId` TEXT NOT NULL, `shortUserId` INTEGER NOT NULL, `extraFields` TEXT NOT NULL, PRIMARY KEY(`id`))")
                        db.execSQL("CREATE TABLE IF NOT EXISTS `install_id` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `installId` TEXT NOT NULL)")
                        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                        // The hash stored here must equal the identity hash passed to
                        // RoomOpenHelper below; a mismatch on a later open stops the file from
                        // opening.
                        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '86932ef6e79b53dc2742148106220067')")
                    }

                    // device_id is absent, so only these two tables are dropped before the
                    // callbacks hear about the destructive migration.
                    public override fun dropAllTables(db: SupportSQLiteDatabase) {
                        db.execSQL("DROP TABLE IF EXISTS `session_token`")
                        db.execSQL("DROP TABLE IF EXISTS `install_id`")
                        // No callback list exists when none was registered, so the loop is
                        // skipped.
                        val _callbacks = this@UnencryptedCoreDatabase_Impl.mCallbacks
                        if (_callbacks != null) {
                            for (_callback in _callbacks) {
                                _callback.onDestructiveMigration(db)
                            }
                        }
                    }

                    // Fires once for a newly created file, after its tables exist.
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        val _callbacks = this@UnencryptedCoreDatabase_Impl.mCallbacks
                        if (_callbacks != null) {
                            for (_callback in _callbacks) {
                                _callback.onCreate(db)
                            }
                        }
                    }

                    override fun onOpen(db: SupportSQLiteDatabase) {
                        // Stores the database and starts change tracking before any callback can
                        // issue a query.
                        this@UnencryptedCoreDatabase_Impl.mDatabase = db
                        this@UnencryptedCoreDatabase_Impl.internalInitInvalidationTracker(db)
                        val _callbacks = this@UnencryptedCoreDatabase_Impl.mCallbacks
                        if (_callbacks != null) {
                            for (_callback in _callbacks) {
                                _callback.onOpen(db)
                            }
                        }
                    }

                    // Clears Room's FTS sync triggers before a migration touches the tables.
                    override fun onPreMigrate(db: SupportSQLiteDatabase) {
                        dropFtsSyncTriggers(db)
                    }

                    // The same checks as in the encrypted database, minus device_id; a mismatch
                    // makes Room throw with the Expected and Found table descriptions.
                    @NonNull
                    public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                        // Six entries, one per session_token column.
                        val _columnsSessionToken: HashMap<String, TableInfo.Column> = HashMap(6)
                        _columnsSessionToken["id"] =
                            TableInfo.Column(
                                name = "id",
                                type = "INTEGER",
                                notNull = true,
                                primaryKeyPosition = 1,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        _columnsSessionToken["sessionId"] =
                            TableInfo.Column(
                                name = "sessionId",
                                type = "TEXT",
                                notNull = true,
                                primaryKeyPosition = 0,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        // Only refreshToken is allowed to be null; declaring it notNull here would
                        // reject every file created above.
                        _columnsSessionToken["refreshToken"] =
                            TableInfo.Column(
                                name = "refreshToken",
                                type = "TEXT",
                                notNull = false,
                                primaryKeyPosition = 0,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        _columnsSessionToken["userId"] =
                            TableInfo.Column(
                                name = "userId",
                                type = "TEXT",
                                notNull = true,
                                primaryKeyPosition = 0,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        _columnsSessionToken["shortUserId"] =
                            TableInfo.Column(
                                name = "shortUserId",
                                type = "INTEGER",
                                notNull = true,
                                primaryKeyPosition = 0,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        _columnsSessionToken["extraFields"] =
                            TableInfo.Column(
                                name = "extraFields",
                                type = "TEXT",
                                notNull = true,
                                primaryKeyPosition = 0,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        // The expected table has no foreign keys or indices, and any on disk would
                        // break equality.
                        val _infoSessionToken = TableInfo("session_token", _columnsSessionToken, HashSet<TableInfo.ForeignKey>(0), HashSet<TableInfo.Index>(0))
                        // Column metadata is read from the actual file, so this catches tables
                        // left by an older or different schema.
                        val _existingSessionToken: TableInfo = TableInfo.read(db, "session_token")
                        if (_infoSessionToken != _existingSessionToken) {
                            return RoomOpenHelper.ValidationResult(
                                false,
                                "session_token(com.talvario.mobilesdk.core.internal.database.model.SessionTokenEntity).\n" +
                                    " Expected:\n" +
                                    _infoSessionToken +
                                    "\n" +
                                    " Found:\n" +
                                    _existingSessionToken,
                            )
                        }
                        // install_id: an autoincrement id and a required installId.
                        val _columnsInstallId: HashMap<String, TableInfo.Column> = HashMap(2)
                        _columnsInstallId["id"] =
                            TableInfo.Column(
                                name = "id",
                                type = "INTEGER",
                                notNull = true,
                                primaryKeyPosition = 1,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        _columnsInstallId["installId"] =
                            TableInfo.Column(
                                name = "installId",
                                type = "TEXT",
                                notNull = true,
                                primaryKeyPosition = 0,
                                defaultValue = null,
                                createdFrom = TableInfo.CREATED_FROM_ENTITY,
                            )
                        // Checked only after session_token has passed.
                        val _infoInstallId = TableInfo("install_id", _columnsInstallId, HashSet<TableInfo.ForeignKey>(0), HashSet<TableInfo.Index>(0))
                        val _existingInstallId: TableInfo = TableInfo.read(db, "install_id")
                        if (_infoInstallId != _existingInstallId) {
                            return RoomOpenHelper.ValidationResult(
                                false,
                                "install_id(com.talvario.mobilesdk.core.internal.database.model.InstallIdEntity).\n" +
                                    " Expected:\n" +
                                    _infoInstallId +
                                    "\n" +
                                    " Found:\n" +
                                    _existingInstallId,
                            )
                        }
                        // Both tables matched.
                        return RoomOpenHelper.ValidationResult(true, null)
                    }
                },
                "86932ef6e79b53dc2742148106220067",
                "d0e389535c2a193b19b869dff1361efc",
            )
        // Names the file from config and routes the SQLite helper's events through the
        // RoomOpenHelper.
        val _sqliteConfig =
            SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openHelper)
                .build()
        return config.sqliteOpenHelperFactory.create(_sqliteConfig)
    }

    /**
     * Only session_token and install_id are observed, with no shadow tables or views.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: HashMap<String, String> = HashMap(0)
        val _viewTables: HashMap<String, Set<String>> = HashMap(0)
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "session_token", "install_id")
    }

    /**
     * Fails on the main thread unless the builder allowed main-thread queries.
     */
    override fun clearAllTables() {
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            // Both deletes commit atomically.
            super.beginTransaction()
            _db.execSQL("DELETE FROM `session_token`")
            _db.execSQL("DELETE FROM `install_id`")
            super.setTransactionSuccessful()
        } finally {
            // Closes the transaction whether or not a delete threw.
            super.endTransaction()
            // Flushes the write-ahead log into the database file so that VACUUM compacts the
            // current contents.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // Skipped while an enclosing transaction is still open, because VACUUM cannot run
            // inside one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * An empty list means no automatic migrations.
     */
    public override fun getAutoMigrations(
        autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>,
    ): List<Migration> {
        val _autoMigrations: MutableList<Migration> = ArrayList()
        return _autoMigrations
    }

    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecs: MutableSet<Class<out AutoMigrationSpec>> = HashSet()
        return _autoMigrationSpecs
    }

    /**
     * Both DAO types map to empty lists, so no converters are needed.
     */
    public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
        _typeConvertersMap[SessionTokenDao::class.java] = Collections.emptyList()
        _typeConvertersMap[InstallIdDao::class.java] = Collections.emptyList()
        return _typeConvertersMap
    }

    /**
     * Returns the single lazily built instance.
     */
    public override fun getSessionTokenDao(): SessionTokenDao = _sessionTokenDao

    /**
     * Returns the shared install id DAO, created on first use.
     */
    public override fun installIdDao(): InstallIdDao = _installIdDao
}
