/*
 * Holds a significant-motion record that Gson writes with the keys reported_time, ts and
 * tracking_state. equals and hashCode are written by hand over the same three fields, so tuples
 * with equal values count as duplicates in sets and maps.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.Tuple

/**
 * Tuple for a significant motion event, serialized under the "sigmo" name.
 */
class SignificantMotionTuple(
    @com.google.gson.annotations.SerializedName("reported_time") private val reportedTime: Long,
    @com.google.gson.annotations.SerializedName("ts") private val timestamp: Long,
    @com.google.gson.annotations.SerializedName("tracking_state") private val trackingState: String,
) : Tuple {

    override fun name(): String = "sigmo"

    /**
     * The class is final, so the is-check admits only SignificantMotionTuple itself; two tuples
     * are equal only when all three fields match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SignificantMotionTuple) return false

        if (reportedTime != other.reportedTime) return false
        if (trackingState != other.trackingState) return false
        if (timestamp != other.timestamp) return false

        return true
    }

    /**
     * Hashes the fields in the same order with factor 31, so equal tuples always hash alike.
     */
    override fun hashCode(): Int {
        var result = reportedTime.hashCode()
        result = 31 * result + trackingState.hashCode()
        result = 31 * result + timestamp.hashCode()
        return result
    }

    override fun toString(): String {
        return "SignificantMotionBTuple(" +
            "reportedTime=$reportedTime" +
            ", trackingState=$trackingState" +
            ", timestamp=$timestamp" +
            ")"
    }
}
