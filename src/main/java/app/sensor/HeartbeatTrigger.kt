/*
 * Holds a HeartbeatReason. Equality, hashCode and toString use both reason and the pushData field.
 * Because that field is always null, two triggers compare equal exactly when their reasons are
 * equal.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.HeartbeatReason

class HeartbeatTrigger internal constructor(
    val reason: HeartbeatReason,
    pushData: NoOpHolder?
) {

    // The pushData argument is not retained; it always reads as null
    private val pushData: NoOpHolder? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HeartbeatTrigger) return false

        if (this.reason != other.reason) return false
        if (this.pushData != other.pushData) return false

        return true
    }

    override fun hashCode(): Int {
        var result = this.reason.hashCode()
        // With pushData null, the hash reduces to 31 times the reason's hash.
        result = 31 * result + (this.pushData?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return ("HeartbeatTrigger(reason=" + this.reason) + ", pushData=" + this.pushData + ")"
    }
}
