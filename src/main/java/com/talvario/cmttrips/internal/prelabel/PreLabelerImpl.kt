/*
 * Records a user-chosen classification label stamped with the current time, then applies stored
 * labels to the trips they fall within. create only stores the pre-label. processAll walks every
 * stored one, matches it to a trip by timestamp, and then discards it as redundant, pushes it
 * through the repository and cache, or keeps it for a later pass.
 */
package com.talvario.cmttrips.internal.prelabel

import classification.ClassificationLabelMapper
import com.talvario.cmtfoundation.api.log.CmtLogger
import com.talvario.cmtfoundation.api.trips.model.v1.enums.ClassificationLabel
import com.talvario.cmttrips.api.cache.TripCacheProvider
import com.talvario.cmttrips.api.prelabel.PreLabeler
import com.talvario.cmttrips.api.prelabel.TimestampTripMatcher
import com.talvario.cmtutility.internal.utils.SystemClocks
import app.prelabel.dao.PreLabelDao
import app.drives.data.PreLabelEntity
import app.dispatch2.DispatcherProvider2
import kotlinx.coroutines.withContext
import response.Result2
import transportation.TransportationModeMapper
import app.trips.TripRepository

internal class PreLabelerImpl(
    private val dao: PreLabelDao,
    private val tripsProvider: TripRepository,
    private val tripsCacheProvider: TripCacheProvider,
    private val timestampTripMatcher: TimestampTripMatcher,
    private val cmtLogger: CmtLogger,
    private val dispatchers: DispatcherProvider2,
    private val clocks: SystemClocks,
) : PreLabeler {

    override suspend fun create(classificationLabel: ClassificationLabel) {
        withContext(dispatchers.ioDispatcher) {
            cmtLogger.i(TAG, "Creating $classificationLabel pre-label")
            // processAll hands this UTC epoch-millis timestamp to the timestamp matcher, which
            // compares it with trip start and end times.
            val preLabelEntity = PreLabelEntity(id = 0, timestamp = clocks.utc.millis(), classificationLabel = classificationLabel)
            dao.updatePreLabel(preLabelEntity)
        }
    }

    override suspend fun processAll() {
        withContext(dispatchers.ioDispatcher) {
            dao.getAllPreLabels().forEach { preLabel ->
                cmtLogger.i(TAG, "Processing pre-label $preLabel")
                val trip = timestampTripMatcher.getTripByTimestamp(preLabel.timestamp)
                if (trip == null) {
                    cmtLogger.i(TAG, "No trip found for pre-label")
                    // The pre-label is not deleted, so the next processAll tries it again, for
                    // example once its trip exists.
                    return@forEach
                }

                val existingLabel = trip.classificationLabel
                // The labels are compared by their mapped string resources, since they pass
                // through different mappers. A match means the trip already carries this label, so
                // no update is sent.
                if (existingLabel != null &&
                    TransportationModeMapper.toStringRes(existingLabel) ==
                    ClassificationLabelMapper.toStringRes(preLabel.classificationLabel)
                ) {
                    cmtLogger.i(TAG, "Pre-label already matches trip classification, deleting")
                    dao.deletePreLabel(preLabel)
                    return@forEach
                }

                withContext(dispatchers.ioDispatcher) {
                    // On success the cache, SDK labels and stored pre-label are updated in that
                    // order. On failure only an error is logged and the pre-label stays for a
                    // retry. Any other result is ignored.
                    tripsProvider.setTransportationMode(trip.driveId, preLabel.classificationLabel, true)
                        .collect {  result ->
                            when (result) {
                                is Result2.Success -> {
                                    tripsCacheProvider.setTransportationMode(
                                        trip.driveId,
                                        preLabel.classificationLabel
                                    )
                                    tripsProvider.refreshSdkTripLabels(trip.driveId)
                                    // Deleting last means the pre-label is removed only after the
                                    // trip and cache already carry the new label.
                                    dao.deletePreLabel(preLabel)
                                    cmtLogger.i(TAG, "Pre-label succeeded for drive ${trip.driveId}")
                                }

                                is Result2.Failure -> {
                                    cmtLogger.e(TAG, "Pre-label failed for drive ${trip.driveId}")
                                }

                                else -> {}
                            }
                        }
                }
            }
        }
    }

    companion object {
        private const val TAG = "PreLabelerImpl"
    }
}
