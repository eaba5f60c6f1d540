/*
 * Implements TagEnv on top of an Android Context, with each property a getter that resolves its
 * value again on every read through TagUtils, TagController, BtPersistentScanState or
 * SvrTagHandler, so this class caches nothing. The permission checks compare ContextCompat results
 * with 0, the value of PackageManager.PERMISSION_GRANTED. canBtScan picks its rule from the
 * current persistent-scan state.
 */
package com.talvario.sdk

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import androidx.core.content.ContextCompat
import com.talvario.sdk.bluetooth.CmtBluetoothAdapter
import com.talvario.sdk.bluetooth.CmtBluetoothManager
import com.talvario.sdk.bluetooth.CmtBluetoothProvider
import com.talvario.sdk.btpersistentscan.BtPersistentScanState
import com.talvario.sdk.util.TagUtils

internal class TagEnvImpl(private val context: Context) : TagEnv {
    override val bluetoothManager: BluetoothManager?
        get() = TagUtils.getManager(context)

    override val cmtBluetoothManager: CmtBluetoothManager?
        get() = TagUtils.getCmtBluetoothManager(context)

    override val bluetoothAdapter: BluetoothAdapter?
        get() = TagUtils.getAdapter(context)

    override val cmtBluetoothAdapter: CmtBluetoothAdapter?
        get() = TagUtils.getCmtBluetoothAdapter(context)

    override val tagController: TagController
        get() = TagController.get(context)

    override val btPersistentScanState: BtPersistentScanState
        get() = BtPersistentScanState.get()

    /**
     * Both runtime permissions must be granted; the && stops early, so CONNECT is not checked when
     * SCAN is denied.
     */
    override fun hasBluetoothPermission(): Boolean =
        ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_SCAN") == 0 &&
            ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_CONNECT") == 0


    /**
     * Separate from hasBluetoothPermission above: this one leaves the whole check to
     * TagUtils.hasTagBluetoothPermissions.
     */
    override fun hasBluetoothPermissions(): Boolean {
        return TagUtils.hasTagBluetoothPermissions(context)
    }

    override val isServiceBeaconEnabled: Boolean get() = TagUtils.isServiceBeaconEnabled(context)

    /**
     * Each call reads BtPersistentScanState.get() anew through the getter; when persistent
     * scanning is off, the decision falls back to TagUtils.canBtScan.
     */
    override fun canBtScan(): Boolean {
        // With persistent scanning only the connect permission is required
        if (btPersistentScanState.isBtPersistentScanEnabled) {
            return CmtBluetoothProvider.hasBluetoothConnectPermission(context)
        }

        return TagUtils.canBtScan(context)
    }

    override fun getCompanyIdFromBeacon(uuid: ByteArray): Short {
        return TagUtils.getCompanyIdFromBeacon(uuid)
    }

    override fun getCompanyUuid(companyId: Short): ByteArray {
        return TagUtils.getCompanyUuid(companyId)
    }

    /**
     * The !! turns a null from SvrTagHandler.getInstance into a NullPointerException at the point
     * of access.
     */
    override val svrTagHandler: SvrTagHandler
        get() = SvrTagHandler.getInstance(context)!!
}
