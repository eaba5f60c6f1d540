package app.sensor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The broadcast source over the context (`SystemServiceProvider` kind 3; its readers take it as a
 * [BroadcastSource]), written from its callers: each collector registers a receiver for the named
 * actions while it collects.
 */
class BroadcastFlowSource(private val context: Context) : BroadcastSource {
    override fun observeBroadcasts(vararg actions: NamedAction?): Flow<Intent?> = callbackFlow {
        val intentFilter = IntentFilter()
        actions.forEach { action -> action?.let { intentFilter.addAction(it.name) } }
        val receiver = FlowBroadcastReceiver(this)
        context.registerReceiver(receiver, intentFilter)
        awaitClose { context.unregisterReceiver(receiver) }
    }
}
