package com.talvario.sdk

import android.content.Context
import com.talvario.sdk.util.TagUtils

/**
 * Receives the vehicle-tag sightings of the Bluetooth scans while tag scanning is on and
 * Bluetooth is up, and keeps the last sighting of each tag whose company is connectable.
 * Written from its callers.
 */
class TagController private constructor(private val context: Context) : TagListener {
    @Volatile
    private var scanEnabled = false

    @Volatile
    private var bluetoothEnabled = true

    /** Last sighting time (ms) by tag MAC address. */
    private val lastSeenByMac: MutableMap<String, Long> = HashMap()

    fun setScanEnabled(enabled: Boolean) {
        CLog.i(TAG, "setScanEnabled $enabled")
        scanEnabled = enabled
    }

    fun setBluetoothEnabled(enabled: Boolean) {
        CLog.i(TAG, "setBluetoothEnabled $enabled")
        bluetoothEnabled = enabled
    }

    override fun handleTag(record: BtScanRecord) {
        if (!scanEnabled || !bluetoothEnabled) return
        // The proximity UUID stands at bytes 9..24 of an iBeacon advertisement.
        if (record.scanRecord.size < UUID_END) return
        val companyId = TagUtils.getCompanyIdFromBeacon(record.scanRecord.copyOfRange(UUID_START, UUID_END))
        if (companyId !in InternalConfiguration.get().getConnectableTagCompanyIds()) {
            CLog.v(TAG, "handleTag ${record.tagMacAddress}: company $companyId not connectable")
            return
        }
        synchronized(lastSeenByMac) {
            if (record.tagMacAddress !in lastSeenByMac) CLog.i(TAG, "New tag ${record.tagMacAddress}")
            lastSeenByMac[record.tagMacAddress] = Clock.now()
        }
    }

    companion object {
        private const val TAG = "TagController"
        private const val UUID_START = 9
        private const val UUID_END = 25

        private var instance: TagController? = null

        @JvmStatic
        @Synchronized
        fun get(context: Context): TagController =
            instance ?: TagController(context.applicationContext ?: context).also { instance = it }

        /**
         * The iBeacon manufacturer data (0x02 0x15 and the proximity UUID) of every connectable
         * tag company, for scan filters and sources; [logTag] names the caller in the log.
         */
        @JvmStatic
        fun getTags(context: Context, logTag: String): List<ByteArray> {
            val tags = InternalConfiguration.get().getConnectableTagCompanyIds().map { companyId ->
                byteArrayOf(0x02, 0x15) + TagUtils.getCompanyUuid(companyId)
            }
            CLog.v(logTag, "getTags ${tags.size}")
            return tags
        }
    }
}
