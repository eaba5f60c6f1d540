package app.sensor

/**
 * The parts of the running engine that its start, flush and stop steps reach: the startable
 * pieces, the ticker, the driving-state source, the pending actions, the buffers that are flushed
 * and the switch that turns the engine off.
 */
interface EngineContext {
    val startable: Startable
    val ticker: Ticker
    val drivingState: SuspendableAction
    val action: SuspendableAction
    val runnable: SuspendableAction
    val suspendAction: SuspendAction
    val recordingToggle: Flushable3
    val logSink: Flushable3
    val buffer: Flushable3
    val readySignal: ReadySignal
    val pendingFlusher: PendingFlusher

    fun getSuspendableAction(): SuspendableAction

    suspend fun setDrareRiaEnabled(enabled: Boolean)

    /** Completes once the engine is ready. */
    fun interface ReadySignal {
        suspend fun await()
    }

    /** Stops the pending work and waits until it has ended. */
    fun interface PendingFlusher {
        suspend fun stopAndAwait()
    }
}
