package app.time.format

import dagger.internal.Factory
import diagnostics.DiagnosticEventBus
import javax.inject.Provider
import time.TimeProvider

/**
 * The drive detector's time-keeping bindings over its clock (written from `ZenteTraComponent2`,
 * which names it): [id] 0 the age formatter over the clock, 1 the diagnostic event sink.
 */
@Suppress("UNCHECKED_CAST")
class TimeFactory<T>(private val timeProvider: Provider<*>, private val id: Int) : Factory<T> {
    override fun get(): T = when (id) {
        0 -> DefaultTimeFormatter(timeProvider.get() as TimeProvider)
        1 -> DiagnosticEventBus()
        else -> throw AssertionError(id)
    } as T
}
