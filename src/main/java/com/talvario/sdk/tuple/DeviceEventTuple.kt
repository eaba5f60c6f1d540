/*
 * Holds one device event with its timestamp, an optional end time of an earlier event, an optional
 * count and an optional key-value blob, and passes "fraud" to the WritableTuple superclass. Each
 * secondary constructor sets rowId to -1 and leaves lastEventEndTs and count null. Only the
 * (DeviceEvent, Long) constructor takes a caller's ts; the others read
 * Clock.getFilterEngineClock() when the tuple is built. equals and hashCode cover all six fields,
 * while toString leaves out rowId.
 */
package com.talvario.sdk.tuple

import com.talvario.sdk.Clock

/**
 * A tuple for the device event
 */
data class DeviceEventTuple(
    @Transient
    val rowId: Long,
    val ts: Long = Clock.getFilterEngineClock(),
    val event: DeviceEvent,
    val lastEventEndTs: Long?,
    val count: Int?,
    val blob: Map<String, Any?>?
) :
    WritableTuple("fraud") {
    constructor(event: DeviceEvent, blob: Map<String, Any>?) : this(
        -1,
        Clock.getFilterEngineClock(),
        event,
        null,
        null,
        blob
    )

    /**
     * The cast chooses the blob overload, so the tuple gets a null blob.
     */
    constructor(event: DeviceEvent) : this(event, null as Map<String, Any>?)

    /**
     * Wraps a single key and value in a one-entry blob.
     */
    constructor(
        event: DeviceEvent,
        key: String,
        value: Any
    ) : this(
        event,
        mapOf(key to value)
    )

    constructor(event: DeviceEvent, ts: Long) : this(
        -1,
        ts,
        event,
        null,
        null,
        null
    )

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is DeviceEventTuple) return false

        // rowId is compared too, so the same event stored under two different rows is not equal.
        if (rowId != o.rowId) return false
        if (ts != o.ts) return false
        if (event != o.event) return false
        if (lastEventEndTs != o.lastEventEndTs) return false
        if (count != o.count) return false
        if (blob != o.blob) return false

        return true
    }

    /**
     * Folds the fields in declaration order with a factor of 31, and a null field adds 0, matching
     * the fields equals compares.
     */
    override fun hashCode(): Int {
        val result = rowId.hashCode() * 31
        val result1 = (ts.hashCode() + result) * 31
        val result2 = (event.hashCode() + result1) * 31
        val result3 = (result2 + (lastEventEndTs?.hashCode() ?: 0)) * 31
        val result4 = (result3 + (count?.hashCode() ?: 0)) * 31
        return result4 + (blob?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "DeviceEventTuple{" +
                "ts=" + ts +
                ", last_event_end_ts=" + lastEventEndTs +
                ", count=" + count +
                ", event=" + event +
                ", blob=" + blob +
                '}'
    }
}
