/*
 * Checks that the core takes over state left by the older SDK: a session and device id in the
 * CMT_prefs shared preferences, and a session and install id in the old core database. The first
 * test runs the full core start through CoreAsyncInitializerImpl with a software AndroidKeyStore
 * provider registered. It then reads the login state and device id and checks that the legacy
 * prefs keys are gone. The second test drives DriveWellSessionMigration directly with in-memory
 * databases and an empty file at the old database's path, and expects the rows copied over and the
 * file deleted.
 */
package com.talvario.mobilesdk.core.internal.session

import androidx.room.Room
import com.talvario.mobilesdk.core.api.CmtCoreConfiguration
import com.talvario.mobilesdk.core.api.CmtCoreTest
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.mobilesdk.core.internal.CoreAsyncInitializerImpl
import com.talvario.mobilesdk.core.internal.CoreComponentImpl
import com.talvario.mobilesdk.core.internal.DatabaseFiles
import com.talvario.mobilesdk.core.internal.database.CoreDatabase
import com.talvario.mobilesdk.core.internal.database.UnencryptedCoreDatabase
import com.talvario.mobilesdk.core.internal.database.model.InstallIdEntity
import com.talvario.mobilesdk.core.internal.database.model.SessionTokenEntity
import com.talvario.mobilesdk.core.internal.session.migration.DriveWellSessionMigration
import com.talvario.mobilesdk.util.internal.AndroidBase64Codec
import com.talvario.mobilesdk.util.internal.AndroidKeyStoreProvider
import com.talvario.mobilesdk.util.internal.DefaultCoroutineDispatchers
import com.talvario.mobilesdk.util.internal.KeystoreCipher
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The core's start takes over what the older SDK left behind: CMT_prefs and the old core database. */
@RunWith(RobolectricTestRunner::class)
class LegacyMigrationTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // The provider registered in the first test is removed, so it is not left in the JVM-wide
        // Security list for later tests.
        Security.removeProvider("AndroidKeyStore")
    }

    @Test
    fun startTakesOverTheSessionAndDeviceIdInCmtPrefs(): Unit = runBlocking {
        // Registers a JCA provider named AndroidKeyStore whose KeyStore and AES KeyGenerator
        // services point at software classes in CmtCoreTest. Code that asks for these services by
        // that provider name then gets working implementations.
        Security.addProvider(object : Provider("AndroidKeyStore", "1.0", "software keystore for tests") {
            init {
                put("KeyStore.AndroidKeyStore", CmtCoreTest.SoftKeyStore::class.java.name)
                put("KeyGenerator.AES", CmtCoreTest.SoftKeyGenerator::class.java.name)
            }
        })
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        val prefs = app.getSharedPreferences("CMT_prefs", 0)
        // commit writes synchronously, so the legacy values are in place before the core starts.
        prefs.edit().putString("session_id", "old-session").putString("user_id", "user-7").putLong("short_user_id", 7)
            .putString("device_id", "LEGACY-DEVICE").commit()
        val async = CoreAsyncInitializerImpl()
        val core = CoreComponentImpl(app, CmtCoreConfiguration(apiKey = "k", serverUrl = "http://localhost/"), async)

        // The migration runs as part of initializeCore, so its results are checked only after this
        // returns.
        withTimeout(20_000) { async.initializeCore(core) }

        // The LoggedIn state carries user-7 and short id 7 from the prefs, showing that the legacy
        // session was taken over.
        val state = withTimeout(20_000) { core.authenticationManager.state.first() } as AuthenticationState.LoggedIn
        assertEquals("user-7", state.userId)
        assertEquals(7L, state.shortUserId)
        // The device id is the legacy value, not one derived from the Android id set above.
        assertEquals("LEGACY-DEVICE", withTimeout(20_000) { core.appInfoManager.deviceId() })
        // After the takeover, the legacy session and device id keys are removed from CMT_prefs.
        assertNull(prefs.getString("session_id", null))
        assertNull(prefs.getString("device_id", null))
    }

    @Test
    fun theOldCoreDatabaseHandsOverItsSessionAndInstallIdAndIsDeleted(): Unit = runBlocking {
        // The legacy rows are written through the old CoreDatabase schema in memory.
        val legacy = Room.inMemoryDatabaseBuilder(app, CoreDatabase::class.java).build()
        legacy.getSessionTokenDao().insertSessionToken(SessionTokenEntity(1, "old-session", null, "user-7", 7L, emptyMap()))
        legacy.getInstallIdDao().insert(InstallIdEntity(1, "install-7"))
        // An empty file is created at the old database's path; the test later checks that the
        // migration deleted it.
        val file = app.getDatabasePath("cmt_mobile_api_core.db").apply { parentFile!!.mkdirs(); createNewFile() }
        val current = Room.inMemoryDatabaseBuilder(app, UnencryptedCoreDatabase::class.java).build()
        // The last argument supplies the legacy database, so the migration reads the in-memory one
        // built above.
        val migration = DriveWellSessionMigration(
            current.getSessionTokenDao(), current.installIdDao(), app.getSharedPreferences("CMT_prefs", 0),
            KeystoreCipher(AndroidKeyStoreProvider(), SecureRandom(), AndroidBase64Codec()), DefaultCoroutineDispatchers(),
            DatabaseFiles(app), { legacy },
        )

        // Once isAvailable returns true, the rows are already in the current database and the file
        // is gone, so the hand-over has happened by then.
        assertTrue(migration.isAvailable())

        assertEquals("old-session", current.getSessionTokenDao().observeSessionToken().first()?.sessionId)
        assertEquals("install-7", current.installIdDao().getInstallId()?.installId)
        assertFalse(file.exists())
        legacy.close()
        current.close()
    }
}
