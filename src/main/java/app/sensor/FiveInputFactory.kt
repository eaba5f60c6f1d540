package app.sensor

import android.content.Context
import android.content.pm.PackageManager
import dagger.internal.InstanceFactory
import drareria.DrareRiaEventSource
import javax.inject.Provider

/**
 * Cases 0 and 1 of `app.sensor.SwitchingProvider`, which the sensor graph uses (the initializer's
 * case-0 constructor and its id-last 1); its other cases build the detection graph's and Zendesk's
 * classes. Each case builds its class from the hub's slots, cast to the types it takes.
 */
class FiveInputFactory private constructor(
    private val caseIndex: Int,
    private val firstProvider: dagger.internal.Provider<*>,
    private val secondProvider: Provider<*>,
    private val thirdProvider: Provider<*>,
    private val fourthProvider: Provider<*>,
    private val fifthProvider: Provider<*>,
    @Suppress("UNUSED_PARAMETER") marker: Unit,
) : dagger.internal.Provider<Any> {
    /** Case 0: the second argument goes to fourthProvider and the fourth to secondProvider. */
    constructor(
        firstProvider: dagger.internal.Provider<*>, fourthProvider: InstanceFactory<*>, secondProvider: dagger.internal.Provider<*>,
        fifthProvider: InstanceFactory<*>, thirdProvider: dagger.internal.Provider<*>,
    ) : this(0, firstProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider, Unit)

    /** The general form: arguments map to fields in order. */
    constructor(
        firstProvider: dagger.internal.Provider<*>, secondProvider: Provider<*>, thirdProvider: Provider<*>,
        fourthProvider: Provider<*>, fifthProvider: Provider<*>, caseIndex: Int,
    ) : this(caseIndex, firstProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider, Unit)

    override fun get(): Any = when (caseIndex) {
        0 -> PackageInfoCollector(
            firstProvider.get() as FlowSource,
            fourthProvider.get() as DrareRiaEventSource,
            secondProvider.get() as DrareRiaStore,
            fifthProvider.get() as Context,
            thirdProvider.get() as PackageManager,
        )
        1 -> SensorFlowBridge(
            firstProvider.get() as ResultCallback,
            secondProvider.get() as SensorStatus,
            thirdProvider.get() as ActivitySource,
            fourthProvider.get() as TimeProvider,
            fifthProvider.get() as SettingsStore,
        )
        else -> throw AssertionError(caseIndex)
    }
}
