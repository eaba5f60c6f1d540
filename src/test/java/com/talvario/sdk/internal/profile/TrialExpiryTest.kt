/*
 * Checks how ProfileSetter writes a server profile into the shared-preferences store, and how
 * DaysRemainingInTrialCalculator reads days left back from it. A future expiry gives whole days, a
 * past one a negative count, and a missing one Int.MAX_VALUE. It also checks that the profile's
 * tag flag switches the active detector type, unless the configuration is set to external only.
 */
package com.talvario.sdk.internal.profile

import android.content.Context
import com.talvario.sdk.CoreProfileDataStoreSharedPrefs
import com.talvario.sdk.internal.eligibility.UbiEligibilityRepositoryImpl
import com.talvario.sdk.security.SecretsProvider
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.types.CoreProfile
import com.talvario.sdk.types.ZenteTraType
import io.reactivex.Observer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class TrialExpiryTest {
    private val day = 86_400_000L
    private val context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("trial_test", Context.MODE_PRIVATE)
    /**
     * A fixed secrets provider for user 42, the same number the profiles carry as shortUserId.
     */
    private val secrets = object : SecretsProvider {
        override val sessionId: String? = "s"
        override val userID: Long = 42
        override val userSecret: String? = "u"
        override fun subscribe(observer: Observer<Long>) = Unit
    }
    private val store = CoreProfileDataStoreSharedPrefs(secrets, prefs, Configuration(context))
    private val setter = ProfileSetter(
        store,
        UbiEligibilityRepositoryImpl(prefs, CoroutineScope(Dispatchers.Unconfined)),
        Configuration(context),
    )
    private val calculator = DaysRemainingInTrialCalculator(store)

    /**
     * A null expiresInMs leaves the expiry date null, as in a server profile that has none.
     */
    private fun profile(expiresInMs: Long?, tagUser: Boolean? = null) = CoreProfile().apply {
        expirationDate = expiresInMs?.let { Date(System.currentTimeMillis() + it) }
        this.tagUser = tagUser
        shortUserId = 42
    }

    @Test
    fun serverExpiryDrivesDaysRemaining() {
        // Three days less a minute is read as 3.
        setter.set(profile(3 * day - 60_000))
        assertEquals(3, calculator.calculate())

        // Expired two days ago: negative, and the expiry is recorded as logged.
        setter.set(profile(-2 * day))
        assertTrue(calculator.calculate() < 0)
        assertTrue(store.hasLoggedExpirationDate(false))

        // The server dropped the expiry: the trial never ends.
        setter.set(profile(null))
        assertFalse(store.isExpirationTimeStampAvailable)
        assertEquals(Int.MAX_VALUE, calculator.calculate())
    }

    @Test
    fun tagUserSwitchesDetectorUnlessExternal() {
        // A separate Configuration over the same context sees what the setter's own instance
        // wrote, so the choice is persisted rather than held in one object.
        val configuration = Configuration(context)
        setter.set(profile(null, tagUser = true))
        assertEquals(ZenteTraType.TAG, configuration.activeZenteTra)

        // With external only set, a false tag flag leaves the detector type unchanged.
        configuration.activeZenteTra = ZenteTraType.EXTERNAL_ONLY
        setter.set(profile(null, tagUser = false))
        assertEquals(ZenteTraType.EXTERNAL_ONLY, configuration.activeZenteTra)
    }
}
