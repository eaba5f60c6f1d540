package com.talvario.sdk

import android.os.Build

/**
 * The phone's make, model and system as the device settings report them, and a check that logs
 * when they changed since the last check (an OS update). Written from its callers, Syncher and
 * BatteryChargingWorker.
 */
internal class DeviceInfoProvider private constructor(private val env: CoreEnv) {

    val deviceInfo: Map<String, String>
        get() = mapOf(
            "manufacturer" to Build.MANUFACTURER.orEmpty(),
            "model" to Build.MODEL.orEmpty(),
            "os_version" to Build.VERSION.RELEASE.orEmpty(),
            "sdk_int" to Build.VERSION.SDK_INT.toString(),
        )

    /** Logs under [tag] when the device info differs from the last check's, and keeps the new one. */
    fun check(tag: String) {
        val current = deviceInfo.toString()
        val last = env.sp.getString(PREF_DEVICE_INFO, null)
        if (current != last) {
            CLog.i(tag, "device info changed: $last -> $current")
            env.sp.edit().putString(PREF_DEVICE_INFO, current).apply()
        }
    }

    companion object {
        private const val PREF_DEVICE_INFO = "device_info_last"

        private var instance: DeviceInfoProvider? = null

        @JvmStatic
        @Synchronized
        fun getInstance(env: CoreEnv): DeviceInfoProvider =
            instance ?: DeviceInfoProvider(env).also { instance = it }

        @JvmStatic
        fun get(env: CoreEnv): DeviceInfoProvider = getInstance(env)
    }
}
