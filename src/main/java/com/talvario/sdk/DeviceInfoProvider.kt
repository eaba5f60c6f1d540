package com.talvario.sdk

import android.content.Context
import com.talvario.sdk.util.BatteryOptimizationUtils

/**
 * The phone's power state that the device settings carry (battery saver, doze, background
 * restriction). Written from its callers: Syncher sends [deviceInfo], BatteryChargingWorker
 * [check]s it while the phone charges.
 */
class DeviceInfoProvider private constructor(private val context: Context) {
    data class DeviceInfo(val powerSaveMode: Boolean, val dozeMode: Boolean, val backgroundRestricted: Boolean?)

    val deviceInfo: DeviceInfo
        get() = DeviceInfo(
            BatteryOptimizationUtils.isInPowerSave(context),
            BatteryOptimizationUtils.isInDozeMode(context),
            BatteryOptimizationUtils.isBackgroundRestricted(context),
        )

    /** Logs the current state under the caller's tag. */
    fun check(caller: String) {
        CLog.i(caller, "device info $deviceInfo")
    }

    companion object {
        private var instance: DeviceInfoProvider? = null

        @JvmStatic
        @Synchronized
        fun get(env: CoreEnv): DeviceInfoProvider =
            instance ?: DeviceInfoProvider(env.context.applicationContext ?: env.context).also { instance = it }
    }
}
