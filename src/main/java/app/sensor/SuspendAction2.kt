/*
 * A single suspending action with no input or result, usable as a lambda.
 */
package app.sensor

internal fun interface SuspendAction2 {
    suspend fun run()
}
