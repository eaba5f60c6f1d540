package com.dratetec.mobilesdk.drareria.internal.uploader.model

/**
 * One upload tier: its chunk size (the number of rows a chunk holds, which the chunk reader reads
 * as `offset`), its tables, and whether its chunks are compressed. Written from its callers
 * (`SensorDataUploader` builds four, fast to event; `DataChunkUploader`, `UploadEmitter` read it).
 */
data class TableGroup(
    val offset: Int,
    val tables: List<String>,
    val sdkEnabled: Boolean,
)
