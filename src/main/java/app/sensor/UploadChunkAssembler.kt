/*
 * Assembles one UploadChunk from a list of data batches and an upload session. It fetches the
 * upload context, turns the batches into grouped points through the BatchUploader, and copies
 * fields from the session, the context and the points into the chunk.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.uploader.model.DataBatch
import com.dratetec.mobilesdk.drareria.internal.uploader.model.UploadChunk
import com.dratetec.mobilesdk.drareria.internal.uploader.model.UploadSession

internal class UploadChunkAssembler(
    private val uploadContextFetcher: UploadContextProvider2,
    private val uploadPointsFactory: BatchUploader,
) : ChunkBuilder {
    /**
     * The session supplies createdTimestamp (deviceId), lastSerializedTimestamp (driverId) and
     * lastToken (installId). The points supply uploadId (forceUpload) and every point list, and
     * the context supplies the rest. Names on the two sides differ, so match fields by the
     * assignments below rather than by name.
     */
    override suspend fun buildChunk(
        data: List<DataBatch>,
        state: UploadSession,
    ): UploadChunk =
        uploadContextFetcher.getUploadContext().let { uploadContext ->
            val points = uploadPointsFactory.uploadBatches(data)
            // Each point list stays null when its category is absent from the batch result;
            // otherwise it goes through UploadChunk.pointsToMap. For example, accelerometerData
            // fills activityPoints and userAccelerationData fills phoneEventPoints.
            UploadChunk(
                createdTimestamp = state.deviceId,
                lastSerializedTimestamp = state.driverId,
                deviceId = uploadContext.sdkVersion,
                installationId = uploadContext.sdkVersionName,
                containerId = uploadContext.wifiEnabled,
                platform = uploadContext.device,
                estimatedBytes = uploadContext.make,
                lastToken = state.installId,
                appVersion = uploadContext.model,
                sdkVersion = uploadContext.os,
                userId = uploadContext.userId,
                uploadId = points.forceUpload,
                tokenReceivedTimestamp = uploadContext.tokenReceivedTimestamp,
                activityPoints = points.accelerometerData?.let { UploadChunk.pointsToMap(it) },
                deviceMetadataPoints = points.activityData?.let { UploadChunk.pointsToMap(it) },
                tripStatsPoints = points.eventData?.let { UploadChunk.pointsToMap(it) },
                linearAccelPoints = points.geofenceData?.let { UploadChunk.pointsToMap(it) },
                rotationVectorPoints = points.locationData?.let { UploadChunk.pointsToMap(it) },
                gameRotationVectorPoints = points.gravityData?.let { UploadChunk.pointsToMap(it) },
                gravityPoints = points.gyroscopeData?.let { UploadChunk.pointsToMap(it) },
                eventPoints = points.infractionData?.let { UploadChunk.pointsToMap(it) },
                speedingPoints = points.magnetometerData?.let { UploadChunk.pointsToMap(it) },
                roadSegmentPoints = points.pressureData?.let { UploadChunk.pointsToMap(it) },
                driverAttentionPoints = points.quaternionData?.let { UploadChunk.pointsToMap(it) },
                measurementPoints = points.significantMotionData?.let { UploadChunk.pointsToMap(it) },
                keyStatisticsPoints = points.stateData?.let { UploadChunk.pointsToMap(it) },
                phoneEventPoints = points.userAccelerationData?.let { UploadChunk.pointsToMap(it) },
            )
        }
}
