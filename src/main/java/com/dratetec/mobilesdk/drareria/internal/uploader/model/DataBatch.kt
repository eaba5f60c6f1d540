package com.dratetec.mobilesdk.drareria.internal.uploader.model

/** One table's rows read for an upload chunk: the table's data type name and its rows. */
data class DataBatch(val dataType: String, val data: List<*>)
