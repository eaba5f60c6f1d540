/*
 * Declares a no-argument suspend callback that a lambda can implement directly.
 */
package app.sensor

internal fun interface SuspendableAction2 {
    suspend fun run()
}
