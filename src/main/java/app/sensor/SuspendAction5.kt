/*
 * Functional interface for one suspending action with no arguments and no result.
 */
package app.sensor

fun interface SuspendAction5 {
    suspend fun execute()
}
