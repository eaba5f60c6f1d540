/*
 * Turns Android broadcasts into a Flow of Intents: each collection registers its own
 * ActionReceiver for the requested actions and unregisters it when collection stops.
 */
package com.talvario.mobilesdk.zentetra.util.internal.broadcastflow

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.flow.CallbackFlowFactory
import app.logging.adapter.TagLogger
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

internal class BroadcastFlowImpl(private val context: Context) : CallbackFlowFactory {

    /**
     * Used by each ActionReceiver to log failed sends.
     */
    val logger: TagLogger = LoggerFactory.createLogger("DD.BroadcastFlow")

    override fun createFlow(vararg actions: String): Flow<Intent> = callbackFlow {
        val intentFilter = IntentFilter()
        actions.forEach { intentFilter.addAction(it) }

        val actionReceiver = ActionReceiver(
            actions = actions,
            channel = this,
            flowImpl = this@BroadcastFlowImpl
        )
        context.registerReceiver(actionReceiver, intentFilter)

        // awaitClose suspends until collection is cancelled, then unregisters the receiver;
        // callbackFlow requires it, failing if the block returns first.
        awaitClose { context.unregisterReceiver(actionReceiver) }
    }

}
