/*
 * Wraps a single suspend action run by execute; the facade's getCrashPredictor returns one.
 */
package drareria

interface SuspendTask {
    suspend fun execute()
}
