/*
 * Turns each incoming start/stop pair into two downstream emissions, first the current config
 * tuple and then a StartStopTuple.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.StartStopTuple

/**
 * Emits the current config tuple downstream, followed by a [StartStopTuple] built from each
 * incoming pair of start/stop data and reason.
 */
internal class StartStopEmitter(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<Any?>,
    private val provider: DrivingFlowFactory
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    @Suppress("UNCHECKED_CAST")
    val pairPayload = value as Pair<StartStopTupleData, Int>
    val meta = provider.configTupleProvider.getConfigTuple()
    downstream.emit(meta)
    val t = pairPayload.first
    // isDriving true maps to HIGH and false to LOW, and the method is always AUTOMATIC. The pair's
    // Int becomes the sixth field, and the zone offset is taken for the current nano time.
    val tuple = StartStopTuple(
        t.sessionTripCount,
        if (t.isDriving) StartStopTuple.RecordingLevel.HIGH else StartStopTuple.RecordingLevel.LOW,
        StartStopTuple.DriveStartStopMethod.AUTOMATIC,
        t.driveId,
        provider.timeProvider.getBootTime(),
        pairPayload.second,
        with(MetadataDecoder) { provider.filterEngineTimeProvider.microsToMillis() },
        provider.timeProvider.getZoneOffsetForTime(provider.timeProvider.getNanoTime())
    )
    downstream.emit(tuple)
  }
}
