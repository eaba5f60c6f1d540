/*
 * Switches three manifest-declared broadcast receivers (GmsReceiver, HmsReceiver and
 * BgTripReceiver) on or off together through the PackageManager component-state API. Both enable
 * and disable walk the same fixed list and call setReceiverEnabled once per receiver class. The
 * PackageManager call is made with DONT_KILL_APP, so the app process is not killed by the change.
 */
package com.talvario.sdk.internal.udd.dd

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import com.talvario.sdk.BgTripReceiver
import com.talvario.sdk.CLog
import com.talvario.sdk.cmsx.GmsReceiver
import com.talvario.sdk.cmsx.HmsReceiver
import com.talvario.sdk.types.Configuration
import kotlin.reflect.KClass

internal class DwDriveDetectionTriggersImpl(
    val context: Context,
    val config: Configuration,
) : DwDriveDetectionTriggers {
    private val receivers = listOf(
        GmsReceiver::class,
        HmsReceiver::class,
        BgTripReceiver::class,
    )

    private fun setReceiverEnabled(receiverClass: KClass<*>, state: Int) {
        // The values 1 and 2 are PackageManager's COMPONENT_ENABLED_STATE_ENABLED and
        // COMPONENT_ENABLED_STATE_DISABLED; any other value is logged as "unknown" but still
        // passed through unchanged.
        val stateName = when (state) {
            1 -> "enabled"
            2 -> "disabled"
            else -> "unknown"
        }
        CLog.i(TAG, "Setting ${receiverClass.simpleName} to $stateName")
        // A throw for one receiver is logged and swallowed, so the forEach callers still try the
        // remaining receivers.
        try {
            context.packageManager.setComponentEnabledSetting(
                ComponentName(context, receiverClass.java),
                state,
                PackageManager.DONT_KILL_APP,
            )
        } catch (t: Throwable) {
            CLog.e(TAG, "Failed to set ${receiverClass.simpleName} to $stateName", t)
        }
    }

    override fun disable() {
        receivers.forEach { receiverClass ->
            setReceiverEnabled(receiverClass, PackageManager.COMPONENT_ENABLED_STATE_DISABLED)
        }
    }

    override fun enable() {
        receivers.forEach { receiverClass ->
            setReceiverEnabled(receiverClass, PackageManager.COMPONENT_ENABLED_STATE_ENABLED)
        }
    }

    companion object {
        const val TAG = "DwDriveDetectionTriggers"
    }
}
