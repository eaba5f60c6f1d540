/*
 * Event contract pairing a time in milliseconds with an integer code.
 */
package app.sensor

interface TimedEvent {
    val timeMillis: Long
    val code: Int
}
