package com.talvario.sdk.internal.di

import android.content.Context
import com.talvario.sdk.internal.countrymonitor.CountryMonitor
import com.talvario.sdk.BtScanBootstrapper
import com.talvario.sdk.BtScan8ConnectionUtility
import com.talvario.sdk.InternalConfiguration
import com.talvario.sdk.TelematicsController
import com.talvario.sdk.internal.user.UserManagerInterface
import com.talvario.sdk.internal.battery.BatteryMonitorInterface
import com.talvario.sdk.internal.config.RemoteConfigurationSink
import com.talvario.sdk.internal.coordinate.ImpactCoordinator
import com.talvario.sdk.internal.coordinate.udd.UddCoordinator
import com.talvario.sdk.internal.crash.settings.CrashSettings
import com.talvario.sdk.internal.deviceevents.DeviceEventsManagerInterface
import com.talvario.sdk.internal.datareset.LogoutDataReset
import com.talvario.sdk.internal.engine.ServerTimeUpdater
import com.talvario.sdk.internal.fgs.FgsAssembly
import com.talvario.sdk.internal.fgs.util.FgsStateRepository
import com.talvario.sdk.internal.impact.CrashModuleNotifier
import com.talvario.sdk.internal.impact.CrashModuleTriggers
import com.talvario.sdk.internal.nonstart.NonStartManagerInterface
import com.talvario.sdk.internal.notification.CmtNotificationManager
import com.talvario.sdk.internal.onecmt.DrareRiaConfigFactory
import com.talvario.sdk.internal.onecmt.DrareRiaEnabler
import com.talvario.sdk.internal.onecmt.DrareRiaSdkConfigRefresher
import com.talvario.sdk.internal.onecmt.DrareRiaUploadConfigProxy
import com.talvario.sdk.internal.phoneonly.PhoneOnlyVehicleWiFiDb
import com.talvario.sdk.internal.phoneonly.PhoneOnlyWiFiSuppressor
import com.talvario.sdk.internal.phoneonly.WiFiConnectionMonitor
import com.talvario.sdk.internal.phoneonly.WiFiLossBroadcaster
import com.talvario.sdk.internal.profile.ProfileManager
import com.talvario.sdk.internal.profile.ProfileSetter
import com.talvario.sdk.internal.standby.StandbyModeManagerInterface
import com.talvario.sdk.internal.util.LocationEnv
import com.talvario.sdk.internal.engine.FilterEngineInterface
import com.talvario.sdk.internal.tag.TagConnectionFlow
import com.talvario.sdk.internal.tag.TagWhitelistLogOnAuthUtility
import com.talvario.sdk.internal.telematics.TripRecordingStateRepository
import com.talvario.sdk.internal.tickuploader.DrareRiaTickFileUploadManagerWrapper
import com.talvario.sdk.internal.tuplewriter.SwitchingTupleSink
import com.talvario.sdk.internal.tuplewriter.TupleWriter
import com.talvario.sdk.internal.udd.movement.MovementUploadCoordinator
import com.talvario.sdk.internal.udd.selector.ZenteTraController
import com.talvario.sdk.internal.user.OneCmtAuthStateChangeNotifier
import com.talvario.sdk.internal.util.DeviceIdProvider
import com.talvario.sdk.jalsavio.JalsaVioDetector
import com.talvario.sdk.security.SecretsProvider
import com.talvario.sdk.types.ServiceConfiguration
import drareria.DrareRiaFacade
import okhttp3.OkHttpClient

/**
 * The SDK's object graph: what SdkComponentImpl starts and what the SDK's classes fetch through
 * SdkComponentImpl.getInstance(). Built by DaggerSdkComponent from the app's service
 * configuration and context.
 */
internal interface SdkComponent {
    val appContext: Context
    val serviceConfiguration: ServiceConfiguration
    val internalConfiguration: InternalConfiguration
    @get:BaseOkHttpClient
    val baseOkHttpClient: OkHttpClient
    val secretsProvider: SecretsProvider
    val userManager: UserManagerInterface
    val deviceIdProvider: DeviceIdProvider
    val crashSettings: CrashSettings
    val authStateChangeNotifier: OneCmtAuthStateChangeNotifier
    val drareRiaEnabler: DrareRiaEnabler
    val switchingTupleSink: SwitchingTupleSink
    val serverTimeUpdater: ServerTimeUpdater
    val logoutDataReset: LogoutDataReset
    val btScanBootstrapper: BtScanBootstrapper
    val btScan8ConnectionUtility: BtScan8ConnectionUtility
    val tagWhitelistLogOnAuthUtility: TagWhitelistLogOnAuthUtility
    val phoneOnlyWiFiSuppressor: PhoneOnlyWiFiSuppressor
    val phoneOnlyVehicleWiFiDb: PhoneOnlyVehicleWiFiDb
    val wiFiConnectionMonitor: WiFiConnectionMonitor
    val wiFiLossBroadcaster: WiFiLossBroadcaster
    val crashModuleNotifier: CrashModuleNotifier
    val crashModuleTriggers: CrashModuleTriggers
    val telematicsController: TelematicsController
    val zenteTraController: ZenteTraController
    val fgsAssembly: FgsAssembly
    val fgsStateRepository: FgsStateRepository
    val drareRiaConfigFactory: DrareRiaConfigFactory
    val drareRia: DrareRiaFacade
    val remoteConfigurationSink: RemoteConfigurationSink
    val drareRiaUploadConfigProxy: DrareRiaUploadConfigProxy
    val drareRiaSdkConfigRefresher: DrareRiaSdkConfigRefresher
    val impactCoordinator: ImpactCoordinator
    val uddCoordinator: UddCoordinator
    val movementUploadCoordinator: MovementUploadCoordinator
    val standbyModeManager: StandbyModeManagerInterface
    val filterEngine: FilterEngineInterface
    val locationEnv: LocationEnv
    val nonStartManager: NonStartManagerInterface
    val batteryMonitor: BatteryMonitorInterface
    val deviceEventsManager: DeviceEventsManagerInterface
    val cmtNotificationManager: CmtNotificationManager
    val profileManager: ProfileManager
    val profileSetter: ProfileSetter
    val tagConnectionFlow: TagConnectionFlow
    val tupleWriter: TupleWriter
    val tripRecordingStateRepository: TripRecordingStateRepository
    val jalsaVioDetector: JalsaVioDetector
    val tickFileUploader: DrareRiaTickFileUploadManagerWrapper
    val countryMonitor: CountryMonitor

    /** Builds the graph from the application context and the app's service configuration. */
    interface Factory {
        fun create(context: Context, serviceConfiguration: ServiceConfiguration): SdkComponent
    }
}
