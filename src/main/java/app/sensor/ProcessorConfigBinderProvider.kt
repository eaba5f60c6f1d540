package app.sensor

import dagger.internal.Provider as DatabaseProvider
import javax.inject.Provider

/**
 * Builds a new ProcessorConfigBinder on every get() from the twelve processor providers, passed on
 * as providers (the binder builds its chains lazily), as SensorHubProvider does for SensorHub.
 * Written from its consumer: ServiceContainer.wireServices passes it to the pipeline runner.
 */
class ProcessorConfigBinderProvider(
    private val provider1: DatabaseProvider<*>,
    private val provider2: DatabaseProvider<*>,
    private val provider3: DatabaseProvider<*>,
    private val provider4: DatabaseProvider<*>,
    private val provider5: DatabaseProvider<*>,
    private val provider6: DatabaseProvider<*>,
    private val provider7: DatabaseProvider<*>,
    private val provider8: DatabaseProvider<*>,
    private val provider9: DatabaseProvider<*>,
    private val provider10: DatabaseProvider<*>,
    private val provider11: DatabaseProvider<*>,
    private val provider12: DatabaseProvider<*>,
) : dagger.internal.Provider<Any> {
    override fun get(): Any = ProcessorConfigBinder(
        provider1, provider2, provider3, provider4, provider5, provider6,
        provider7, provider8, provider9, provider10, provider11, provider12,
    )
}
