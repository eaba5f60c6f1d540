/*
 * Builds the location tuple stream for one sensor configuration. Transitions from the mode source
 * pass through a sample filter and then a tuple collector. A start record stamped with wall-clock
 * and elapsed time goes out first, and failures from the stages above are handed to a failure
 * logger.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.CollectorFailureLogger2
import com.dratetec.mobilesdk.drareria.internal.collectors.model.LocationCollectorStartData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

class LocationFlowProvider(
    val tupleConverter: TimestampResolver,
    private val locationProvider: ModeStreamSource,
    private val timeProvider: TimeProvider,
) : BaseSensorFlow() {

    override fun createSourceFlow(config: SensorConfig): Flow<Any?> {
        // Any other SensorConfig type makes this cast throw ClassCastException, so callers must
        // pass a LocationTupleConfiguration.
        config as LocationTupleConfiguration

        // Each let wraps the previous flow in a new cold flow whose collector is the given helper,
        // so filtering happens before tuple building. onStart emits the start record before
        // upstream collection begins, and catch only sees exceptions from the stages above it.
        return locationProvider
            .getTransitionsFor(config)
            .let { source -> flow<SensorSample> { source.collect(ValidSampleFilter(this)) } }
            .let { source -> flow<Any?> { source.collect(LocationTupleCollector(this, this@LocationFlowProvider)) } }
            .onStart { emit(LocationCollectorStartData(LocationFlowProvider::class, timeProvider.getWallClockMillis(), timeProvider.getElapsedMillis())) }
            .catch { CollectorFailureLogger2()(this, it) }
    }

    /**
     * This buffered stream is built separately from the transitions flow above.
     */
    // Its lambda stands nowhere: emits nothing, as the base's default (assumed).
    override fun createBufferedFlow(): Flow<SensorSample> = flow { }

}
