package app.sensor

/**
 * Read-only view. location and segments may be null (as every implementer and reader has them).
 */
interface SessionState {
    val isActive: Boolean
    val status: Int
    val location: SensorSample?
    val segments: List<Labeled>?
    val count: Int
}
