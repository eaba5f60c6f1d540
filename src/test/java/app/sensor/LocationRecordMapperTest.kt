package app.sensor

import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedLocationData
import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedLocationStream
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocationRecordMapperTest {

    @Test
    fun aRecordedFixPlaysBackAsTheFixItWasRecordedFrom() {
        val mapper = LocationRecordMapper(BuildMaster())
        // Altitude, speed and bearing present (bits 1, 2, 8), horizontal accuracy not.
        val fix = RecordedLocationData(11, 120.0, 90f, 5f, 52.5, 13.4, 3f, "gps", 1_000L, 2_000L, 4f, 0f, 0f, null)

        val played = mapper.toLocationData(fix)
        assertEquals(fix.copy(stream = RecordedLocationStream.C), mapper.createRecordedLocation(played, RecordedLocationStream.C))
        assertEquals(listOf(true, true, false, true), listOf(played.isReady, played.isStale, played.isRecording, played.isValid))

        // One degree of latitude further north is about 111 km away.
        val north = fix.copy(latitude = 53.5)
        assertEquals(111_000f, played.compareValue(north), 1_000f)
    }

    @Test
    fun aGeofenceEventIsRecordedWithItsFixOnStreamBAndItsGeofenceIds() {
        val fix = RecordedLocationData(1, 0.0, 0f, 0f, 52.5, 13.4, 0f, "fused", 1L, 2L, 0f, 0f, 0f, null)
        val event = object : SessionState {
            override val isActive = false
            override val status = 0
            override val location: SensorSample = fix
            override val segments = listOf("home", "work").map { id -> object : Labeled { override fun label() = id } }
            override val count = 2
        }

        val played = GeofenceEventRecordMapperImpl(LocationRecordMapper(BuildMaster())).toRecorded(event)

        assertEquals(fix.copy(stream = RecordedLocationStream.B), played.location)
        assertEquals(listOf("home", "work"), played.segments.map { it.label() })
        assertEquals(2, played.count)
    }
}
