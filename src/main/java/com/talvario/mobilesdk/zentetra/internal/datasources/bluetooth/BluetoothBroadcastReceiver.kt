/*
 * Receives Bluetooth headset and A2DP connection-state broadcasts and hands each one to a
 * BluetoothReceiver built from the shared ComponentHolder component, while any other action is
 * only logged. Throwables are caught and logged, so failures do not propagate out of onReceive.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.bluetooth

import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothHeadset
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import bluetooth.BluetoothReceiver
import com.talvario.mobilesdk.zentetra.internal.init.ComponentHolder
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import app.permissions.ContextPermissionChecker

internal class BluetoothBroadcastReceiver : BroadcastReceiver() {

    private val logger = LoggerFactory.createLogger("DD.BluetoothBroadcastReceiver")

    companion object {
        // Only these two actions are forwarded; a null intent or null action matches neither and
        // goes to the ignore branch.
        private val connectionActions = listOf(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED, BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // The success path returns from inside the try, so only a caught throwable reaches the
        // error log below.
        val t = try {
            logger.warn("Bluetooth broadcast")
            if (connectionActions.contains(intent?.action)) {
                val component = ComponentHolder.component
                val receiver = BluetoothReceiver(
                    timeProvider = component.provideTransportInfo(),
                    eventSink = component.driveEventProvider.get(),
                    buildVersion = component.workerProvider.get(),
                    permissionChecker = ContextPermissionChecker(component.context),
                    debugInfoSink = component.activityStateProvider.get()
                )
                receiver.onReceive(intent)
            } else {
                logger.debug("Ignoring intent with irrelevant action", mapOf("action" to intent?.action.toString()))
            }
            return
        } catch (t: Throwable) {
            t
        }
        logger.error("Bluetooth broadcast failed", throwable = t)
    }
}
