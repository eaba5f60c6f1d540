package app.sensor

//region: delegate wrapper that waits for the engine initialization
internal class LazyEngineRunner(
    private val initializer: Initializer,
) : SensorDataProcessor {
    /**
     * Suspends until the engine finishes initializing, then returns its processor.
     */
    suspend fun resolveDelegate(): SensorDataProcessor {
        return initializer.awaitInitialized().dataProcessor
    }

    /**
     * The delegate is resolved again on every call and never cached.
     */
    override suspend fun process(request: ModelDownloadRequest): ModelDownloadResult {
        val delegate = resolveDelegate()
        return delegate.process(request)
    }
}
//endregion
