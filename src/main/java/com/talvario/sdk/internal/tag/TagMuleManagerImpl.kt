/*
 * Decides whether, and after what delay, to connect to a mule tag. It keeps two day-scoped records
 * in SharedPreferences as Gson JSON: the last-connect time for each MAC, and the bytes downloaded
 * today. onTagConnected stamps or clears a MAC and onEndTagConnection adds bytes;
 * getMuleConnectionDecision reads both back through loadLastConnectMap and loadBytesPerDay. Each
 * record carries a day index from getCurrentDayIndex, and a record from an earlier day is treated
 * as empty and replaced on the next write. Stored JSON that fails to parse or equals a default
 * instance is blanked and read as an empty record.
 */
package com.talvario.sdk.internal.tag

import android.content.SharedPreferences
import com.talvario.sdk.CLog
import com.talvario.sdk.Clock
import com.talvario.sdk.InternalConfiguration
import com.talvario.sdk.internal.di.SpSharedPreferences
import com.talvario.sdk.internal.types.MuleBytesPerDay
import com.talvario.sdk.internal.types.MuleDailyTotals
import com.talvario.sdk.internal.types.MuleLastConnectMap
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

internal class TagMuleManagerImpl(
    @SpSharedPreferences private val prefs: SharedPreferences,
    private val internalConfig: InternalConfiguration,
    private val gson: Gson
) : TagMuleManager {
    companion object {
        private const val TAG = "TagMuleManager"
    }

    /**
     * Returns false only when today's stored map has a timestamp for this MAC that is younger than
     * getMuleIgnoreReconnectMs. A missing MAC reads as 0, so the elapsed time is the whole clock
     * value and the check passes. Example: with a window of 3,600,000 and a last connect 600,000
     * earlier, the result is false. A map from an earlier day is not checked at all.
     */
    private fun hasTimeElapsedSinceLastMule(tagMacAddress: String): Boolean {
        val lastConnectMap = loadLastConnectMap()
        val currentDayIndex = getCurrentDayIndex()
        var hasTimeElapsed = true
        val lastConnectTs = lastConnectMap.mac2ts[tagMacAddress] ?: 0L

        if (lastConnectMap.dayIndex == currentDayIndex) {
            CLog.v(TAG, "hasTimeElapsedSinceLastMuling ${tagMacAddress} lastConnectTs=${lastConnectTs}")
            val timeElapsed = Clock.now() - lastConnectTs
            if (timeElapsed < internalConfig.getMuleIgnoreReconnectMs()) {
                hasTimeElapsed = false
            }
        }

        // This only logs; the map entry stays in place.
        if (hasTimeElapsed && lastConnectTs != 0L) {
            CLog.i(TAG, "Time expired. Removing mule tag $tagMacAddress from ignore list")
        }
        return hasTimeElapsed
    }

    // Number of whole days since the epoch
    private fun getCurrentDayIndex(): Int {
        // Integer division truncates, so 90,000,000 gives 1 and 86,399,999 gives 0.
        return (Clock.now() / 86400000L).toInt()
    }

    /**
     * True when either the background-restricted flag or the standard mule flag is on; this gates
     * isMuleTag and onTagConnected.
     */
    private fun isMuleModeActive(): Boolean {
        return internalConfig.isTagMuleBackgroundRestrictedEnabled() || internalConfig.isTagMuleModeEnabled()
    }

    /**
     * An absent or empty key, bad JSON, or JSON equal to a default MuleBytesPerDay all lead to a
     * fresh counter for today with 0 bytes. In the last two cases the key is first blanked to an
     * empty string, which the next load treats as absent.
     */
    private fun loadBytesPerDay(): MuleBytesPerDay {
        val json = prefs.getString("mule_bytes_per_day", "")
        if (!json.isNullOrEmpty()) {
            try {
                val parsedBytesPerDay: MuleBytesPerDay =
                    gson.fromJson(json, object : TypeToken<MuleBytesPerDay>() {}.type)
                if (parsedBytesPerDay != MuleBytesPerDay()) {
                    return parsedBytesPerDay
                }
                CLog.w(TAG, "Existing bytes per day is corrupted but valid json: $json, resetting state")
                // Valid json but corrupted state, reset it
                prefs.edit().putString("mule_bytes_per_day", "").apply()
            } catch (exception: JsonSyntaxException) {
                CLog.e(TAG, "Failed to parse bytes per day $json", exception)
                // Reset state on parse error
                prefs.edit().putString("mule_bytes_per_day", "").apply()
            }
        }
        return MuleBytesPerDay(getCurrentDayIndex(), 0)
    }

    /**
     * Uses the same fallback as loadBytesPerDay, producing an empty map stamped with today's
     * index.
     */
    private fun loadLastConnectMap(): MuleLastConnectMap {
        val json = prefs.getString("mule_last_connect_map", "")
        if (!json.isNullOrEmpty()) {
            try {
                val parsedLastConnectMap: MuleLastConnectMap =
                    gson.fromJson(json, object : TypeToken<MuleLastConnectMap>() {}.type)
                if (parsedLastConnectMap != MuleLastConnectMap()) {
                    return parsedLastConnectMap
                }
                CLog.w(TAG, "Existing last connect map is corrupted but valid json: $json, resetting it")
                // Valid json but corrupted state, reset it
                prefs.edit().putString("mule_last_connect_map", "").apply()
            } catch (exception: JsonSyntaxException) {
                CLog.e(TAG, "Failed to parse last connect map $json", exception)
                // Reset state on parse error
                prefs.edit().putString("mule_last_connect_map", "").apply()
            }
        }
        return MuleLastConnectMap(getCurrentDayIndex(), mutableMapOf())
    }

    /**
     * Checks run in order and the first failure wins, each rejection returning delay -1: first the
     * mode flag that matches isBackground, then the reconnect window, then the daily byte cap.
     * Only when all of them pass is the configured delay used. This method never returns UNKNOWN.
     */
    override fun getMuleConnectionDecision(tagMacAddress: String, isBackground: Boolean): MuleConnectionDecision {
        var delay: Long
        var delayReason: MuleDelayReason

        if (isBackground && !internalConfig.isTagMuleBackgroundRestrictedEnabled()) {
            delay = -1
            delayReason = MuleDelayReason.MULE_BG_RESTRICTED_MODE_DISABLED
        } else if (!isBackground && !internalConfig.isTagMuleModeEnabled()) {
            delay = -1
            delayReason = MuleDelayReason.MULE_MODE_DISABLED
        } else if (!hasTimeElapsedSinceLastMule(tagMacAddress)) {
            delay = -1
            delayReason = MuleDelayReason.IN_IGNORE_LIST
        } else if (!isBelowDailyByteLimit()) {
            delay = -1
            delayReason = MuleDelayReason.DAILY_BYTE_LIMIT_REACHED
        } else {
            // Example: a configured 0 in the background gives NO_DELAY_BG, and 5000 gives DELAY
            // with 5000. A negative value maps back to the disabled reason for the caller's mode.
            delay = internalConfig.getTagConnectionDelayMuleModeMs()
            delayReason = if (delay < 0) {
                if (isBackground) MuleDelayReason.MULE_BG_RESTRICTED_MODE_DISABLED else MuleDelayReason.MULE_MODE_DISABLED
            } else if (delay == 0L) {
                if (isBackground) MuleDelayReason.NO_DELAY_BG else MuleDelayReason.NO_DELAY_STD
            } else {
                MuleDelayReason.DELAY
            }
        }

        return MuleConnectionDecision(delay, delayReason)
    }

    /**
     * A counter from an earlier day reports 0 bytes but is not rewritten; the configured limit is
     * passed through as-is.
     */
    override fun getMuleDailyTotals(): MuleDailyTotals {
        val currentDayIndex = getCurrentDayIndex()
        val bytesPerDay = loadBytesPerDay()
        var totalBytes = 0L
        if (bytesPerDay.dayIndex == currentDayIndex) {
            totalBytes = bytesPerDay.bytesDownloaded
        }
        return MuleDailyTotals(totalBytes, internalConfig.getMuleMaxBytesPerDay())
    }

    /**
     * The map is not filtered by day, so a MAC stored on an earlier day still counts until
     * onTagConnected replaces the map.
     */
    override fun isMuleTag(tagMacAddress: String): Boolean {
        if (!isMuleModeActive()) {
            return false
        }

        val lastConnectMap = loadLastConnectMap()
        return tagMacAddress in lastConnectMap.mac2ts
    }

    /**
     * This is not gated by the mule mode flags. Example: a stored day 19000 with 4000 bytes plus
     * 1000 new bytes saves 5000 on day 19000, or 1000 on day 19001.
     */
    override fun onEndTagConnection(bytesDownloaded: Long) {
        val currentDayIndex = getCurrentDayIndex()
        val bytesPerDay = loadBytesPerDay()
        var totalBytesDownloaded = bytesDownloaded
        if (bytesPerDay.dayIndex == currentDayIndex) {
            CLog.v(TAG, "onEndTagConnection: using same day=${currentDayIndex} bytesDownloaded=${bytesDownloaded}")
            totalBytesDownloaded += bytesPerDay.bytesDownloaded
        } else {
            CLog.i(TAG, "onEndTagConnection: starting new day=${currentDayIndex} bytesDownloaded=${bytesDownloaded}")
        }

        saveBytesPerDay(MuleBytesPerDay(currentDayIndex, totalBytesDownloaded))
    }

    override fun onTagConnected(tagMacAddress: String, isMuleTag: Boolean) {
        if (!isMuleModeActive()) {
            return
        }

        val currentDayIndex = getCurrentDayIndex()
        var lastConnectMap = loadLastConnectMap()
        // A new day index discards every earlier timestamp, which also ends any reconnect window
        // carried over from the previous day.
        if (lastConnectMap.dayIndex != currentDayIndex) {
            lastConnectMap = MuleLastConnectMap(currentDayIndex)
        }

        if (isMuleTag) {
            CLog.v(TAG, "onTagConnected saving mule connection timestamp")
            lastConnectMap.mac2ts[tagMacAddress] = Clock.now()
            saveLastConnectMap(lastConnectMap)
        } else {
            // Saves only when the MAC was present, so tags that were never mule tags cause no
            // write.
            if (lastConnectMap.mac2ts.remove(tagMacAddress) != null) {
                CLog.w(TAG, "onTagConnected: mule tag became non-mule tag")
                saveLastConnectMap(lastConnectMap)
            }
        }
    }

    private fun isBelowDailyByteLimit(): Boolean {
        // A limit of 0 or below turns the cap off.
        if (internalConfig.getMuleMaxBytesPerDay() <= 0) {
            return true
        }

        val currentDayIndex = getCurrentDayIndex()
        val bytesPerDay = loadBytesPerDay()
        // A counter from an earlier day counts as under the cap. Example: a limit of 10,000 with
        // 10,000 bytes stored today returns false.
        if (bytesPerDay.dayIndex == currentDayIndex &&
            bytesPerDay.bytesDownloaded >= internalConfig.getMuleMaxBytesPerDay()
        ) {
            return false
        }
        return true
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk asynchronously, so the
     * next load already sees the new value.
     */
    private fun saveLastConnectMap(lastConnectMap: MuleLastConnectMap) {
        val json = gson.toJson(lastConnectMap)
        prefs.edit().putString("mule_last_connect_map", json).apply()
    }

    private fun saveBytesPerDay(bytesPerDay: MuleBytesPerDay) {
        val json = gson.toJson(bytesPerDay)
        prefs.edit().putString("mule_bytes_per_day", json).apply()
    }
}
