/*
 * Extends EventSource with a suspending emit and a non-suspending tryEmit that reports success.
 */
package events

interface MutableEventSource : EventSource {
    suspend fun emit(event: Event)
    fun tryEmit(event: Event): Boolean
}
