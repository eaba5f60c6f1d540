package com.dratetec.mobilesdk.drareria.internal.uploader.model

/**
 * One sensor-data upload: the session's and device's facts and each data type's points, packed by
 * PayloadEncoder (Gson's field names, then MessagePack). Written from its callers: the fields are
 * UploadChunkAssembler's named arguments; their types nothing in the tree gives (kept as given).
 */
data class UploadChunk(
    val createdTimestamp: Any?,
    val lastSerializedTimestamp: Any?,
    val deviceId: Any?,
    val installationId: Any?,
    val containerId: Any?,
    val platform: Any?,
    val estimatedBytes: Any?,
    val lastToken: Any?,
    val appVersion: Any?,
    val sdkVersion: Any?,
    val userId: Any?,
    val uploadId: Any?,
    val tokenReceivedTimestamp: Any?,
    val activityPoints: Any?,
    val deviceMetadataPoints: Any?,
    val tripStatsPoints: Any?,
    val linearAccelPoints: Any?,
    val rotationVectorPoints: Any?,
    val gameRotationVectorPoints: Any?,
    val gravityPoints: Any?,
    val eventPoints: Any?,
    val speedingPoints: Any?,
    val roadSegmentPoints: Any?,
    val driverAttentionPoints: Any?,
    val measurementPoints: Any?,
    val keyStatisticsPoints: Any?,
    val phoneEventPoints: Any?,
) {
    companion object {
        /** The chunk's identifying fields as log attributes (ChunkSerializer's failure log). */
        fun toMap(chunk: UploadChunk): Map<String, String> = mapOf(
            "upload_id" to chunk.uploadId.toString(),
            "device_id" to chunk.deviceId.toString(),
            "created_timestamp" to chunk.createdTimestamp.toString(),
            "last_serialized_timestamp" to chunk.lastSerializedTimestamp.toString(),
        )

        /**
         * One data type's points keyed by their position (written from UploadChunkAssembler's call,
         * which gives each non-null list of UploadPoints; the real layout is not known: assumed).
         */
        fun pointsToMap(points: List<*>): Map<String, Any?> =
            points.withIndex().associate { (index, point) -> index.toString() to point }
    }
}
