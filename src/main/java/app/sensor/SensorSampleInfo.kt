/*
 * Read-only contract for a sample's timestamp, sample count and size.
 */
package app.sensor

interface SensorSampleInfo {
    val timestamp: Long
    val sampleCount: Int
    val size: Int
}
