/*
 * Chooses which sensor streams the filter engine uses. Gyro is on by default and gravity is off;
 * the other flags have no default.
 */
package drareria

data class FilterEngineConfiguration(
    val enableGyro: Boolean = true,
    val enableMag: Boolean,
    val enablePressure: Boolean,
    val enableGrav: Boolean = false,
    val enableQuat: Boolean,
    val enableRawData: Boolean,
    val jsonTree: String?,
    val defaultSampleRate: Int
)
