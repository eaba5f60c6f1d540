/*
 * Exposes a single suspending refresh operation, so callers need a coroutine.
 */
package app.sensor

interface LogoutDataReset {
    suspend fun refresh()
}
