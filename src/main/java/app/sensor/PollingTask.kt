/*
 * Contract for one suspending run of a polling job.
 */
package app.sensor

interface PollingTask {
    suspend fun run()
}
