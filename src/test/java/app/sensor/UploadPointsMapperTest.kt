/*
 * Checks when UploadPointsMapper marks a set of batches for forced upload. The configuration map
 * reaches it as the only event of its event source.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.Battery
import com.dratetec.mobilesdk.drareria.internal.uploader.model.DataBatch
import drareria.DrareRiaEventSource
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class UploadPointsMapperTest {
    /**
     * Runs uploadBatches over the given batches, with config as the single event, and returns the
     * forceUpload flag.
     */
    private fun forceUpload(config: Map<String, Any?>, vararg batches: DataBatch) = runBlocking {
        UploadPointsMapper(object : DrareRiaEventSource { override val events = flowOf(config) })
            .uploadBatches(batches.toList()).forceUpload
    }

    @Test
    fun forcesUploadWhenLocationRowsDifferFromTheTripBatchSize() {
        // Both batches hold Battery items. Only their batch names and counts vary between the
        // cases.
        val location = DataBatch("LocationData", listOf(Battery(1f), Battery(2f)))
        val events = DataBatch("EventData", listOf(Battery(3f)))
        // With no trip batch size configured, two location rows force an upload.
        assertEquals(true, forceUpload(emptyMap(), location, events))
        // With the setting at "3", given as a string, the same two location rows do not force an
        // upload.
        assertEquals(false, forceUpload(mapOf("b_upload_batch_size_trip_context" to "3"), location, events))
        // With no LocationData batch and the empty config, no upload is forced.
        assertEquals(false, forceUpload(emptyMap(), events))
    }
}
