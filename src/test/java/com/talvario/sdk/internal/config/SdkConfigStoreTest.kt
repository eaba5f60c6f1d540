/*
 * Each test builds the store through CmtConfigurationModule. It uses a DataStore file and a
 * SharedPreferences file of its own name, and a single-thread scope that the finally block
 * cancels. The test calls setRemote, then waits up to ten seconds for the first emission of
 * effectiveConfig that meets its condition, so earlier emissions are skipped.
 */
package com.talvario.sdk.internal.config

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executors

/**
 * The SDK's config store: the server's configuration (kept in the `cmt_drivewell_config`
 * DataStore) merged with the user's observed settings, the server winning on a shared key.
 */
@RunWith(RobolectricTestRunner::class)
class SdkConfigStoreTest {

    @Test
    fun remoteConfigOverridesUserSettingsAndOnlyObservedUserKeysCount() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // User settings are stored as strings. The key "unobserved" is written to check that keys
        // outside the observed set are left out.
        val prefs = context.getSharedPreferences("sdk-config-test", Context.MODE_PRIVATE)
        prefs.edit()
            .putString("active_drive_detector", "1")
            .putString("run_service_foreground_user_setting", "true")
            .putString("unobserved", "x")
            .commit()
        // With SupervisorJob, a failing child does not cancel the scope that the DataStore and the
        // store share.
        val scope = CoroutineScope(SupervisorJob() + Executors.newSingleThreadExecutor().asCoroutineDispatcher())
        try {
            val store = CmtConfigurationModule.provideDrivewellSdkConfiguration(
                PreferenceDataStoreFactory.create(scope = scope) { context.preferencesDataStoreFile("sdk-config-test") },
                CmtConfigurationModule.provideJson(),
                prefs,
                scope,
            )
            store.setRemote(mapOf("active_drive_detector" to "2", "svr_enabled" to "true"))
            val synced = SyncSdkConfigurationImpl(scope, store)

            // Emissions before the remote map is merged lack svr_enabled, so first waits for the
            // merged one.
            val effective = withTimeout(10_000) {
                synced.effectiveConfig.first { it["svr_enabled"] == "true" }
            }
            // The user's "1" loses to the server's "2". The user-only
            // run_service_foreground_user_setting keeps "true", and "unobserved" is absent.
            assertEquals("2", effective["active_drive_detector"])
            assertEquals("true", effective["run_service_foreground_user_setting"])
            assertFalse(effective.containsKey("unobserved"))
        } finally {
            scope.cancel()
        }
    }

    @Test
    fun aRemoteConfigWithNumbersAndBooleansIsStillStored() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val scope = CoroutineScope(SupervisorJob() + Executors.newSingleThreadExecutor().asCoroutineDispatcher())
        try {
            val store = CmtConfigurationModule.provideDrivewellSdkConfiguration(
                PreferenceDataStoreFactory.create(scope = scope) { context.preferencesDataStoreFile("sdk-config-mixed") },
                CmtConfigurationModule.provideJson(),
                context.getSharedPreferences("sdk-config-mixed", Context.MODE_PRIVATE),
                scope,
            )
            // Gson reads the server's numbers and booleans as Double and Boolean.
            store.setRemote(mapOf("svr_enabled" to "true", "fgs.startRetryCount" to 5.0, "upload_wifi_only" to true))

            val effective = withTimeout(10_000) { store.effectiveConfig.first { it.isNotEmpty() } }
            // The Double 5.0 and the Boolean true are both dropped. Only the string entry is kept,
            // so the map equals exactly svr_enabled → "true", and the other remote values do not
            // stop it from being stored.
            assertEquals(mapOf("svr_enabled" to "true"), effective)
        } finally {
            scope.cancel()
        }
    }
}
