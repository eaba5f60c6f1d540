/*
 * Converts numeric call-state codes into TelephoneEvent values and emits each one downstream.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.TelephoneTuple.TelephoneEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps telephony call state int codes to their [TelephoneEvent] representation
 * and forwards it downstream.
 */
class TelephoneEventCollector(
    private val downstream: FlowCollector<TelephoneEvent>,
    private val telephoneMapper: ConfigFlowMapper
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        // The value must be a Number, and toInt truncates, so 1.9 maps to RINGING. The codes 0, 1
        // and 2 match TelephonyManager's idle, ringing and off-hook states, and anything else,
        // such as -1, becomes CALL_STATE_UNAVAILABLE.
        val event: TelephoneEvent = when ((value as Number).toInt()) {
            0 ->    TelephoneEvent.CALL_STATE_IDLE
            1 ->    TelephoneEvent.CALL_STATE_RINGING
            2 ->    TelephoneEvent.CALL_STATE_OFFHOOK
            else -> TelephoneEvent.CALL_STATE_UNAVAILABLE
        }
        downstream.emit(event)
    }
}
