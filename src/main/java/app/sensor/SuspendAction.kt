/*
 * A single suspending action with no arguments and no result.
 */
package app.sensor

interface SuspendAction {
    suspend fun run()
}
