/*
 * Turns each configuration map it receives into one UploadChunkSizeConfiguration and forwards it
 * downstream.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.uploader.model.UploadChunkSizeConfiguration
import kotlinx.coroutines.flow.FlowCollector

class UploadChunkSizeMapper(
    private val downstream: FlowCollector<UploadChunkSizeConfiguration>
) : FlowCollector<Map<String, Any?>> {

    override suspend fun emit(value: Map<String, Any?>) {
        // A missing key, or a value that toIntOrNull cannot convert, gives the default. For
        // example, a map with no imu key yields 10000, while the events size defaults to 100.
        val imuBatchSize = value["b_upload_batch_size_imu"]?.toIntOrNull()
            ?: 10000
        val otherBatchSize = value["b_upload_batch_size_other"]?.toIntOrNull()
            ?: 10000
        val tripContextBatchSize = value["b_upload_batch_size_trip_context"]?.toIntOrNull()
            ?: 10000
        val eventsBatchSize = value["b_upload_batch_size_events"]?.toIntOrNull()
            ?: 100
        downstream.emit(
            UploadChunkSizeConfiguration(
                imuBatchSize,
                otherBatchSize,
                tripContextBatchSize,
                eventsBatchSize
            )
        )
    }
}
