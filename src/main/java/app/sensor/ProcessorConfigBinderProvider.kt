package app.sensor

import dagger.internal.Provider

/**
 * Builds a new ProcessorConfigBinder on every get() from the twelve processor providers, passed on
 * as providers (the binder builds its chains lazily), as SensorHubProvider does for SensorHub.
 * Written from its consumer: ServiceContainer.wireServices passes it to the pipeline runner.
 */
class ProcessorConfigBinderProvider(
    private val provider1: Provider<*>,
    private val provider2: Provider<*>,
    private val provider3: Provider<*>,
    private val provider4: Provider<*>,
    private val provider5: Provider<*>,
    private val provider6: Provider<*>,
    private val provider7: Provider<*>,
    private val provider8: Provider<*>,
    private val provider9: Provider<*>,
    private val provider10: Provider<*>,
    private val provider11: Provider<*>,
    private val provider12: Provider<*>,
) : dagger.internal.Provider<Any> {
    override fun get(): Any = ProcessorConfigBinder(
        provider1, provider2, provider3, provider4, provider5, provider6,
        provider7, provider8, provider9, provider10, provider11, provider12,
    )
}
