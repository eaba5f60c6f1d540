package app.sensor

import android.os.PowerManager
import dagger.internal.Preconditions
import drareria.DrareRiaEventSource
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope

/**
 * Variants 0 and 1 of `ProviderFactory3`, which the sensor graph uses (wireServices: the power-mode
 * collector and the tuple processor); its other variants build the detection graph's classes.
 * Each builds its class from the hub's fields, cast to the types it takes.
 */
internal class SensorProviderFactory3(
    private val variant: Int,
    private val first: Provider<*>,
    private val second: Provider<*>,
    private val third: Provider<*>,
    private val fourth: Provider<*>,
    private val fifth: Provider<*>,
) : dagger.internal.Provider<Any> {
    /** Always variant 0; the third and fourth arguments land in swapped fields. */
    internal constructor(
        first: SystemServiceProvider, second: dagger.internal.Provider<*>, fourth: SystemServiceProvider,
        third: dagger.internal.Provider<*>, fifth: ContextProvider,
    ) : this(0, first, second, third, fourth, fifth)

    override fun get(): Any = when (variant) {
        0 -> PowerModeFlow(
            first.get() as BroadcastSource,
            second.get() as BuildMaster,
            fourth.get() as PowerManager,
            third.get() as FilterEngineTimeProvider,
            fifth.get() as IntentFactory,
        )
        1 -> {
            val tickEngine = first.get() as TickEngine
            val tupleSink = second.get() as TupleSink2
            // Fails before any further provider is queried if the default is null.
            val settings = Preconditions.checkNotNull(TupleDefaults.settings)
            TupleProcessor(
                tickEngine,
                tupleSink,
                settings,
                third.get() as StartSignal,
                fourth.get() as DrareRiaEventSource,
                fifth.get() as CoroutineScope,
            )
        }
        else -> throw AssertionError(variant)
    }
}
