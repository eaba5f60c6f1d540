package com.talvario.sdk

/**
 * Configuration for the FilterEngine
 */
internal data class FeConfig(
    val enableGyro: Boolean = false,
    val enableMag: Boolean = false,
    val enablePressure: Boolean = false,
    val enableGrav: Boolean = false,
    /** True to enable raw data recording */
    val enableRawData: Boolean = false,
    val jsonTree: String? = null,
    val defaultSampleRate: Int = 0,
    /** format string for gyro data */
    val gyroDataFormatString: String? = null
)
