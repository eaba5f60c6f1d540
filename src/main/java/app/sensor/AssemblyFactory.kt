package app.sensor

import kotlinx.coroutines.CoroutineScope
import javax.inject.Provider

/**
 * The factory whose id picks the binding built from eight providers, written from what its
 * consumer takes: 1 the recording manager (RecordingModeController over the state-factory router).
 */
class AssemblyFactory(
    private val first: Provider<*>,
    private val second: Provider<*>,
    private val third: Provider<*>,
    private val fourth: Provider<*>,
    private val fifth: Provider<*>,
    private val sixth: Provider<*>,
    private val seventh: Provider<*>,
    private val eighth: Provider<*>,
    private val id: Int,
) : dagger.internal.Provider<Any> {
    override fun get(): Any = when (id) {
        1 -> RecordingModeController(
            first.get() as ModeConfigurator,
            second.get() as StateConfigurator,
            third.get() as CoroutineScope,
            fourth.get() as NoLocationProvider,
            fifth.get() as EnhancedTripManager,
            sixth.get() as GpsStateWatcher,
            seventh.get() as TimedRequestProvider,
            eighth.get() as StandbyProvider,
        )
        else -> throw AssertionError(id)
    }
}
