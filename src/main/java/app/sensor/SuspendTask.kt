/*
 * Declares one suspending unit of work that takes no arguments and returns no result.
 */
package app.sensor

interface SuspendTask {
    suspend fun execute()
}
