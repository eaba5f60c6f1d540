package com.talvario.sdk

/**
 * What a Bluetooth scan looks for: vehicle tags or SVR beacons.
 */
enum class BtScanType {
    TAG,
    SVR,
}
