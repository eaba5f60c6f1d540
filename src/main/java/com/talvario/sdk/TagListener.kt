package com.talvario.sdk

/**
 * Receives the tags a Bluetooth scan finds. Written from its implementers.
 */
interface TagListener {
    fun handleTag(record: BtScanRecord)
}
