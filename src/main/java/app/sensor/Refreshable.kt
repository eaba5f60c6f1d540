/*
 * Contract for components that refresh themselves from a coroutine.
 */
package app.sensor

interface Refreshable {
    suspend fun refresh()
}
