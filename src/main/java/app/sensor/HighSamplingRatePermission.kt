/*
 * Reports enabled exactly when the permission matcher accepts the high-sampling-rate sensors
 * permission string, checked again on every read.
 */
package app.sensor

/**
 * Checks for the HIGH_SAMPLING_RATE_SENSORS permission.
 */
class HighSamplingRatePermission(
    private val permissionChecker: StringMatcher,
    private val buildMaster: SensorSettings2
) : Enablement {
    override val isEnabled: Boolean get() {
        return permissionChecker.matches("android.permission.HIGH_SAMPLING_RATE_SENSORS")
    }
}
