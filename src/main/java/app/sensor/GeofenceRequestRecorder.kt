package app.sensor

import com.google.android.gms.location.GeofencingRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/**
 * Decorator that forwards geofence events from a [GeofenceMonitor] and records each of them.
 *
 * @param delegate the source of geofence events which is decorated by this instance.
 * @param recorderSink sink responsible for the recorded geofence payloads.
 * @param converter mapper used to convert geofence results into recorded payloads.
 */
internal class GeofenceRequestRecorder(
    private val delegate: GeofenceMonitor,
    private val recorderSink: PayloadSink,
    private val converter: GeofenceEventRecordMapper,
) : GeofenceMonitor {
    override fun observeGeofences(requests: GeofencingRequest): Flow<SessionState> {
        val geofenceFlow = delegate.observeGeofences(requests)
        // Each transition goes through converter before recorderSink.record. An exception from
        // either one propagates out of this lambda.
        val recordEvent: suspend (SessionState) -> Unit = { transition ->
            recorderSink.accept(converter.toRecorded(transition))
        }
        // The merged flow class's kind 8 (`MultiModeFlow`): the action runs on each value before it is passed on.
        return geofenceFlow.onEach(recordEvent)
    }
}
