/*
 * Feeds hand-built advertisement bytes to ListScanCallback and checks which devices reach the one
 * registered listener.
 */
package com.talvario.sdk

import com.talvario.sdk.bluetooth.CmtBluetoothDeviceMock
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ListScanCallbackTest {
    /**
     * Device addresses handed to the listener, in arrival order.
     */
    private val seen = mutableListOf<String>()
    private val listener = object : TagListener {
        override fun handleTag(record: BtScanRecord) {
            seen += record.tagMacAddress
        }
    }

    /** An advertisement: the flags, then iBeacon manufacturer data of [company] starting with [id]. */
    private fun record(id: ByteArray, company: Int = 76): ByteArray =
        byteArrayOf(2, 1, 6, 26, 0xFF.toByte(), company.toByte(), (company shr 8).toByte()) + id + ByteArray(5)

    @Test
    fun onlyRecordsCarryingASourceIdReachItsListener() {
        // One source, whose listener should receive only records carrying the active id.
        val callback = ListScanCallback(listOf(ScanSource("svr", listener, listOf(TagConstants.SVR_UUID_ACTIVE))))

        callback.onLeScan(CmtBluetoothDeviceMock("AA"), -60, record(TagConstants.SVR_UUID_ACTIVE))
        // Another beacon type, another manufacturer, a record cut short: none is handed on.
        callback.onLeScan(CmtBluetoothDeviceMock("BB"), -60, record(TagConstants.SVR_UUID_PARKED))
        callback.onLeScan(CmtBluetoothDeviceMock("CC"), -60, record(TagConstants.SVR_UUID_ACTIVE, company = 0x59))
        // Cut to 12 bytes, so at most 5 bytes of the id follow the 7-byte header.
        callback.onLeScan(CmtBluetoothDeviceMock("DD"), -60, record(TagConstants.SVR_UUID_ACTIVE).copyOf(12))

        assertEquals(listOf("AA"), seen)
    }
}
