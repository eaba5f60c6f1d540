package com.talvario.sdk

/**
 * One Bluetooth scan result handed to a tag listener: the tag's MAC address and the raw scan
 * record bytes. Written from its callers.
 */
class BtScanRecord(
    val tagMacAddress: String,
    val scanRecord: ByteArray,
)
