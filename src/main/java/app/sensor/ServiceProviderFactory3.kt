/*
 * Builds or fetches one dependency, chosen by a fixed id. Each branch casts the result of the
 * single wrapped provider to the type that branch needs, then wraps it, returns it, or reads a DAO
 * from it. The id is set at construction, so one instance always yields the same kind of object. A
 * provider whose result has a different type causes a ClassCastException.
 */
package app.sensor

import android.content.Context
import app.di2.InstanceProvider
import javax.inject.Provider
import app.di2.ProvisionChecks
import app.locale.LocaleResolver
import concurrency.DispatcherProvider
import com.talvario.mobilesdk.core.internal.EncryptingSessionTokenDao
import com.talvario.mobilesdk.core.internal.database.UnencryptedCoreDatabase
import com.talvario.mobilesdk.crash.internal.database.CrashDatabase
import com.talvario.mobilesdk.zentetra.internal.bootstrapper.BootstrapperFacade
import com.talvario.mobilesdk.zentetra.internal.bootstrapper.BootstrapperImpl
import com.talvario.mobilesdk.zentetra.internal.event.filters.GeofenceBreakResolverFilterImpl
import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceStore
import com.talvario.mobilesdk.zentetra.internal.monitors.speed.SpeedMonitorFactoryImpl
import com.talvario.mobilesdk.zentetra.internal.trip.TripManagerImpl
import com.talvario.mobilesdk.zentetra.internal.trip.repository.TripRepository
import com.talvario.mobilesdk.zentetra.internal.util.LocationThresholds
import com.talvario.mobilesdk.fgs.internal.FgsControllerWrapper
import com.talvario.mobilesdk.fgs.internal.controller.FgsController
import com.talvario.mobilesdk.fgs.internal.notification.CmtNotificationManagerImpl
import com.talvario.mobilesdk.fgs.internal.notification.InternalNotificationManager
import com.google.android.gms.location.ActivityRecognition

class ServiceProviderFactory3(
    private val provider: Provider<*>,
    private val id: Int,
) : InstanceProvider<Any?> {

    override fun get(): Any? =
        when (id) {
            0 -> {
                SensorStateFactory(provider.get() as SensorChecker)
            }
            1 -> {
                NetworkStateProvider(provider.get() as TripStateSource)
            }
            2 -> {
                // Returns the Play services activity recognition client for the given context.
                ActivityRecognition.getClient(provider.get() as Context)
            }
            3 -> {
                val impl = provider.get() as EncryptingSessionTokenDao
                // Each DAO branch passes its value through checkNotNullReturn and then returns it
                // unchanged.
                ProvisionChecks.checkNotNullReturn(impl)
                impl
            }
            4 -> {
                // The DAO is read from the database object rather than taken from the provider
                // directly.
                val dao = (provider.get() as UnencryptedCoreDatabase).sessionTokenDao
                ProvisionChecks.checkNotNullReturn(dao)
                dao
            }
            5 -> {
                val dao = (provider.get() as CrashDatabase).getCrashDao()
                ProvisionChecks.checkNotNullReturn(dao)
                dao
            }
            6 -> {
                BootstrapperFacade((provider.get() as BootstrapperImpl))
            }
            7 -> {
                GeofenceBreakResolverFilterImpl(provider.get() as GeofenceStore)
            }

            8 -> {
                SpeedMonitorFactoryImpl(provider.get() as LocationThresholds)
            }

            9 -> {
                TripManagerImpl(
                    provider.get() as TripRepository
                )
            }
            10 -> {
                FgsControllerWrapper(provider.get() as FgsController)
            }
            11 -> {
                CmtNotificationManagerImpl(
                    provider.get() as InternalNotificationManager,
                    object : DispatcherProvider {}
                )
            }
            else -> {
                LocaleResolver(provider.get() as Context)
            }
        }
}
