/*
 * Holds one Wi-Fi speed streak for a BSSID: start time, type and count; emptyStreak uses start
 * time -1 and type NONE.
 */
package com.talvario.sdk.internal.phoneonly

data class WiFiSpeedStreak(val bssid: BSSID, val startTime: Long, val streakType: WiFiSpeedStreakType, val count: Int = 0) {
    companion object {
        val emptyStreak = WiFiSpeedStreak(BSSID(""), -1, WiFiSpeedStreakType.NONE)
    }
}
