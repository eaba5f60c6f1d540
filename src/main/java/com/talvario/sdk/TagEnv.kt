/*
 * Exposes the Bluetooth manager and adapter both as platform types and as Cmt wrappers, all four
 * nullable, while the tag handlers and persistent-scan state are never null. Two functions map
 * between a short company id and UUID bytes or beacon bytes, and three checks report Bluetooth
 * permission and scan ability.
 */
package com.talvario.sdk

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import com.talvario.sdk.bluetooth.CmtBluetoothAdapter
import com.talvario.sdk.bluetooth.CmtBluetoothManager
import com.talvario.sdk.btpersistentscan.BtPersistentScanState

/**
 * Environment for the tag and Bluetooth components: Bluetooth services, permissions,
 * beacon company ids and the tag handlers.
 */
internal interface TagEnv {

    val svrTagHandler: SvrTagHandler

    val tagController: TagController

    /**
     * Nullable, so callers must handle null before using any of the four Bluetooth objects.
     */
    val cmtBluetoothManager: CmtBluetoothManager?

    val bluetoothManager: BluetoothManager?

    val cmtBluetoothAdapter: CmtBluetoothAdapter?

    val bluetoothAdapter: BluetoothAdapter?

    val isServiceBeaconEnabled: Boolean

    val btPersistentScanState: BtPersistentScanState

    fun getCompanyUuid(companyId: Short): ByteArray

    fun getCompanyIdFromBeacon(beacon: ByteArray): Short

    fun hasBluetoothPermission(): Boolean

    fun hasBluetoothPermissions(): Boolean

    fun canBtScan(): Boolean
}
