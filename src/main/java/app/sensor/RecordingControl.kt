/*
 * Minimal contract with start and stop calls for recording.
 */
package app.sensor

interface RecordingControl {
    fun start()
    fun stop()
}
