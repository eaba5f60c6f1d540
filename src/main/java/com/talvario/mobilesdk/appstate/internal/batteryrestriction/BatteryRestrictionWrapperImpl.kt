package com.talvario.mobilesdk.appstate.internal.batteryrestriction

import android.app.ActivityManager
import android.content.Context
import android.os.PowerManager
import com.talvario.mobilesdk.appstate.tminternal.batteryrestriction.BatteryRestrictionState
import com.talvario.mobilesdk.appstate.tminternal.batteryrestriction.BatteryRestrictionWrapper
import platform.BuildVersion

/**
 * Background-restricted (Pie, 28, on) before anything else; otherwise optimized unless the app is
 * exempt from battery optimizations (written from its caller, the app-state provider).
 */
internal class BatteryRestrictionWrapperImpl(
    private val buildVersion: BuildVersion,
    private val powerManager: PowerManager,
    private val activityManager: ActivityManager,
    private val context: Context,
) : BatteryRestrictionWrapper {
    override val state: BatteryRestrictionState
        get() = when {
            buildVersion.sdkInt >= 28 && activityManager.isBackgroundRestricted -> BatteryRestrictionState.BackgroundRestricted
            powerManager.isIgnoringBatteryOptimizations(context.packageName) -> BatteryRestrictionState.Unoptimized
            else -> BatteryRestrictionState.Optimized
        }
}
