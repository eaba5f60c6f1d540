package com.dratetec.mobilesdk.drareria.internal.uploader.model

import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData

/**
 * The rows of one table read for an upload chunk. Written from its callers: the chunk reader
 * builds it from a table name and the rows read (`DataChunkUploader`), the points mapper groups
 * the rows by table and the uploader marks them in their table's store once sent.
 */
data class DataBatch(
    val tableName: String,
    val records: List<BaseData>,
)
