package com.talvario.sdk.internal.countrymonitor

import android.content.Context
import android.content.SharedPreferences
import com.talvario.sdk.CLog
import com.talvario.sdk.security.SecretsProvider
import countrysource.Source

/**
 * Keeps the country the phone was last seen in (SDK preferences) and checks it against the
 * server's comma-separated list of countries where drives are recorded. No list, or no country
 * seen yet, counts as valid.
 */
class CountryMonitorImpl(
    private val secretsProvider: SecretsProvider,
    private val preferences: SharedPreferences,
    private val source: Source,
    private val context: Context,
) : CountryMonitor {

    override val isValidCountry: Boolean
        get() {
            val validCountries = preferences.getString(PREF_VALID_COUNTRY_CSV_KEY, null)
                ?.split(',')
                ?.map { it.trim().uppercase() }
                ?.filter { it.isNotEmpty() }
                .orEmpty()
            if (validCountries.isEmpty()) return true
            val country = preferences.getString(PREF_CURRENT_COUNTRY_KEY, null) ?: return true
            return country in validCountries
        }

    override fun detectCurrentCountry() {
        val country = source.currentCountryIso()?.uppercase()
        if (country.isNullOrEmpty()) {
            CLog.v(TAG, "current country unknown")
            return
        }
        CLog.v(TAG, "current country $country")
        preferences.edit().putString(PREF_CURRENT_COUNTRY_KEY, country).apply()
    }

    companion object {
        private const val TAG = "CountryMonitor"
        const val PREF_CURRENT_COUNTRY_KEY = "current_country"
        /** KotlinAccessors.PREF_VALID_COUNTRY_CSV_KEY; that object is not in the build yet. */
        private const val PREF_VALID_COUNTRY_CSV_KEY = "valid_country_csv"
    }
}
