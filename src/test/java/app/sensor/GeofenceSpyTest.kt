/*
 * Checks GeofenceRequestRecorder, which wraps a GeofenceMonitor and records each geofence event to
 * a payload sink before passing it on. The monitor here emits one fixed exit event for any
 * request, and the recorder maps events through GeofenceEventRecordMapperImpl. The test checks the
 * order through the sink count at emission time, then checks the recorded event's transition and
 * labels.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.playback.model.Payload
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GeofenceSpyTest {

    @Test
    fun theGeofenceSpyRecordsEachEventBeforePassingItOn() = runBlocking {
        // An inactive session with no location, one segment labelled "home" and count set to the
        // exit transition; only the count and the labels are checked later.
        val exit = object : SessionState {
            override val isActive = false
            override val status = 0
            override val location: SensorSample? = null
            override val segments = listOf(object : Labeled { override fun label() = "home" })
            override val count = Geofence.GEOFENCE_TRANSITION_EXIT
        }
        val device = object : GeofenceMonitor {
            override fun observeGeofences(requests: GeofencingRequest): Flow<SessionState> = flowOf(exit)
        }
        val recorded = mutableListOf<Payload>()
        val spy = GeofenceRequestRecorder(device, object : PayloadSink {
            override fun accept(payload: Payload) { recorded += payload }
        }, GeofenceEventRecordMapperImpl(LocationRecordMapper(BuildMaster())))
        val request = GeofencingRequest.Builder().addGeofence(
            Geofence.Builder().setRequestId("home").setCircularRegion(52.5, 13.4, 100f)
                .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT).build()
        ).build()

        // Each emitted event is paired with the sink size at that moment; a 1 means the event was
        // recorded before it reached the collector.
        val seen = spy.observeGeofences(request).map { recorded.size to it }.toList()

        // The collector receives an event equal to the one the monitor emitted.
        assertEquals(listOf(1 to exit), seen)
        // The recorded payload is a SessionState carrying the same transition and labels.
        val event = recorded.single() as SessionState
        assertEquals(Geofence.GEOFENCE_TRANSITION_EXIT, event.count)
        assertEquals(listOf("home"), event.segments!!.map { it.label() })
    }
}
