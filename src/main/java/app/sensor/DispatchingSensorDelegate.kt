package app.sensor

/**
 * Runs the suspend functions of the delegate, and some of the components it returns,
 * with the dispatcher from [dispatcherProvider].
 */
class DispatchingSensorDelegate(
    private val delegate: SdkFacade,
    private val dispatcherProvider: DispatcherProvider,
) : SdkFacade by delegate {

    /**
     * Only setCrashPrediction and initialize switch to the provided dispatcher. Every member not
     * overridden here goes straight to delegate on the caller's context.
     */
    override suspend fun setCrashPrediction(enabled: Boolean) {
        withDispatcher(dispatcherProvider) {
            delegate.setCrashPrediction(enabled)
        }
    }

    /**
     * Each call wraps a fresh result from the delegate, so callers get a new wrapper object every
     * time.
     */
    override fun drareRiaController(): drareria.DrareRiaController {
        return DispatchingDrareRia(delegate.drareRiaController(), dispatcherProvider)
    }

    override fun impactManager(): drareria.DrareRiaImpactManager {
        return DispatchingImpactManager(delegate.impactManager(), dispatcherProvider)
    }

    override fun pendingFilesSource(): drareria.PendingFilesSource {
        return DispatchedStateSource(delegate.pendingFilesSource(), dispatcherProvider)
    }

    override suspend fun initialize() {
        withDispatcher(dispatcherProvider) {
            delegate.initialize()
        }
    }

    override fun crashPredictionSource(): drareria.CrashPredictionSource {
        return DispatchingCrashPredictionSource(
            delegate.crashPredictionSource(),
            dispatcherProvider
        )
    }
}
