/*
 * Turns a boot broadcast into a BootEvent stamped with the current time and sends it to the drive
 * event sink from the shared component. The intent's action is not checked, so any broadcast
 * delivered here produces an event.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.boot

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.talvario.mobilesdk.zentetra.internal.event.BootEvent
import com.talvario.mobilesdk.zentetra.internal.init.ComponentHolder
import com.talvario.mobilesdk.zentetra.internal.util.toDdTime
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory

internal class BootBroadcastReceiver : BroadcastReceiver() {

    private val logger = LoggerFactory.createLogger("DD.BootBroadcastReceiver")

    override fun onReceive(context: Context, intent: Intent?) {
        try {
            logger.warn("Boot broadcast")
            val component = ComponentHolder.component
            val timeProvider = component.provideTransportInfo()
            val eventSink = component.driveEventProvider.get()
            // Failures while building or sending the event are caught below and only logged.
            eventSink.onEvent(BootEvent(timeProvider.toDdTime()))
        } catch (t: Throwable) {
            logger.error("Boot broadcast failed", throwable = t)
        }
    }
}
