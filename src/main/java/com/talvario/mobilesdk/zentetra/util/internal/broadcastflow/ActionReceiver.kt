/*
 * Pushes received broadcast intents whose action matches the given actions into a flow's channel.
 */
package com.talvario.mobilesdk.zentetra.util.internal.broadcastflow

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.channel.reportSendFailure
import kotlinx.coroutines.channels.ProducerScope

internal class ActionReceiver(
    private val actions: Array<out String>,
    private val channel: ProducerScope<Intent>,
    private val flowImpl: BroadcastFlowImpl
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action ?: return
        if (action in actions) {
            // trySend does not suspend the receiver; a failed send (closed or full channel) goes
            // to reportSendFailure with the shared logger.
            channel.trySend(intent).reportSendFailure(flowImpl.logger, "BroadcastFlowImpl")
        }
    }

}
