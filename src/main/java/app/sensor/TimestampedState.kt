/*
 * State exposing a long timestamp and a readiness flag.
 */
package app.sensor

interface TimestampedState {
    val timestamp: Long
    val isReady: Boolean
}
