package app.sensor

/**
 * Read-only view. location may be null, while segments never is.
 */
interface SessionState {
    val isActive: Boolean
    val status: Int
    val location: SensorSample?
    val segments: List<Labeled>
    val count: Int
}
