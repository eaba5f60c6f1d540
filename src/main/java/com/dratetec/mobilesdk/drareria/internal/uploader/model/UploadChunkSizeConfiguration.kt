package com.dratetec.mobilesdk.drareria.internal.uploader.model

/**
 * The upload batch sizes the SDK configuration gives (UploadChunkSizeMapper builds it): IMU, other,
 * trip-context and event rows per chunk. SensorDataUploader reads them per table tier (fast, medium,
 * slow, event: taken in that order).
 */
data class UploadChunkSizeConfiguration(
    private val imuBatchSize: Int,
    private val otherBatchSize: Int,
    private val tripContextBatchSize: Int,
    private val eventsBatchSize: Int,
) {
    fun fastTablesChunkSize(): Int = imuBatchSize
    fun mediumTablesChunkSize(): Int = otherBatchSize
    fun slowTablesChunkSize(): Int = tripContextBatchSize
    fun eventTablesChunkSize(): Int = eventsBatchSize
}
