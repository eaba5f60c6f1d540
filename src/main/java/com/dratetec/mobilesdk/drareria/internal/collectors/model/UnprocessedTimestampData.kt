package com.dratetec.mobilesdk.drareria.internal.collectors.model

/**
 * Data carrying a raw collector timestamp (nanoseconds) that the timestamp step converts, per
 * collector, into [timestampMicros] and [timestampMillis] relative to the collector's start.
 */
abstract class UnprocessedTimestampData(
    val collector: Any,
    val timestamp: Long,
) : BaseData() {
    var timestampMicros: Long = 0L
    var timestampMillis: Long = 0L
}
