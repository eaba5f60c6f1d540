/*
 * Flow collector that turns each emitted SSID string, possibly null, into a WifiInfoTuple and
 * forwards it downstream.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.WifiInfoTuple
import kotlinx.coroutines.flow.FlowCollector

internal class WifiTupleMapper(
    private val downstream: FlowCollector<WifiInfoTuple>,
    private val wifiSource: LatestTransform
) : FlowCollector<String?> {

    /**
     * Frequency, RSSI and timestamp come from wifiSource when each value arrives, not with the
     * SSID itself. A null SSID still produces a tuple.
     */
    override suspend fun emit(value: String?) {
        downstream.emit(
            WifiInfoTuple(
                ssid = value,
                freq = wifiSource.wifiTupleUtil.getFrequency(),
                rssi = wifiSource.wifiTupleUtil.getRssi(),
                timestamp = wifiSource.filterEngineTimeProvider.microsToMillis
            )
        )
    }

}
