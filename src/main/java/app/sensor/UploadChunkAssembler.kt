package app.sensor

import com.dratetec.mobilesdk.drareria.internal.uploader.model.UploadChunk
import com.dratetec.mobilesdk.drareria.internal.uploader.model.UploadSession

internal class UploadChunkAssembler(
    private val uploadContextFetcher: UploadContextProvider2,
    private val uploadPointsFactory: BatchUploader,
) : ChunkBuilder {
    /**
     * The upload context is fetched once per chunk. Timestamps and the last token come from the
     * session, identity fields from the context, and the upload id from the batches.
     */
    override suspend fun buildChunk(
        data: List<*>?,
        state: UploadSession,
    ): UploadChunk =
        uploadContextFetcher.getUploadContext().let { uploadContext ->
            val points = uploadPointsFactory.uploadBatches(data)
            UploadChunk(
                createdTimestamp = state.a(),
                lastSerializedTimestamp = state.b(),
                deviceId = uploadContext.a(),
                installationId = uploadContext.b(),
                containerId = uploadContext.c(),
                platform = uploadContext.d(),
                estimatedBytes = uploadContext.e(),
                lastToken = state.c(),
                appVersion = uploadContext.f(),
                sdkVersion = uploadContext.g(),
                userId = uploadContext.h(),
                uploadId = points.n(),
                tokenReceivedTimestamp = uploadContext.i(),
                activityPoints = points.a()?.let { UploadChunk.pointsToMap(it) },
                deviceMetadataPoints = points.b()?.let { UploadChunk.pointsToMap(it) },
                tripStatsPoints = points.c()?.let { UploadChunk.pointsToMap(it) },
                linearAccelPoints = points.d()?.let { UploadChunk.pointsToMap(it) },
                rotationVectorPoints = points.e()?.let { UploadChunk.pointsToMap(it) },
                gameRotationVectorPoints = points.f()?.let { UploadChunk.pointsToMap(it) },
                gravityPoints = points.g()?.let { UploadChunk.pointsToMap(it) },
                eventPoints = points.h()?.let { UploadChunk.pointsToMap(it) },
                speedingPoints = points.i()?.let { UploadChunk.pointsToMap(it) },
                roadSegmentPoints = points.j()?.let { UploadChunk.pointsToMap(it) },
                driverAttentionPoints = points.k()?.let { UploadChunk.pointsToMap(it) },
                measurementPoints = points.l()?.let { UploadChunk.pointsToMap(it) },
                keyStatisticsPoints = points.m()?.let { UploadChunk.pointsToMap(it) },
                phoneEventPoints = points.o()?.let { UploadChunk.pointsToMap(it) },
            )
        }
}
