package com.talvario.sdk

import android.app.PendingIntent
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanResult
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.IntentCompat

private const val ACTION_BT_SCAN_8_RESULT = "com.talvario.sdk.action.BT_SCAN_8_RESULT"
private const val EXTRA_SCAN_TYPE = "scan_type"

/**
 * The PendingIntent the BT8 scan hands the platform's LE scanner for one scan type (written from
 * its caller, BtScan8ConnectionUtilityImpl): results come to [BtScan8ResultReceiver]. Mutable, as
 * the scanner adds the results to it.
 */
internal fun Context.getBtScanPendingIntent(type: BtScanType): PendingIntent =
    PendingIntent.getBroadcast(
        this,
        type.ordinal,
        Intent(this, BtScan8ResultReceiver::class.java)
            .setAction(ACTION_BT_SCAN_8_RESULT)
            .putExtra(EXTRA_SCAN_TYPE, type.name),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
    )

/**
 * Takes the BT8 scan's results and hands each sighting to the listener of its scan type's
 * registrar (the tag controller for tags, the SVR tag handler for SVR).
 */
internal class BtScan8ResultReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ACTION_BT_SCAN_8_RESULT) return
        val type = intent.getStringExtra(EXTRA_SCAN_TYPE)?.let { BtScanType.valueOf(it) } ?: return
        val results = IntentCompat.getParcelableArrayListExtra(
            intent, BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT, ScanResult::class.java
        ) ?: return
        val bootstrapper = BtScanBootstrapper.get()
        val registrar = if (type == BtScanType.SVR) bootstrapper.svrRegistrar else bootstrapper.tagRegistrar
        for (result in results) {
            val bytes = result.scanRecord?.bytes ?: continue
            registrar.callback.listener.handleTag(BtScanRecord(result.device.address, bytes))
        }
    }
}
