/*
 * Functional interface for one suspending action with no arguments or result.
 */
package app.sensor

internal fun interface SuspendAction4 {
    suspend fun perform()
}
