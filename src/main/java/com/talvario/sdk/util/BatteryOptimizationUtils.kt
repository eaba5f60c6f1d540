package com.talvario.sdk.util

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.PowerManager
import com.talvario.mobilesdk.appstate.tminternal.appimportance.AppImportance

/**
 * The power states that stop or slow trip recording: battery saver, doze, background
 * restriction, and how important Android rates the app's process now.
 */
object BatteryOptimizationUtils {
    @JvmStatic
    fun isInPowerSave(context: Context): Boolean =
        (context.getSystemService(Context.POWER_SERVICE) as? PowerManager)?.isPowerSaveMode == true

    @JvmStatic
    fun isInDozeMode(context: Context): Boolean =
        (context.getSystemService(Context.POWER_SERVICE) as? PowerManager)?.isDeviceIdleMode == true

    /** True when the user restricted the app's background work; null before Android 9. */
    @JvmStatic
    fun isBackgroundRestricted(context: Context): Boolean? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.isBackgroundRestricted
        } else {
            null
        }

    /** The importance of this process as Android rates it now. */
    @JvmStatic
    internal fun getAppImportance(): AppImportance {
        val info = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(info)
        return when (info.importance) {
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND -> AppImportance.FOREGROUND
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE -> AppImportance.FOREGROUND_SERVICE
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE -> AppImportance.VISIBLE
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE -> AppImportance.PERCEPTIBLE
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE -> AppImportance.SERVICE
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_TOP_SLEEPING -> AppImportance.TOP_SLEEPING
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED -> AppImportance.CACHED
            else -> AppImportance.OTHER
        }
    }
}
