package com.talvario.sdk.internal.countrymonitor

/**
 * Knows the country the phone is in and whether drives may be recorded there. Written from its
 * callers.
 */
interface CountryMonitor {
    val isValidCountry: Boolean

    fun detectCurrentCountry()
}
