/*
 * Checks how the profile manager derives days left, user activity and drive detection from a
 * server profile written through ProfileSetter. Days left come from the expiry date, and activity
 * needs an unexpired expiry. Drive detection also needs UBI eligibility. The store, eligibility
 * repository and configuration are real and share the SDK preferences, while the remaining
 * collaborators are proxies answering false or null.
 */
package com.talvario.sdk.internal.profile

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.talvario.sdk.CoreProfileDataStoreSharedPrefs
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.internal.crash.settings.CrashSettings
import com.talvario.sdk.internal.eligibility.UbiEligibilityRepositoryImpl
import com.talvario.sdk.internal.user.UserManagerInterface
import com.talvario.sdk.security.SecretsProvider
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.types.CoreProfile
import com.talvario.sdk.util.SdkPreferences
import java.lang.reflect.Proxy
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The server profile's expiry and start dates and UBI eligibility decide the days left, whether
 * the user is active and whether drive detection runs.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileExpiryTest {

    /** An interface whose members answer false or null: the parts of the SDK this rule ignores. */
    private inline fun <reified T> idle(): T = Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)
    ) { _, method, _ -> if (method.returnType == Boolean::class.javaPrimitiveType) false else null } as T

    /**
     * The expiry sits a minute short of the given whole days, and the test expects that to count
     * as the full number: 10 days less a minute gives 10.
     */
    private fun profile(expiresInDays: Int, ubi: Boolean) = CoreProfile().apply {
        expirationDate = Date(System.currentTimeMillis() + expiresInDays * 86_400_000L - 60_000L)
        // Recording started a day ago, so the start date has already passed.
        startRecordingDate = Date(System.currentTimeMillis() - 86_400_000L)
        ubiEligibility = ubi
    }

    @Test
    fun expiryAndEligibilityFromTheServerProfile() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        SdkPreferences.init(context)
        val prefs = SdkPreferences.get(context)
        val config = Configuration(context)
        val secrets = idle<SecretsProvider>()
        val store = CoreProfileDataStoreSharedPrefs(secrets, prefs, config)
        val ubi = UbiEligibilityRepositoryImpl(prefs, CoroutineScope(Dispatchers.Unconfined))
        // The setter writes into the same store and repository the manager reads, so each set is
        // visible to the next assertions.
        val setter = ProfileSetter(store, ubi, config)
        val manager = ProfileManagerImpl(
            idle<UserManagerInterface>(), store, config, PassThruRequester(context, config, secrets),
            DaysRemainingInTrialCalculator(store), StartRecordingDatePassedCalculator(store), setter,
            ubi, idle<CrashSettings>()
        )

        setter.set(profile(expiresInDays = 10, ubi = true))
        assertEquals(10, manager.daysRemainingInTrial)
        assertTrue(manager.isUserActive)
        assertTrue(manager.isDriveDetectionActive)

        // Same expiry without UBI: the user stays active, but drive detection is off.
        setter.set(profile(expiresInDays = 10, ubi = false))
        assertTrue(manager.isUserActive)
        assertFalse(manager.isDriveDetectionActive)

        // Expired two days ago: inactive, and drive detection stays off even with UBI.
        setter.set(profile(expiresInDays = -2, ubi = true))
        assertFalse(manager.isUserActive)
        assertFalse(manager.isDriveDetectionActive)
    }
}
