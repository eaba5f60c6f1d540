package app.sensor

import android.location.LocationManager
import javax.inject.Provider

/**
 * Builds a new heartbeat collector on every get() from its eleven inputs, in the order of its
 * constructor; written from its consumer (the heartbeat manager takes it as its HeartbeatFactory).
 */
class WideFactory(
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
) : dagger.internal.Provider<Any> {
    override fun get(): Any = HeartbeatCollector(
        provider1.get() as TimeProvider,
        provider2.get() as PermissionChecker,
        provider3.get() as LocationManager,
        provider4.get() as ReadingsSource,
        provider5.get() as BuildMaster,
        provider6.get() as NotificationChecker,
        provider7.get() as HeartbeatFeatureProvider,
        provider8.get() as HeartbeatInfoSource,
        provider9.get() as SdkIdentity,
        provider10.get() as SensorStatus,
        provider11.get() as EnabledCheck,
    )
}
