package com.talvario.sdk

/**
 * Starts and stops the BT8 (PendingIntent) scan of one scan type; true when it took effect.
 * Written from its implementation and callers.
 */
interface BtScan8ConnectionUtility {
    suspend fun startScan(type: BtScanType): Boolean

    suspend fun stopScan(type: BtScanType): Boolean
}
