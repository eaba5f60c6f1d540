/*
 * Read-only view of one sensor reading: status flags, several numeric readings and a label. The
 * timestamp is the only property that can be reassigned, and a comparison against another sample
 * yields a float.
 */
package app.sensor

interface SensorSample {
    val hasValue: Boolean
    var timestamp: Long
    val elapsedTime: Long
    val isStale: Boolean
    val magnitude: Float
    val isRecording: Boolean
    val doubleReading: Double
    val tertiaryReading: Double
    val secondaryReading: Double
    val accuracy: Float
    val scale: Float
    val range: Float
    val isValid: Boolean
    val isReady: Boolean
    val isActive: Boolean
    val isSet: Boolean
    val label: String?
    fun compareValue(other: SensorSample): Float
    val confidence: Float
    val floatReading: Float
}
