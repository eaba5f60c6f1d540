/*
 * Serializable value record of one process exit, holding its timestamp, reason and description,
 * with equality over all three fields.
 */
package app.sensor

@kotlinx.serialization.Serializable
class ProcessExitDetail(
    val timestamp: Long,
    val reason: String,
    val description: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProcessExitDetail) return false

        if (reason != other.reason) return false
        if (description != other.description) return false
        if (timestamp != other.timestamp) return false

        return true
    }

    /**
     * Combines the fields in the same order as equals, with multiplier 31, so equal instances
     * produce equal hashes.
     */
    override fun hashCode(): Int {
        var hash = reason.hashCode()
        hash = 31 * hash + description.hashCode()
        hash = 31 * hash + timestamp.hashCode()
        return hash
    }

    /**
     * Prints reason first and timestamp last, which is not the constructor's order.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("ProcessExitDetail(reason=")
        sb.append(reason)
        sb.append(", description=")
        sb.append(description)
        sb.append(", timestamp=")
        sb.append(timestamp)
        sb.append(')')
        return sb.toString()
    }
}
