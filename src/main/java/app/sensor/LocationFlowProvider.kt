package app.sensor

import com.dratetec.mobilesdk.drareria.internal.BufferedLambda
import com.dratetec.mobilesdk.drareria.internal.CatchLambda
import com.dratetec.mobilesdk.drareria.internal.OnStartLambda
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

class LocationFlowProvider(
    val tupleConverter: TimestampResolver,
    private val locationProvider: ModeStreamSource,
    private val timeProvider: TimeProvider2,
) : BaseSensorFlow() {

    override fun createSourceFlow(config: SensorConfig): Flow<SensorSample> {
        // Throws ClassCastException unless config is a LocationTupleConfiguration.
        config as LocationTupleConfiguration

        // onStart runs before any transition is collected, and catch handles only upstream
        // exceptions, not those thrown by the collector.
        return locationProvider
            .getTransitionsFor(config)
            .let { IndexedFlowMapper(it, 5) }
            .let { BoundFlowMapper(it, this, 0) }
            .onStart(OnStartLambda(this, null))
            .catch(CatchLambda(3, null))
    }

    /**
     * This buffered stream is built separately from the transitions flow above.
     */
    override fun createBufferedFlow(): Flow<SensorSample> = flow(BufferedLambda(this, null))

}
