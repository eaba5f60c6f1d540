/*
 * Checks CountryMonitorImpl's isValidCountry against the comma-separated valid_country_csv in the
 * preferences. The detected country comes from the lambda reading country, so the test can change
 * it between calls. The SecretsProvider gives null or zero for every member.
 */
package com.talvario.sdk.internal.countrymonitor

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.talvario.sdk.security.SecretsProvider
import io.reactivex.Observer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CountryMonitorImplTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val prefs = context.getSharedPreferences("country_test", Context.MODE_PRIVATE)
    private val secrets = object : SecretsProvider {
        override val sessionId: String? = null
        override val userID: Long = 0
        override val userSecret: String? = null
        override fun subscribe(observer: Observer<Long>) {}
    }
    private var country: String? = "de"
    private val monitor = CountryMonitorImpl(secrets, prefs, { country }, context)

    @Test
    fun detectedCountryIsCheckedAgainstTheServerList() {
        prefs.edit().putString("valid_country_csv", "US, CA").apply()
        // No country stored yet, so the check passes.
        assertTrue(monitor.isValidCountry) // nothing detected yet

        monitor.detectCurrentCountry()
        // "de" is stored as "DE", which is not in "US, CA".
        assertEquals("DE", prefs.getString(CountryMonitorImpl.PREF_CURRENT_COUNTRY_KEY, null))
        assertFalse(monitor.isValidCountry)

        country = "us"
        monitor.detectCurrentCountry()
        // "us" becomes "US", which is in the list.
        assertTrue(monitor.isValidCountry)

        // An unknown country keeps the last one seen.
        country = null
        // A null detection keeps the stored "US", so the result stays valid.
        monitor.detectCurrentCountry()
        assertTrue(monitor.isValidCountry)
        prefs.edit().putString("valid_country_csv", "").putString(CountryMonitorImpl.PREF_CURRENT_COUNTRY_KEY, "FR").apply()
        // An empty list makes any stored country valid, here "FR".
        assertTrue(monitor.isValidCountry)
    }
}
