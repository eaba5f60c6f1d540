package app.sensor

/**
 * Factory for creating a new [DelegatingRecorderSource].
 */
interface SessionFactory7 {
    /**
     * Creates a new [DelegatingRecorderSource] from the given [ModeStreamSource] and [PayloadSink].
     */
    fun create(
        modeStreamSource: ModeStreamSource,
        payloadSink: PayloadSink,
    ): DelegatingRecorderSource
}
