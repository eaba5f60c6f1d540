/*
 * Formats each tuple once and routes it to the tick engine by kind. Location tuples set tag state
 * along with their GPS flag. Named sensor markers are sent as events, and other named tuples are
 * sent as messages.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.LocationTuple
import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.Tuple

class TupleFilterRouter(
    private val filterEngine: TickEngine,
    private val tupleSerializer: TupleFormatter
) : TupleSink2 {
    override suspend fun accept(tuple: Tuple) {
        val data = tupleSerializer.formatTuple(tuple)
        if (tuple is LocationTuple) {
            filterEngine.setTagState(data, tuple.isGps)
        } else if (tuple is Named2) {
            if (tuple is SensorMarker) {
                filterEngine.sendEvent(tuple.name(), data)
            } else {
                filterEngine.sendMessage(tuple.name(), data)
            }
        } else {
             // Any other tuple type throws after formatting has already run, and its class name
             // appears in the message.
             throw IllegalStateException("Tuple except LocationTuple must implement Named interface: ${tuple::class.java}")
        }
    }
}
