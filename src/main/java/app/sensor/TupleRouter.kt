/*
 * Splits a BaseData stream: Tuple values go into the send channel, suspending while it has no
 * room, and every other value is emitted to the downstream collector.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.Tuple
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector

class TupleRouter(
    private val downstream: FlowCollector<SensorData>,
    private val channel: SendChannel<SensorData>,
) : FlowCollector<BaseData> {

    override suspend fun emit(value: BaseData) {
        when (value) {
            is Tuple -> channel.send(value)
            else -> downstream.emit(value)
        }
    }
}
