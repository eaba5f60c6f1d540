package com.talvario.sdk

/**
 * A Bluetooth scan registration of one scan type (tags or SVR beacons), with the callback its
 * results go to. Written from its subclasses.
 */
abstract class BtScanRegistrar(
    val callback: RegistrarCallback,
    val options: RegistrarOptions?,
) {
    abstract fun getScanType(): BtScanType

    abstract fun tag(): String
}
