/*
 * Emits the current call state, read from the monitor's telephony manager, into a flow collector
 * once per invocation.
 */
package com.dratetec.mobilesdk.drareria.internal

import kotlinx.coroutines.flow.FlowCollector
import app.sensor.PhoneStateMonitor

internal class CallStateEmitter(
    private val monitor: PhoneStateMonitor
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(monitor.telephonyManager.callState)
    }
}
