/*
 * Emits the telephony manager's current call state downstream each time an intent arrives; the
 * intent's contents are never read.
 */
package app.sensor

import android.content.Intent
import kotlinx.coroutines.flow.FlowCollector

class CallStateCollector(private val downstream: FlowCollector<Any?>, private val monitor: PhoneStateMonitor) :
    FlowCollector<Intent> {
    override suspend fun emit(value: Intent) {
        downstream.emit(monitor.telephonyManager.callState)
    }
}
