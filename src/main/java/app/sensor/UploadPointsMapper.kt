/*
 * Packs a list of DataBatch into UploadPoints. Records are keyed by table name, and each known
 * table is pulled out as a typed list or null. A leading flag is computed from the location
 * batches and a batch-size setting. That setting is read from the first emission of the
 * configuration events flow, so each upload suspends until the flow has produced a value.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.AccelerometerData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.EventData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.GeofenceData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.GravityData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.GyroscopeData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.InfractionData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.LocationData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.MagnetometerData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.PressureData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.QuaternionData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.SignificantMotionData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.StateData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.UserAccelerationData
import com.dratetec.mobilesdk.drareria.internal.uploader.model.DataBatch
import com.dratetec.mobilesdk.drareria.internal.uploader.model.UploadPoints

import app.convert.ValueConverters
import kotlinx.coroutines.flow.first

import drareria.DrareRiaEventSource

internal class UploadPointsMapper(
    private val sdkConfiguration: DrareRiaEventSource
) : BatchUploader {

    /**
     * True only when some batch is a LocationData table and the total record count over all
     * batches differs from the configured size, which defaults to 10_000 when the key is missing
     * or not convertible. Example: a location batch of 3 plus another batch of 2 gives 5, which
     * differs from 10000, so the result is true; a total of exactly 10000, or no location batch,
     * gives false.
     */
    private suspend fun shouldForceUpload(batches: List<DataBatch>): Boolean {
        // first() suspends until events emits, and throws NoSuchElementException if the flow
        // completes without emitting.
        val events = sdkConfiguration.events.first()
        val hasLocationData = batches.any { it.tableName == LocationData::class.simpleName }
        val tripLocationBatchLimitSignal =
            ValueConverters.toIntOrNull(events["b_upload_batch_size_trip_context"])
                ?: 10_000
        // Counts records in every batch, not only the location ones.
        val tripLocationLimitRadius =
            batches.sumOf { it.records.size }
        return hasLocationData && tripLocationLimitRadius != tripLocationBatchLimitSignal
    }

    /**
     * Converts the data batches into an [UploadPoints] object.
     */
    override suspend fun uploadBatches(batches: List<DataBatch>): UploadPoints {
        // If two batches share a table name, the later one replaces the earlier in this map, but
        // the earlier batch's records still count in shouldForceUpload.
        val batchesByClass = batches.associate { it.tableName to it.records }
        val hasLessThanTripLocationBatchLimit = shouldForceUpload(batches)
        // The argument order must match the UploadPoints constructor. ActivityRecognitionData is
        // looked up under the key "ActivityData", and any table missing from this list is dropped.
        return UploadPoints(
            hasLessThanTripLocationBatchLimit,
            batchesByClass.typedBatch<AccelerometerData>("AccelerometerData"),
            batchesByClass.typedBatch<ActivityRecognitionData>("ActivityData"),
            batchesByClass.typedBatch<EventData>("EventData"),
            batchesByClass.typedBatch<GeofenceData>("GeofenceData"),
            batchesByClass.typedBatch<LocationData>("LocationData"),
            batchesByClass.typedBatch<GravityData>("GravityData"),
            batchesByClass.typedBatch<GyroscopeData>("GyroscopeData"),
            batchesByClass.typedBatch<InfractionData>("InfractionData"),
            batchesByClass.typedBatch<MagnetometerData>("MagnetometerData"),
            batchesByClass.typedBatch<PressureData>("PressureData"),
            batchesByClass.typedBatch<QuaternionData>("QuaternionData"),
            batchesByClass.typedBatch<SignificantMotionData>("SignificantMotionData"),
            batchesByClass.typedBatch<StateData>("StateData"),
            batchesByClass.typedBatch<UserAccelerationData>("UserAccelerationData")
        )
    }

    // Returns the batch only when it is non-empty and its first element has the expected type
    private inline fun <reified T> Map<String, List<*>>.typedBatch(key: String): List<T>? {
        // A table absent from the batches gives null.
        val list = this[key] ?: return null
        // Only the first element is type-checked, and the rest of the list is returned without
        // inspection; an empty list gives null, not an empty list.
        @Suppress("UNCHECKED_CAST")
        return if (list.isNotEmpty() && list.first() is T) list as List<T> else null
    }
}
