/*
 * Holds one drive as a sensor state, with value equality over its drive id and start timestamp and
 * a compact text form.
 */
package app.sensor

class DrivingSession(
    val driveId: String,
    val startTimestamp: Long
) : SensorState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrivingSession) return false
        return driveId == other.driveId && startTimestamp == other.startTimestamp
    }

    /**
     * Combines both fields with the usual 31 multiplier, so sessions that are equal share a hash.
     */
    override fun hashCode(): Int {
        var result = driveId.hashCode()
        result = 31 * result + startTimestamp.hashCode()
        return result
    }

    override fun toString(): String {
        return "Driving(driveId=$driveId, startTimestamp=$startTimestamp)"
    }
}
