/*
 * Sends an AuxiliaryPhoneImpactDataTuple to the tuple sink for each impact factor it is given. The
 * tuple carries how many seconds have passed since the current driving session started.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.AuxiliaryPhoneImpactDataTuple

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.StateFlow

class AuxiliaryPhoneImpactEmitter(
    private val drivingState: StatefulSource,
    private val filterEngineTimeProvider: TimestampedState,
    private val tupleSink: TupleSink2,
) : Delayer {
    /**
     * observe must return a StateFlow or the cast throws ClassCastException. If its value is not a
     * DrivingSession, secondsFromStart is null, but the tuple is still sent. Example: a time of
     * 125,900 ms and a startTimestamp of 5,000 ms give a difference of 120,900 ms, which toSeconds
     * truncates to 120.
     */
    override suspend fun delay(impactFactor: Long) {
        (drivingState.observe() as StateFlow<*>).value
            .let { it as? DrivingSession }
            ?.let { TimeUnit.MILLISECONDS.toSeconds(with(MetadataDecoder) { filterEngineTimeProvider.microsToMillis() }
                - it.startTimestamp)
            }.let { AuxiliaryPhoneImpactDataTuple( secondsFromStart = it, impactFactor = impactFactor) }
            .let { tupleSink.accept(item = it) }
    }
}
