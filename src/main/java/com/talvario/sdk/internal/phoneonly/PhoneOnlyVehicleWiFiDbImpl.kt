/*
 * Pairs each passive location fix with the access point the phone is on at that moment and feeds
 * the pair into a single running streak; the stored set changes only when a streak completes.
 * runIn starts this only if location permission is held, and clear resets both the streak and the
 * stored set. Streak updates and clear are synchronized on this object.
 */
package com.talvario.sdk.internal.phoneonly

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Looper
import com.talvario.sdk.CLog
import com.talvario.sdk.util.PermissionUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

/**
 * Learns which Wi-Fi networks travel with a vehicle: a network the phone stays on over
 * [STREAK_LENGTH] location fixes at driving speed becomes a vehicle network, and one it stays on
 * over as many fixes standing still stops being one. The set is kept in private preferences.
 */
internal class PhoneOnlyVehicleWiFiDbImpl(private val context: Context) : PhoneOnlyVehicleWiFiDb {
    private val prefs by lazy { context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE) }
    /**
     * Only one streak is tracked, not one per network, so fixes that alternate between two
     * networks never complete a streak.
     */
    private var streak = WiFiSpeedStreak.emptyStreak

    override fun runIn(scope: CoroutineScope) {
        if (!PermissionUtils.hasMinimalGpsPermission(context)) {
            CLog.w(TAG, "no location permission, vehicle WiFi not learned")
            return
        }
        scope.launch {
            locations().collect { onLocation(it, currentBssid()) }
        }
    }

    /**
     * Reads preferences on every call, so it sees a change onLocation makes through apply right
     * away.
     */
    override fun isVehicleWiFi(bssid: BSSID): Boolean =
        bssid.address.isNotEmpty() && bssid.address in vehicleBssids()

    @Synchronized
    override fun clear() {
        streak = WiFiSpeedStreak.emptyStreak
        prefs.edit().remove(KEY_VEHICLE_BSSIDS).apply()
    }

    @Synchronized
    internal fun onLocation(location: Location, bssid: BSSID) {
        // A fix with no Wi-Fi ends any streak in progress, so counted fixes must be consecutive on
        // the same network.
        if (bssid.address.isEmpty()) {
            streak = WiFiSpeedStreak.emptyStreak
            return
        }
        val type = if (location.speed >= MOVING_SPEED_MPS) WiFiSpeedStreakType.MOVING else WiFiSpeedStreakType.STATIONARY
        // Example: fixes on network A at 6, 7 and 8 m/s give counts 1, 2 and 3. A fix at 2 m/s
        // among them would restart the count at 1 as stationary.
        streak = if (streak.bssid == bssid && streak.streakType == type) {
            streak.copy(count = streak.count + 1)
        } else {
            WiFiSpeedStreak(bssid, location.time, type, 1)
        }
        // Uses equality, not at-least, so the set is touched once per streak; a fourth or later
        // fix on the same streak changes nothing.
        if (streak.count == STREAK_LENGTH) {
            val known = vehicleBssids()
            // A moving streak adds the address and a stationary streak removes it; nothing is
            // written when the set already matches.
            val updated = if (type == WiFiSpeedStreakType.MOVING) known + bssid.address else known - bssid.address
            if (updated != known) {
                CLog.i(TAG, "vehicle WiFi ${if (type == WiFiSpeedStreakType.MOVING) "learned" else "forgotten"}")
                prefs.edit().putStringSet(KEY_VEHICLE_BSSIDS, updated).apply()
            }
        }
    }

    /**
     * The returned set is never changed in place; plus and minus build a new set, which is then
     * written back.
     */
    private fun vehicleBssids(): Set<String> = prefs.getStringSet(KEY_VEHICLE_BSSIDS, null).orEmpty()

    private fun currentBssid(): BSSID {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // When connection info is missing, the address is empty, which onLocation treats as no
        // Wi-Fi.
        return BSSID(wifiManager.connectionInfo?.bssid ?: "")
    }

    @SuppressLint("MissingPermission")
    private fun locations(): Flow<Location> = callbackFlow {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val listener = LocationListener { trySend(it) }
        // The passive provider delivers only fixes that others request. With no minimum interval
        // or distance, every such fix arrives, on the main looper.
        locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0L, 0f, listener, Looper.getMainLooper())
        // The listener is removed when the collecting coroutine is cancelled, for example when the
        // scope given to runIn ends.
        awaitClose { locationManager.removeUpdates(listener) }
    }

    companion object {
        private const val TAG = "PhoneOnlyVehicleWiFiDb"
        private const val PREFS_NAME = "phone_only_vehicle_wifi"
        private const val KEY_VEHICLE_BSSIDS = "vehicle_bssids"
        internal const val STREAK_LENGTH = 3
        /** About 18 km/h. */
        private const val MOVING_SPEED_MPS = 5f
    }
}
