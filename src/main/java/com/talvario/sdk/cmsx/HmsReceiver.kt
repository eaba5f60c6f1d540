package com.talvario.sdk.cmsx

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.talvario.sdk.BgTripReceiver

/**
 * The legacy drive detector's receiver of the Huawei mobile services' broadcasts. Written from its
 * callers: DwDriveDetectionTriggersImpl enables and disables it together with BgTripReceiver.
 * Each broadcast pokes the legacy detector, as BgTripReceiver's triggers do.
 */
class HmsReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        BgTripReceiver.poke("HmsReceiver", context)
    }
}
