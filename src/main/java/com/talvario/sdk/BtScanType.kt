package com.talvario.sdk

/**
 * What a Bluetooth scan looks for: vehicle tags or SVR beacons.
 */
enum class BtScanType {
    TAG,
    SVR,
    ;

    /** The scan type as it names the scheduler's unique work. */
    val type: String get() = name
}
