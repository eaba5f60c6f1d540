package com.talvario.sdk

import java.util.UUID

/**
 * What the BT8 scanner filters on: the tags' service beacon, or the iBeacon data of the tags
 * and of the SVR beacons. Written from its callers.
 */
interface BtScanExtensions {
    val useServiceBeacon: Boolean
    val btTagServiceBeacon: UUID

    fun getBt5ScanUuids(logTag: String): List<ByteArray>

    fun getBt5SvrScanUuids(): List<ByteArray>
}
