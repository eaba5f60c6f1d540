package com.talvario.sdk.btpersistentscan

import com.talvario.sdk.BtScanType

/**
 * Restarts the scans of the registered scan types on the system events it listens for. Written
 * from its implementation and callers.
 */
interface BtReactivePlanter {
    fun startListening(btScanType: BtScanType)

    fun stopListening(btScanType: BtScanType)
}
