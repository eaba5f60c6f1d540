/*
 * Handles the broadcast the platform sends when a package's data is cleared, turning it into a
 * DataClearedEvent for the SDK's event pipeline. It reads the transport info, event sink and
 * activity-state sink from ComponentHolder. It timestamps the event, passes it to the event sink,
 * then records it with the activity-state sink. Intents with any other action are logged and
 * ignored.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.datacleared

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.talvario.mobilesdk.zentetra.internal.event.DataClearedEvent
import com.talvario.mobilesdk.zentetra.internal.init.ComponentHolder
import com.talvario.mobilesdk.zentetra.internal.util.ddTimeNow
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory

internal class DataClearedBroadcastReceiver() : BroadcastReceiver() {
    private val logger = LoggerFactory.createLogger("DD.DataClearedBroadcastReceiver")
    override fun onReceive(context: Context?, intent: Intent?) {
        try {
            logger.warn("Received data cleared broadcast")
            // A null intent also goes to the else branch, where its action is logged as "null".
            if (intent != null && intent.action == Intent.ACTION_PACKAGE_DATA_CLEARED) {
                val component = ComponentHolder.component
                val transportInfo = component.provideTransportInfo()
                val eventSink = component.driveEventProvider.get()
                val infoSink = component.activityStateProvider.get()
                // the data-cleared handler's logger is created but not used
                LoggerFactory.createLogger("DD.DataCleared")
                // For a package: data URI the scheme-specific part is the package name, so
                // "package:com.example" gives "com.example"; with no data the event's package name
                // is null.
                val event = DataClearedEvent(transportInfo.ddTimeNow(), intent.data?.schemeSpecificPart)
                eventSink.onEvent(event)
                infoSink.onExperimentRun("DataClearedEvent(package=${event.packageName})")
            } else {
                logger.debug("Ignoring intent with irrelevant action", mapOf("action" to "${intent?.action}"))
            }
        } catch (error: Throwable) {
            // Catching Throwable means that no failure, including a missing component, escapes
            // onReceive.
            logger.error("Data cleared broadcast failed", throwable = error)
        }
    }
}
