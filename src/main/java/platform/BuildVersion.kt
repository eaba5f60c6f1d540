package platform

import android.os.Build

/**
 * The platform version checks the drive detector and the foreground service make. Each reads
 * [sdkInt], the running platform's API level unless an implementation says otherwise.
 */
interface BuildVersion {
    val sdkInt: Int get() = Build.VERSION.SDK_INT

    /** Marshmallow (23): the battery-low extra exists. */
    val isAtLeastM: Boolean get() = sdkInt >= Build.VERSION_CODES.M

    /** Tiramisu (33). */
    fun isAtLeastTiramisu(): Boolean = sdkInt >= Build.VERSION_CODES.TIRAMISU

    /** S (31): LocationManager has the fused provider. */
    fun isAwareOfFusedLocation(): Boolean = sdkInt >= Build.VERSION_CODES.S

    /** Q (29): ACTIVITY_RECOGNITION is a runtime permission; older versions have none to check. */
    fun supportsActivityRecognitionPermission(): Boolean = sdkInt >= Build.VERSION_CODES.Q

    /** Tiramisu (33): POST_NOTIFICATIONS is a runtime permission. */
    fun supportsNotificationPermission(): Boolean = sdkInt >= Build.VERSION_CODES.TIRAMISU

    /** Upside-down cake (34): the connected-device and special-use foreground service types. */
    fun isApiSupported(): Boolean = sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
}
