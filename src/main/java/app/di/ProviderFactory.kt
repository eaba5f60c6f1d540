/*
 * Builds one of eight unrelated objects on demand for a dependency-injection graph, and the
 * integer kind chooses which. Each secondary constructor either fixes kind or takes it as a
 * parameter, and it places its arguments into the three stored providers. get() later casts those
 * providers back to the concrete types its branch expects. Nothing is cached: every get() call
 * resolves the dependencies again and builds or requests a fresh result. A provider of the wrong
 * type for the chosen kind is only detected inside get(), as a ClassCastException.
 */
package app.di

import android.content.Context
import android.hardware.SensorManager
import app.diagnostics.ConfigurationSnapshot
import dagger.internal.InstanceFactory
import javax.inject.Provider
import app.locale.LocaleResolver
import app.messaging.MessagingSettings
import app.messaging.storage.StorageFactory
import app.messaging.storage.StorageType
import app.providers.ProviderRef
import app.providers.SystemServiceProvider
import app.sensor.ConfigProvider2
import app.sensor.GoogleActivityWrapper
import app.sensor.HandlerProvider2
import app.sensor.MotionProcessor
import app.sensor.ServiceFactory9
import app.sensor.ServiceProviderFactory2
import app.sensor.ServiceProviderFactory3
import app.sensor.TickEngine
import clock.TimeProvider2
import com.talvario.mobilesdk.zentetra.internal.datasources.sensor.SensorManagerWrapperImpl
import com.talvario.mobilesdk.zentetra.internal.event.EventListener
import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceManagerImpl
import kotlinx.coroutines.CoroutineScope

// kind selects which object get() builds from the three dependencies.
class ProviderFactory private constructor(
    @JvmField val kind: Int,
    @JvmField val firstDependency: Provider<*>,
    @JvmField val secondDependency: Provider<*>,
    @JvmField val thirdDependency: Provider<*>,
) : dagger.internal.Provider<Any?> {

    /**
     * Fixes kind 1, and providerRef is not stored. Note the argument order: the third parameter
     * becomes thirdDependency and the fourth becomes secondDependency, which kind 1 reads as a
     * nullable String.
     */
    constructor(providerRef: ProviderRef, firstDependency: InstanceFactory<*>, thirdDependency: Provider<*>, secondDependency: dagger.internal.Provider<*>) : this(
        1,
        firstDependency,
        secondDependency,
        thirdDependency
    )

    /**
     * Fixes kind 4. The first parameter here becomes thirdDependency and the InstanceFactory becomes
     * firstDependency.
     */
    constructor(thirdDependency: Provider<*>, secondDependency: Provider<*>, firstDependency: InstanceFactory<*>) : this(
        4,
        firstDependency,
        secondDependency,
        thirdDependency
    )

    /**
     * Fixes kind 0, and componentSpec is not stored. Kind 0 expects firstDependency and
     * thirdDependency to be InstanceFactory objects that yield a Context and a MessagingSettings.
     */
    constructor(componentSpec: ComponentSpec, firstDependency: InstanceFactory<*>, secondDependency: dagger.internal.Provider<*>, thirdDependency: InstanceFactory<*>) : this(
        0,
        firstDependency,
        secondDependency,
        thirdDependency
    )

    /**
     * General form with kind last. Its second parameter lands in thirdDependency. In the overload
     * below, the second parameter is a dagger.internal.Provider and lands in secondDependency.
     * Because a dagger.internal.Provider also counts as a javax Provider here, the argument's
     * static type decides which overload runs and so which slot it fills.
     */
    constructor(firstDependency: Provider<*>, thirdDependency: Provider<*>, secondDependency: Provider<*>, kind: Int) : this(
        kind,
        firstDependency,
        secondDependency,
        thirdDependency
    )

    constructor(firstDependency: Provider<*>, secondDependency: dagger.internal.Provider<*>, thirdDependency: Provider<*>, kind: Int) : this(
        kind,
        firstDependency,
        secondDependency,
        thirdDependency
    )

    /**
     * Each branch reads its three providers, casts their values and passes them on. Which slot
     * holds which input differs by kind: kind 1 takes StorageType from thirdDependency, while kind
     * 0 takes it from secondDependency.
     */
    override fun get(): Any? {
        return when (kind) {
            0 -> {
                val context = (firstDependency as InstanceFactory<*>).get() as Context
                val storageType = (secondDependency as dagger.internal.Provider).get() as StorageType
                val messagingSettings = (thirdDependency as InstanceFactory<*>).get() as MessagingSettings
                // Kinds 0 and 1 call StorageFactory.create with different fixed namespace strings,
                // so the two storages are keyed apart. Here the last argument is the integration
                // id from MessagingSettings.
                StorageFactory.create(
                    "zendesk.messaging.android.internal.conversationslistscreen",
                    context,
                    storageType,
                    messagingSettings.integrationId,
                )
            }

            1 -> {
                val context = (firstDependency as InstanceFactory<*>).get() as Context
                val storageType = thirdDependency.get() as StorageType
                // The value may be null and is passed straight through as the last argument to
                // StorageFactory.create.
                val text = (secondDependency as dagger.internal.Provider).get() as String?
                StorageFactory.create("zendesk.messaging.android", context, storageType, text)
            }

            2 -> {
                val tickEngine = (firstDependency as Provider).get() as TickEngine
                val configProvider = (thirdDependency as Provider).get() as ConfigProvider2
                val scope = (secondDependency as dagger.internal.Provider).get() as CoroutineScope
                MotionProcessor(tickEngine, configProvider, scope)
            }

            3 -> {
                val context = (firstDependency as Provider).get() as Context
                val handlerProvider = (secondDependency as dagger.internal.Provider).get() as HandlerProvider2
                // thirdDependency must be a ServiceProviderFactory2 for this kind, and any other
                // provider type fails the cast.
                val locationClient = (thirdDependency as ServiceProviderFactory2).get() as com.google.android.gms.location.ActivityRecognitionClient
                GoogleActivityWrapper(context, handlerProvider, locationClient)
            }

            4 -> {
                // This follows the kind-4 constructor's mapping: SensorManager comes from its
                // first parameter and ConfigurationSnapshot from its InstanceFactory.
                val sensorManager = thirdDependency.get() as SensorManager
                val handlerProvider = secondDependency.get() as com.talvario.mobilesdk.zentetra.internal.util.HandlerProvider
                val configurationSnapshot = (firstDependency as InstanceFactory<*>).get() as ConfigurationSnapshot
                SensorManagerWrapperImpl(sensorManager, handlerProvider, configurationSnapshot)
            }

            5 -> {
                val timeProvider = (firstDependency as ServiceFactory9).get() as TimeProvider2
                val eventListener = thirdDependency.get() as EventListener
                val uiModeWrapper = secondDependency.get() as com.talvario.mobilesdk.zentetra.internal.datasources.uimode.UiModeWrapper
                com.talvario.mobilesdk.zentetra.internal.datasources.uimode.UiModeEventPublisher(timeProvider, eventListener, uiModeWrapper)
            }

            6 -> {
                val planter = firstDependency.get() as com.talvario.mobilesdk.zentetra.internal.datasources.geofence.GeofencePlanter
                val repository = (secondDependency as dagger.internal.Provider).get() as com.talvario.mobilesdk.zentetra.internal.geofence.repository.GeofenceRepository
                val tracker = thirdDependency.get() as com.talvario.mobilesdk.zentetra.internal.geofence.dirtygeofencetracker.DirtyGeofenceTracker
                GeofenceManagerImpl(planter, repository, tracker)
            }

            else -> {
                // Reached for every kind outside 0 to 6, so an unexpected kind ends up here. It
                // then fails on a cast unless the providers fit: the first must be an
                // InstanceFactory of Context, the third a ServiceProviderFactory3, and the second
                // a SystemServiceProvider that yields a Boolean.
                val context =
                    (firstDependency as InstanceFactory<*>).get() as Context
                val localeResolver = (thirdDependency as ServiceProviderFactory3).get() as LocaleResolver
                val booleanValue = (secondDependency as SystemServiceProvider).get() as Boolean
                zendesk.messaging.android.internal.conversationslistscreen.conversation.a_2(
                    context,
                    localeResolver,
                    booleanValue,
                )
            }
        }
    }
}
