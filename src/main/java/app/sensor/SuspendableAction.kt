/*
 * Contract for a single suspending action that takes no inputs and returns no result.
 */
package app.sensor

interface SuspendableAction {
    suspend fun execute()
}
