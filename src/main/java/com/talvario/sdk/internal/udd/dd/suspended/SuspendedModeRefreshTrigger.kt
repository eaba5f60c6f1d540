/*
 * Turns device broadcasts and configuration updates into suspended-mode refreshes. Power, battery,
 * screen and unlock broadcasts, airplane-mode broadcasts and changes to one configuration key each
 * become a flow. `run` merges these flows and debounces them, so a burst of events leads to one
 * refresh. Each broadcast flow registers its own receiver when collection starts and unregisters
 * it when collection ends.
 */
package com.talvario.sdk.internal.udd.dd.suspended

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import com.talvario.sdk.CLog
import com.talvario.sdk.internal.config.SdkConfiguration
import config.ConfigRefresher
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

/**
 * A class that listens for specific actions and triggers a refresh of the suspended mode.
 * These actions include configuration changes for the drive detector.
 */
class SuspendedModeRefreshTrigger(
    private val suspendedMode: ConfigRefresher,
    private val context: Context,
    private val sdkConfiguration: SdkConfiguration
) {

    companion object {
        const val TAG = "SuspendedModeRefreshTrigger"
    }

    private val powerAndScreenActions = arrayOf(
        Intent.ACTION_BATTERY_CHANGED,
        Intent.ACTION_POWER_CONNECTED,
        Intent.ACTION_POWER_DISCONNECTED,
        Intent.ACTION_SCREEN_ON,
        Intent.ACTION_SCREEN_OFF,
        Intent.ACTION_USER_PRESENT
    )

    private val airplaneModeActions = arrayOf(
        Intent.ACTION_AIRPLANE_MODE_CHANGED
    )

    private val configKeys = arrayOf(
        "drive_detector_min_battery_level_to_start_drive"
    )

    /**
     * Only the watched keys are compared, so updates to other entries emit nothing and repeats are
     * dropped. The map to Unit keeps just the fact of a change.
     */
    private fun configChanges() = sdkConfiguration.effectiveConfig
        .map { it.filterKeys(configKeys::contains) }
        .distinctUntilChanged()
        .map {}

    private fun airplaneModeChanges() = airplaneModeActions.map {
        // From Android 13 the receiver is registered with `RECEIVER_EXPORTED`. Older versions use
        // the overload without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            broadcastFlowOf(context, it, Context.RECEIVER_EXPORTED)
        } else {
            broadcastFlowOf(context, it)
        }
    }.merge()

    private fun powerAndScreenChanges(): Flow<Intent> {
        return powerAndScreenActions.map {
            broadcastFlowOf(context, it)
        }.merge()
    }

    suspend fun run() {
        merge(
            powerAndScreenChanges(),
            airplaneModeChanges(),
            configChanges()
        )
            .debounce(1.seconds)
            .collect {
                suspendedMode.refresh()
            }
    }

    private fun broadcastFlowOf(context: Context, action: String, flags: Int? = null): Flow<Intent> {
        return callbackFlow<Intent> {
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent?) {
                    if (intent != null && intent.action == action) {
                        // `trySend` does not suspend inside `onReceive`. If the buffer is full the
                        // event is dropped, and the debounce only needs the latest event anyway.
                        trySend(intent)
                    }
                }
            }
            val filter = IntentFilter(action)
            try {
                if (flags != null) {
                    context.registerReceiver(receiver, filter, flags)
                } else {
                    context.registerReceiver(receiver, filter)
                }
            } catch (e: Exception) {
                // A failed registration is only logged. This flow then stays open without
                // emitting, and the other sources keep working.
                CLog.w(TAG, "Failed to register receiver for action $action. ${Log.getStackTraceString(e)}")
            }
            // Unregistering is wrapped in `runCatching` because registration may have failed, and
            // unregistering an unknown receiver throws.
            awaitClose { kotlin.runCatching { context.unregisterReceiver(receiver) } }
        }
    }
}
