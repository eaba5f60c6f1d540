/*
 * Builds one of six components on each get call, chosen by providerIndex: 0 a recording
 * controller, 1 a DrareRia controller, 2 a location mapper, 3 a location manager wrapper, 4 manual
 * geofence breaks, and any other value a frontend events component. Each branch pulls one value
 * from each of the six provider slots and casts it to the type that branch expects, so a slot
 * holding the wrong provider fails with ClassCastException when get runs, not at construction. The
 * three constructors fill the slots from different argument orders, and the caller must match the
 * index to the order the chosen branch reads. Each get call constructs a new object.
 */
package app.sensor

import android.location.LocationManager
import buildinfo.BuildVersion
import drareria.DrareRiaEventSource
import app.di2.ComponentProvider
import app.di2.InstanceHolder
import javax.inject.Provider
import com.talvario.mobilesdk.zentetra.internal.event.EventListener
import listener.ExperimentListener
import app.diagnostics.ConfigurationSnapshot
import app.frontend.FrontendEventsSettings
import com.talvario.mobilesdk.zentetra.internal.util.LocationThresholds
import app.support.ZendeskComponentConfig
import time.TimeProvider
import com.talvario.mobilesdk.zentetra.internal.geofence.manualgeofencebreaks.ManualGeofenceBreaksImpl

/**
 * Provider<*> shared by several components: [providerIndex] selects which component [get] builds
 * from the six dependency providers.
 */
public class ProviderFactory : dagger.internal.Provider<Any?> {

    /**
     * Read only in get; 0 to 4 select their own branch and every other value, including 5, falls
     * to the last branch.
     */
    @JvmField
    public val providerIndex: Int
    @JvmField
    public val first: ComponentProvider
    @JvmField
    public val second: ComponentProvider
    @JvmField
    public val third: ComponentProvider
    /**
     * Typed as Provider<*> so it holds either a ComponentProvider or any other provider; branch 4
     * also requires it to be an InstanceHolder.
     */
    @JvmField
    public val sixth: Provider<*>
    @JvmField
    public val fourth: ComponentProvider
    @JvmField
    public val fifth: ComponentProvider

    /**
     * The sixth slot takes a plain Provider<*> here, while the other slots take ComponentProvider.
     */
    public constructor(
        first: ComponentProvider,
        second: ComponentProvider,
        third: ComponentProvider,
        sixth: Provider<*>,
        fourth: ComponentProvider,
        fifth: ComponentProvider,
        providerIndex: Int,
    ) {
        // ComponentProvider is assignable to Provider<*>, as the sixth assignment in the other
        // constructors shows, so a call with a ComponentProvider in fourth position resolves to
        // the more specific all-ComponentProvider overload; this one is chosen only for other
        // provider types, and then the fourth argument lands in sixth while the fifth and sixth
        // arguments go to fourth and fifth.
        this.providerIndex = providerIndex
        this.first = first
        this.second = second
        this.third = third
        this.sixth = sixth
        this.fourth = fourth
        this.fifth = fifth
    }

    /**
     * Every call asks each provider again, so whether dependencies are shared between built
     * objects depends on those providers.
     */
    override fun get(): Any? = when (providerIndex) {
        0 -> {
            val recordingManager = first.get() as RecordingManager
            val modelState = second.get() as ModelState
            val recordingToggle = third.get() as RecordingToggle
            val settingsAppStartTracker = fourth.get() as SettingsAppStartTracker
            val sessionListener = fifth.get() as SessionListener
            val coroutineComponent = sixth.get() as kotlinx.coroutines.CoroutineScope
            RecordingController(
                recordingManager,
                modelState,
                recordingToggle,
                settingsAppStartTracker,
                sessionListener,
                coroutineComponent,
            )
        }
        1 -> {
            val delegate = first.get() as DrareRiaDelegate
            val initConfiguration = second.get() as InitConfiguration
            val currentConfigPublisher = third.get() as CurrentConfigPublisher
            val sdkConfiguration = sixth.get() as DrareRiaEventSource
            val sensorFlowWrapper = fourth.get() as SensorFlowWrapper
            val highSamplingRateAvailabilityChecker = fifth.get() as HighSamplingRateAvailabilityChecker
            // Arguments are passed in a different order from the fetch order: the fifth slot's
            // checker goes second and the second slot's configuration goes fourth.
            DrareRiaController(
                delegate,
                highSamplingRateAvailabilityChecker,
                currentConfigPublisher,
                initConfiguration,
                sensorFlowWrapper,
                sdkConfiguration,
            )
        }
        2 -> {
            val audioRouteTypeProvider = first.get() as AudioRouteTypeProvider
            val deviceOrientationProvider = second.get() as DeviceOrientationProvider
            val mapperConfig = third.get() as LocationMapperConfig
            // The sixth slot feeds the fourth constructor argument here, so the CPU count provider
            // must sit in the sixth slot.
            val cpuCountProvider = sixth.get() as CpuCountProvider
            val deviceModel = fourth.get() as DeviceModel
            val elapsedTimeProvider = fifth.get() as ElapsedTimeProvider
            LocationMapper(
                audioRouteTypeProvider,
                deviceOrientationProvider,
                mapperConfig,
                cpuCountProvider,
                deviceModel,
                elapsedTimeProvider,
            )
        }
        3 -> {
            val locationSource =
                first.get() as com.talvario.mobilesdk.zentetra.internal.datasources.gps.LocationProviderSource
            val locationManager = second.get() as LocationManager
            val handlerProvider = third.get() as com.talvario.mobilesdk.zentetra.internal.util.HandlerProvider
            val permissionWatcher =
                fourth.get() as com.talvario.mobilesdk.zentetra.internal.permission.PermissionWatcher
            val timeProvider = fifth.get() as TimeProvider
            val buildVersionProvider = sixth.get() as BuildVersion
            com.talvario.mobilesdk.zentetra.internal.datasources.gps.LocationManagerWrapperImpl(
                locationSource,
                locationManager,
                handlerProvider,
                permissionWatcher,
                timeProvider,
                buildVersionProvider,
            )
        }
        4 -> {
            val geofenceStore = first.get() as com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceStore
            val eventSource = second.get() as com.talvario.mobilesdk.zentetra.internal.event.EventSource2
            val experimentListener = third.get() as EventListener
            val eventListener = fourth.get() as ExperimentListener
            val geofenceUtil = fifth.get() as LocationThresholds
            // This slot holds a ready instance, read directly instead of through get().
            val locationThresholds = (sixth as InstanceHolder).get() as ConfigurationSnapshot
            ManualGeofenceBreaksImpl(
                geofenceStore,
                eventSource,
                experimentListener,
                eventListener,
                geofenceUtil,
                locationThresholds,
            )
        }
        else -> {
            // Slots are read as second, third, first, fourth, fifth, sixth, matching the order the
            // frontend events constructor takes them.
            val frontendEventsSource = second.get() as zendesk.android.internal.frontendevents.a_2
            val componentConfig = third.get() as ZendeskComponentConfig
            val frontendEventsStore = first.get() as zendesk.android.internal.frontendevents.c_2
            val lorlaVex = fourth.get() as zendesk.lorlavex.android.a_2
            val network = fifth.get() as zendesk.android.internal.network.b
            val settings = sixth.get() as FrontendEventsSettings
            zendesk.android.internal.frontendevents.b(
                frontendEventsSource,
                componentConfig,
                frontendEventsStore,
                lorlaVex,
                network,
                settings,
            )
        }
    }

    /**
     * Fills all six slots in natural order; a positional call with a ComponentProvider in fourth
     * place resolves here rather than to the Provider<*> overload.
     */
    public constructor(
        first: ComponentProvider,
        second: ComponentProvider,
        third: ComponentProvider,
        fourth: ComponentProvider,
        fifth: ComponentProvider,
        sixth: ComponentProvider,
        providerIndex: Int,
    ) {
        this.providerIndex = providerIndex
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.sixth = sixth
    }

    /** Builds the Zendesk frontend events component (index 5). */
    public constructor(
        second: ComponentProvider,
        third: ComponentProvider,
        first: ComponentProvider,
        fourth: ComponentProvider,
        fifth: ComponentProvider,
        sixth: ComponentProvider,
    ) {
        // Index 5 has no branch of its own, so get takes the else branch; the parameter order
        // second, third, first mirrors that branch's read order.
        this.providerIndex = 5
        this.second = second
        this.third = third
        this.first = first
        this.fourth = fourth
        this.fifth = fifth
        this.sixth = sixth
    }
}
