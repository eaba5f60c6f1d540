package app.sensor

import dagger.internal.Provider

/**
 * The factory whose id picks the binding built from eight providers, written from what its
 * consumer takes: 0 the sensor-data flusher (binding.BindingFactory 13), which gets the database
 * provider itself rather than its value.
 */
class SensorPipelineManager(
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
        0 -> SensorDataFlusher(
            first.get() as ModelState,
            second,
            third.get() as TimeProvider,
            fourth.get() as FlowSource,
            fifth.get() as SessionLifecycle,
            sixth.get() as SessionController,
            seventh.get() as TickFileManager,
            eighth.get() as IdentifierSource,
        )
        else -> throw AssertionError(id)
    }
}
