package com.talvario.sdk

/**
 * Schedules and cancels the periodic BT8 scanner work of one scan type. Written from its callers.
 */
internal interface BtScan8WorkScheduler {
    fun cancelScannerWork(type: BtScanType)

    fun scheduleScannerWork(type: BtScanType)
}
