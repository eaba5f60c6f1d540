package com.talvario.mobilesdk.zentetra.internal.datasources.uat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.talvario.mobilesdk.zentetra.internal.init.ComponentHolder
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory

/**
 * The manifest's receiver of the activity transitions [UatSourceImpl] registers (sent to [UatSourceImpl.ACTION]): hands
 * each broadcast to an [ActivityTransitionReceiver] on the holder's clock and event sink, as the geofence, boot and
 * Bluetooth receivers hand theirs.
 */
internal class UatBroadcastReceiver : BroadcastReceiver() {

    private val logger = LoggerFactory.createLogger("DD.UatBroadcastReceiver")

    override fun onReceive(context: Context, intent: Intent?) {
        try {
            val component = ComponentHolder.component
            ActivityTransitionReceiver(component.provideTransportInfo(), component.driveEventProvider.get())
                .handleTransitionIntent(intent)
        } catch (t: Throwable) {
            logger.error("Uat broadcast failed", throwable = t)
        }
    }
}
