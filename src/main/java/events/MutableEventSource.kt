package events

interface MutableEventSource : EventSource2 {
    suspend fun emit(event: Event2)
    /**
     * Never suspends; returns false when the event could not be buffered.
     */
    fun tryEmit(event: Event2): Boolean
}
