/*
 * Contract for a suspending wait on a signal that returns no value.
 */
package app.sensor

interface AwaitableSignal {
    suspend fun awaitSignal()
}
