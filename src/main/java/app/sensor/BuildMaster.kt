package app.sensor

import android.os.Build

/**
 * The engine's view of android.os.Build: the device's fields for the config tuple and heartbeat,
 * and the SDK-level checks. Other files of the engine name it SensorSettings2 and BuildMaster2.
 */
open class BuildMaster {
    open val brand: String get() = Build.BRAND
    open val manufacturer: String get() = Build.MANUFACTURER
    open val model: String get() = Build.MODEL
    open val device: String get() = Build.DEVICE
    open val product: String get() = Build.PRODUCT
    open val hardware: String get() = Build.HARDWARE
    open val board: String get() = Build.BOARD
    open val fingerprint: String get() = Build.FINGERPRINT
    open val osVersion: String get() = Build.VERSION.RELEASE
    open val sdkVersion: Int get() = Build.VERSION.SDK_INT

    /** The OS version the heartbeat reports. */
    fun getMode(): String = osVersion

    /** Android 13 (T) or later: notifications need a runtime permission from there. */
    fun isAndroidTOrHigher(): Boolean = sdkVersion >= Build.VERSION_CODES.TIRAMISU

    /** Android 14 (U) or later: special-use foreground services and their permission exist from there. */
    fun isUploaded(): Boolean = sdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
}

typealias SensorSettings2 = BuildMaster

typealias BuildMaster2 = BuildMaster
