/*
 * Starts and stops Bluetooth LE scans whose results go to a PendingIntent for each scan type, not
 * to a callback. The public suspend startScan and stopScan first check permissions and adapter
 * state. They then take a shared mutex and go through startStop to startScanner or stopScanner.
 * lastStartTimes keeps the elapsed-realtime of the last successful start for each type:
 * startScanner reads it to skip restarts, and stopScanner resets it to zero. Filters and settings
 * are rebuilt on every start from the current extensions and configuration.
 */
package com.talvario.sdk

import android.app.PendingIntent
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.ParcelUuid

import com.talvario.sdk.bluetooth.CmtBluetoothLeScanner
import com.talvario.sdk.internal.util.EnumIndexedArray
import com.talvario.sdk.internal.util.TimeProvider

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class BtScan8ConnectionUtilityImpl(
    private val context: Context,
    private val tagEnv: TagEnv,
    private val btScanExtensions: BtScanExtensions,
    private val internalConfig: InternalConfiguration,
    private val timeProvider: TimeProvider
) : BtScan8ConnectionUtility {
    /**
     * Indexed by scan type; 0 means not started since creation or since the last stop, and
     * isRecentlyStarted treats that as never started.
     */
    private val lastStartTimes = EnumIndexedArray(BtScanType::class.java)
    /**
     * Serializes startScan and stopScan, so their scanner calls and lastStartTimes updates for a
     * type cannot interleave.
     */
    private val mutex = Mutex()

    private fun startStop(start: Boolean, type: BtScanType): Boolean {
        // Returns false when either the adapter or its LE scanner is null.
        val bluetoothLeScanner = tagEnv.cmtBluetoothAdapter?.bluetoothLeScanner ?: return false
        return try {
            // Both branches use the intent from getBtScanPendingIntent for this type; any
            // exception from building it or from the scanner calls is logged and becomes false.
            val pendingIntent = context.getBtScanPendingIntent(type)
            when {
                start -> startScanner(bluetoothLeScanner, pendingIntent, type)
                else -> stopScanner(bluetoothLeScanner, pendingIntent, type)
            }
        } catch (e: Throwable) {
            CLog.e(TAG, "Error in startStop", e)
            false
        }
    }

    private fun stopScanner(
        scanner: CmtBluetoothLeScanner,
        intent: PendingIntent,
        type: BtScanType
    ): Boolean {
        scanner.stopScan(intent)
        // Clearing the start time lets the next startScan go through at once instead of being
        // throttled by isRecentlyStarted.
        lastStartTimes[type] = 0L
        CLog.i(TAG, "stopScan OK $type ${beaconName()}")
        return true
    }

    private fun isBluetoothReady(): Boolean =
        tagEnv.hasBluetoothPermissions() && tagEnv.cmtBluetoothAdapter?.isEnabled == true

    override suspend fun startScan(type: BtScanType): Boolean {
        if (!isBluetoothReady()) {
            CLog.w(TAG, "Cannot start $type scan: Bluetooth unavailable")
            return false
        }
        return mutex.withLock {
            when {
                // In service-beacon mode an SVR request reports success without touching the
                // scanner, so the worker sees success and does not ask for a retry.
                isServiceBeaconWithSvr(type) -> true
                else -> startStop(true, type)
            }
        }
    }

    override suspend fun stopScan(type: BtScanType): Boolean {
        if (!isBluetoothReady()) {
            CLog.w(TAG, "Cannot stop $type scan: Bluetooth unavailable")
            return false
        }
        return mutex.withLock {
            when {
                isServiceBeaconWithSvr(type) -> true
                else -> startStop(false, type)
            }
        }
    }

    private fun startScanner(
        scanner: CmtBluetoothLeScanner,
        intent: PendingIntent,
        type: BtScanType
    ): Boolean {
        val timeNow = timeProvider.elapsedRealTime()
        // A start inside the minimum interval returns true without calling the scanner and without
        // refreshing the stored time.
        if (isRecentlyStarted(timeNow, type)) return true
        stopBeforeStart(scanner, intent)
        val res = scanner.startScan(createFilters(type), createScanSettings(), intent)

        // Android returns 0 on success; ALREADY_STARTED also counts as success and refreshes the
        // start time, while other codes leave the previous time unchanged.
        return when (res) {
            ScanCallback.SCAN_FAILED_ALREADY_STARTED -> {
                lastStartTimes[type] = timeNow
                CLog.v(TAG, "startScan OK $type ${beaconName()} ALREADY_STARTED")
                true
            }

            0 -> {
                lastStartTimes[type] = timeNow
                CLog.i(TAG, "startScan OK $type ${beaconName()}")
                true
            }

            else -> {
                CLog.e(TAG, "startScan failure $type ${beaconName()}, result code: $res")
                false
            }
        }
    }

    private fun beaconName(): String {
        return if (btScanExtensions.useServiceBeacon) "ServiceBeacon" else "iBeacon"
    }

    private fun isServiceBeaconWithSvr(type: BtScanType) = when {
        btScanExtensions.useServiceBeacon && type == BtScanType.SVR -> {
            CLog.di(TAG, "isServiceBeaconWithSvr", "SVR incompatible with neverForLocation flag")
            true
        }

        else -> false
    }

    private fun isRecentlyStarted(now: Long, type: BtScanType): Boolean {
        val thresholdMs = internalConfig.getBtScanMinRestartIntervalMs()
        // A threshold of zero or below turns throttling off.
        if (thresholdMs <= 0) return false
        val timeSinceLastStart = now - lastStartTimes[type]
        // Example: threshold 5000, last start 10000, now 12000 gives a gap of 2000, which is under
        // 5000, so the start is skipped; at now 16000 the gap is 6000 and the scan restarts. The >
        // 0 check keeps a stopped or never-started type from being throttled.
        if (lastStartTimes[type] > 0 && timeSinceLastStart < thresholdMs) {
            CLog.i(TAG, "startScan already started $timeSinceLastStart ms ago")
            return true
        }
        return false
    }

    private fun stopBeforeStart(scanner: CmtBluetoothLeScanner, intent: PendingIntent) {
        if (internalConfig.isBtScanStopBeforeStartEnabled()) {
            // Stop scan explicitly before start if the isBtScanStopBeforeStartEnabled feature is enabled.
            CLog.v(TAG, "stop before start")
            scanner.stopScan(intent)
        }
    }

    private fun createScanSettings() = when {
        internalConfig.isLenientScanMatching() -> {
            // optional feature to allow lenient scan matching
            ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
                .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
                .setNumOfMatches(ScanSettings.MATCH_NUM_ONE_ADVERTISEMENT)
                .setReportDelay(0)
                .build()
        }

        else -> {
            // Without lenient matching only the scan mode is set; callback type, match mode and
            // report delay keep the builder defaults.
            ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
                .build()
        }
    }


    private fun createFilters(type: BtScanType): List<ScanFilter> {
        val filterList = mutableListOf<ScanFilter>()
        // Service-beacon mode ignores the type and uses a single service-UUID filter.
        if (btScanExtensions.useServiceBeacon) {
            val filter = ScanFilter.Builder()
                .setServiceUuid(ParcelUuid(btScanExtensions.btTagServiceBeacon))
                .build()
            filterList.add(filter)
        } else {
            // Otherwise each UUID entry becomes its own manufacturer-data filter, so an empty list
            // yields an empty filter list.
            val uuids = when (type) {
                BtScanType.TAG -> btScanExtensions.getBt5ScanUuids(TAG)
                BtScanType.SVR -> btScanExtensions.getBt5SvrScanUuids()
            }
            uuids.forEach {
                // 76 is the Bluetooth manufacturer id used in the iBeacon filter
                val filter = ScanFilter.Builder()
                    .setManufacturerData(76, it)
                    .build()
                filterList.add(filter)
            }
        }
        CLog.di(TAG, "getFilters", "Scanning with ${beaconName()}")
        return filterList
    }

    private companion object {
        private const val TAG = "BtScan8ConnectionUtility"
    }
}
