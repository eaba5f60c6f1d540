package app.sensor

/**
 * Runs the suspend functions of the delegate, and some of the components it returns,
 * with the dispatcher from [dispatcherProvider].
 */
class DispatchingSensorDelegate(
    private val delegate: SdkFacade,
    private val dispatcherProvider: DispatcherProvider2,
) : SdkFacade by delegate {

    /**
     * Only setActive and flushPending switch to the provided dispatcher. Every member not
     * overridden here goes straight to delegate on the caller's context.
     */
    override suspend fun setActive(active: Boolean) {
        runWithDispatcher(dispatcherProvider) {
            delegate.setActive(active)
        }
    }

    /**
     * Each call wraps a fresh result from the delegate, so callers get a new wrapper object every
     * time.
     */
    override fun getEventSource(): drareria.DrareRiaEventSource {
        return DispatchingDrareRia(delegate.getEventSource(), dispatcherProvider)
    }

    override fun getActivityRecognitionSource(): drareria.DrareRiaImpactManager {
        return DiagnosticsSink(delegate.getActivityRecognitionSource(), dispatcherProvider)
    }

    override fun getDrareRiaState(): drareria.PendingFilesSource {
        return DispatchedStateSource(delegate.getDrareRiaState(), dispatcherProvider)
    }

    override suspend fun flushPending() {
        runWithDispatcher(dispatcherProvider) {
            delegate.flushPending()
        }
    }

    override fun getActivityRecognitionDao(): drareria.CrashPredictionSource {
        return DispatchingCrashPredictionSource(
            delegate.getActivityRecognitionDao(),
            dispatcherProvider
        )
    }
}
