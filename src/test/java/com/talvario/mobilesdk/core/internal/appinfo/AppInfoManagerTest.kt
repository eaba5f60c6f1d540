/*
 * Checks, under Robolectric, that the app info manager keeps its device id and install id when the
 * same database file and preferences file are opened again, that regenerating replaces only the
 * install id, and that the device id still arrives while IO dispatcher threads are held by
 * blocking work. Each test builds a Process, reads ids through its manager and calls close when
 * done. Two Processes must not be open at once, since close is what waits for the data store's
 * scope to end.
 */
package com.talvario.mobilesdk.core.internal.appinfo

import android.content.Context
import android.provider.Settings
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.room.Room
import com.talvario.mobilesdk.core.internal.AndroidDeviceIdProvider
import com.talvario.mobilesdk.core.internal.DeviceIdDataStoreImpl
import com.talvario.mobilesdk.core.internal.SecureSettingsReader
import com.talvario.mobilesdk.core.internal.Sha256DigestProvider
import com.talvario.mobilesdk.core.internal.database.UnencryptedCoreDatabase
import com.talvario.mobilesdk.core.internal.repository.AppInfoRepositoryImpl
import com.talvario.mobilesdk.util.internal.DefaultCoroutineDispatchers
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppInfoManagerTest {

    /**
     * The Android id is written into secure settings before any Process is built, so
     * AndroidDeviceIdProvider gets the same input in every Process and the restart test can
     * compare the derived ids.
     */
    private val context: Context = RuntimeEnvironment.getApplication().also {
        Settings.Secure.putString(it.contentResolver, Settings.Secure.ANDROID_ID, "abc123")
    }

    /** One "process": the core database file and the device id data store, opened fresh. */
    private inner class Process {
        /**
         * The SupervisorJob gives close one job to cancel and join; the data store below runs its
         * work in this scope.
         */
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        /**
         * The database is a named file rather than in-memory, so a second Process reopens the rows
         * the first one wrote.
         */
        val database = Room.databaseBuilder(context, UnencryptedCoreDatabase::class.java, "cmt_mobile_api_core_2.db").build()
        /**
         * Every Process uses this same file name, so the first Process's data store must be
         * finished through close before the next one is created.
         */
        val dataStore = PreferenceDataStoreFactory.create(scope = scope) { File(context.noBackupFilesDir, "cmt_data_store.preferences_pb") }
        val manager = AppInfoManagerImpl(
            DefaultCoroutineDispatchers(),
            AppInfoRepositoryImpl(database.installIdDao(), DeviceIdDataStoreImpl(dataStore)),
            AndroidDeviceIdProvider(Sha256DigestProvider(), SecureSettingsReader(context.contentResolver), context.packageName),
        )

        /** Waits for the data store's scope to end, so the next process may open the same file. */
        suspend fun close() {
            // The database is closed first; cancelAndJoin then suspends until every coroutine in
            // the scope, including the data store's, has completed.
            database.close()
            scope.coroutineContext.job.cancelAndJoin()
        }
    }

    @Test
    fun deviceAndInstallIdsSurviveARestart() = runBlocking {
        val first = Process()
        val deviceId = first.manager.deviceId()
        val installId = first.manager.installId()
        // The first Process is closed before the second is built because both open the same files.
        first.close()

        val second = Process()
        // The second Process has a new database handle and a new data store, so equal ids show
        // they were read back from disk rather than made again.
        assertEquals(deviceId, second.manager.deviceId())
        assertEquals(installId, second.manager.installId())
        second.close()

        // the device id is derived from the Android id and the package: upper-case UUID form
        assertTrue(deviceId, deviceId.matches(Regex("[0-9A-F]{8}-[0-9A-F]{4}-[0-9A-F]{4}-[0-9A-F]{4}-[0-9A-F]{12}")))
    }

    @Test
    fun regenerateInstallIdReplacesOnlyTheInstallId() = runBlocking {
        val process = Process()
        val deviceId = process.manager.deviceId()
        val installId = process.manager.installId()

        // Regeneration must change the install id, while the device id, which is derived and kept
        // separately, stays the same.
        process.manager.regenerateInstallId()

        assertNotEquals(installId, process.manager.installId())
        assertEquals(deviceId, process.manager.deviceId())
        process.close()
    }

    @Test
    fun theDeviceIdComesWhileBlockingWorkHoldsTheIoDispatcher() = runBlocking {
        val process = Process()
        val release = CountDownLatch(1)
        // Launches at least as many tasks as there are processors, and never fewer than 2, on the
        // manager's own IO dispatcher. Each task blocks its thread on the latch for up to 20
        // seconds; on a 4-core machine, for example, four threads are held.
        repeat(Runtime.getRuntime().availableProcessors().coerceAtLeast(2)) {
            launch(process.manager.dispatchers.ioDispatcher) { release.await(20, TimeUnit.SECONDS) }
        }
        // The result is null if deviceId did not complete within 10 seconds while those threads
        // were held. The latch is released afterwards either way, so the blocked tasks end before
        // close joins the scope.
        val deviceId = withTimeoutOrNull(10_000) { process.manager.deviceId() }
        release.countDown()
        process.close()
        assertNotNull(deviceId)
    }
}
