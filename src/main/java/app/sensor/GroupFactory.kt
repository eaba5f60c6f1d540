package app.sensor

import android.content.Context
import android.content.SharedPreferences
import android.hardware.SensorManager
import android.telephony.TelephonyManager
import drareria.DrareRiaIdProvider
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import drareria.ErrorMapper

/**
 * Cases 0, 1, 2 and 4 of `ServiceFactory7`, which the sensor graph uses (the initializer's id-first 0,
 * id-last 4 and kind-fixed 1; wireServices' 2, the start/stop collector `SensorHub` takes); its other
 * cases build other graphs' classes. Its cases name classes no file holds
 * (`PhoneCallDetector`, `DriveMonitor`, `ConfigurationManager`, `MotionSensorMonitor`): each builds
 * the class its consumer takes, from the same slots (0 the phone-state monitor, 1 the model
 * downloader, 2 the start/stop collector, 4 the sensor-type emitter). The constructors keep the hub's
 * overloads; each argument lands in the field of its name.
 */
class GroupFactory private constructor(
    private val kind: Int,
    private val first: Provider<*>,
    private val second: Provider<*>,
    private val third: Provider<*>,
    private val fourth: Provider<*>,
    private val fifth: Provider<*>,
    @Suppress("UNUSED_PARAMETER") marker: Unit,
) : Factory<Any> {
    constructor(i: Int, second: Factory<*>, first: Provider<*>, third: Provider<*>, fourth: Provider<*>, fifth: Provider<*>) :
        this(i, first, second, third, fourth, fifth, Unit)

    /** kind is fixed to 1. */
    constructor(first: InstanceFactory<*>, third: Provider<*>, fourth: Provider<*>, fifth: Provider<*>, second: InstanceFactory<*>) :
        this(1, first, second, third, fourth, fifth, Unit)

    /** kind comes last. */
    constructor(third: Provider<*>, fourth: Provider<*>, fifth: Provider<*>, first: Provider<*>, second: Provider<*>, i: Int) :
        this(i, first, second, third, fourth, fifth, Unit)

    override fun get(): Any = when (kind) {
        0 -> PhoneStateMonitor(
            first.get() as BroadcastFlow,
            second.get() as TelephonyManager,
            third.get() as BuildMaster,
            fourth.get() as PermissionChecker,
            fifth.get() as PermissionWatcher,
        )
        1 -> ModelDownloader(
            first.get() as Context,
            third.get() as ModelDownloadClient,
            fourth.get() as SensorDataSink,
            fifth.get() as DispatcherProvider,
            second.get() as ErrorMapper,
        )
        2 -> DrivingFlowFactory(
            third.get() as StatefulSource,
            fourth.get() as TimeProvider,
            fifth.get() as FilterEngineTimeProvider,
            (first as ContextProvider).get() as SharedPreferences,
            second.get() as ConfigTupleProvider,
        )
        4 -> SensorTypeEmitter(
            third.get() as SensorFlowRegistry,
            fourth.get() as SensorDataSink,
            fifth.get() as DrareRiaIdProvider,
            first.get() as FlowSource,
            (second as DependentFactory).get() as SensorManager,
        )
        else -> throw AssertionError(kind)
    }
}
