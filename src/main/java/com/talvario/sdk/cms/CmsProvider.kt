package com.talvario.sdk.cms

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import android.os.Looper

/**
 * The phone's location services as the SDK uses them: the last known location, a burst of
 * location updates for a while (which keeps that location fresh), and the versions of the
 * Google and Huawei mobile services installed. Written from its callers; a missing location
 * permission throws SecurityException, which the callers catch.
 */
class CmsProvider(context: Context) {
    private val appContext = context.applicationContext ?: context
    private val locationManager =
        appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

    /** The newest last-known location of the phone's providers, or null. */
    val lastLocation: Location?
        @SuppressLint("MissingPermission")
        get() = locationManager?.let { manager ->
            manager.getProviders(true)
                .mapNotNull { manager.getLastKnownLocation(it) }
                .maxByOrNull { it.time }
        }

    val gmsVersionCode: Int? get() = versionCode("com.google.android.gms")

    val hmsVersionCode: Int? get() = versionCode("com.huawei.hwid")

    /**
     * Requests GPS updates every [minTimeMs] (at most every [fastestMs]) for [durationMs], then
     * stops them. Must not be called on the main thread; the updates arrive on the main looper.
     */
    @SuppressLint("MissingPermission")
    fun requestLocationUpdates(minTimeMs: Long, fastestMs: Long, minDistanceM: Float, durationMs: Long) {
        val manager = locationManager ?: return
        val listener = LocationListener { }
        val looper = Looper.getMainLooper()
        manager.requestLocationUpdates(
            LocationManager.GPS_PROVIDER,
            maxOf(minTimeMs, fastestMs),
            minDistanceM,
            listener,
            looper
        )
        Handler(looper).postDelayed({ manager.removeUpdates(listener) }, durationMs)
    }

    @Suppress("DEPRECATION")
    private fun versionCode(packageName: String): Int? = try {
        appContext.packageManager.getPackageInfo(packageName, 0).versionCode
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
