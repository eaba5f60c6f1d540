/*
 * Interface for a single suspending unit of work, run through runOnce.
 */
package app.sensor

interface SuspendAction8 {
    suspend fun runOnce()
}
