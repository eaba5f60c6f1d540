/*
 * Tells the graph how to build SDK types that have no single obvious constructor. Each @Binds
 * method maps an interface to the class the graph builds for it, so swapping an implementation
 * means editing one line. The companion's @Provides functions cover objects obtained from static
 * accessors, plus two objects chosen from InternalConfiguration. Those two choices take Provider
 * parameters and call get on only the chosen one, so the other class is not constructed by that
 * request.
 */
package com.talvario.sdk.internal.di

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.talvario.sdk.AppConfiguration
import com.talvario.sdk.BtScan8Bootstrapper
import com.talvario.sdk.BtScanBootstrapper
import com.talvario.sdk.CoreProfileDataStore
import com.talvario.sdk.CoreProfileDataStoreSharedPrefs
import com.talvario.sdk.InternalConfiguration
import com.talvario.sdk.LegacyBtScanBootstrapperFactory
import com.talvario.sdk.UserManager
import com.talvario.sdk.cms.CmsProvider
import com.talvario.sdk.internal.deviceevents.DeviceEventsManagerImpl
import com.talvario.sdk.internal.deviceevents.DeviceEventsManagerInterface
import com.talvario.sdk.internal.phoneonly.NoOpPhoneOnlyWiFiSuppressorImpl
import com.talvario.sdk.internal.phoneonly.PhoneOnlyWiFiSuppressor
import com.talvario.sdk.internal.phoneonly.PhoneOnlyWiFiSuppressorImpl
import com.talvario.sdk.internal.tuplewriter.TupleWriter
import com.talvario.sdk.security.SecretsProvider
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.util.GsonHelper
import com.talvario.sdk.util.SdkPreferences
import com.talvario.sdk.CoreEnv
import com.talvario.sdk.DefaultCoreEnv
import com.talvario.sdk.FeConfigFactory
import com.talvario.sdk.FeConfigFactoryImpl
import com.talvario.sdk.TagEnv
import com.talvario.sdk.TagEnvImpl
import com.talvario.sdk.TelematicsController
import com.talvario.sdk.TelematicsControllerImpl
import com.talvario.sdk.TupleWriterImpl
import com.talvario.sdk.internal.battery.BatteryMonitorImpl
import com.talvario.sdk.internal.battery.BatteryMonitorInterface
import com.talvario.sdk.internal.coordinate.ImpactCoordinator
import com.talvario.sdk.internal.coordinate.ImpactCoordinatorImpl
import com.talvario.sdk.internal.coordinate.RecordingCoordinator
import com.talvario.sdk.internal.coordinate.RecordingCoordinatorImpl
import com.talvario.sdk.internal.coordinate.udd.UddCoordinator
import com.talvario.sdk.internal.coordinate.udd.UddCoordinatorImpl
import com.talvario.sdk.internal.datareset.DrivewellLogoutDataResetImpl
import com.talvario.sdk.internal.datareset.LogoutDataReset
import com.talvario.sdk.internal.eligibility.RecordingEligibilityRepository
import com.talvario.sdk.internal.eligibility.RecordingEligibilityRepositoryImpl
import com.talvario.sdk.internal.eligibility.UbiEligibilityRepository
import com.talvario.sdk.internal.eligibility.UbiEligibilityRepositoryImpl
import com.talvario.sdk.internal.engine.FilterEngineInterface
import com.talvario.sdk.internal.engine.FilterEngineOneCmt
import com.talvario.sdk.internal.nonstart.NonStartManagerImpl
import com.talvario.sdk.internal.nonstart.NonStartManagerInterface
import com.talvario.sdk.internal.notification.CmtNotificationManager
import com.talvario.sdk.internal.notification.CmtNotificationManagerImpl
import com.talvario.sdk.internal.onecmt.DrareRiaNetworkErrorExtractorImpl
import com.talvario.sdk.internal.onecmt.DrareRiaOneCmtCoreLogger
import com.talvario.sdk.internal.onecmt.DrareRiaSdkConfigurationImpl
import com.talvario.sdk.internal.onecmt.DrareRiaSdkVersionsImpl
import com.talvario.sdk.internal.phoneonly.PhoneOnlyVehicleWiFiDb
import com.talvario.sdk.internal.phoneonly.PhoneOnlyVehicleWiFiDbImpl
import com.talvario.sdk.internal.phoneonly.WiFiConnectionMonitor
import com.talvario.sdk.internal.phoneonly.WiFiConnectionMonitorImpl
import com.talvario.sdk.internal.phoneonly.WiFiLossBroadcaster
import com.talvario.sdk.internal.phoneonly.WiFiLossBroadcasterImpl
import com.talvario.sdk.internal.profile.ProfileManager
import com.talvario.sdk.internal.profile.ProfileManagerImpl
import com.talvario.sdk.internal.standby.StandbyModeManagerImpl
import com.talvario.sdk.internal.standby.StandbyModeManagerInterface
import com.talvario.sdk.internal.tag.TagConnectionFlow
import com.talvario.sdk.internal.tag.TagConnectionFlowImpl
import com.talvario.sdk.internal.tag.TagWhitelistLogOnAuthUtility
import com.talvario.sdk.internal.tag.TagWhitelistLogOnAuthUtilityImpl
import com.talvario.sdk.internal.telematics.TripRecordingStateRepository
import com.talvario.sdk.internal.telematics.TripRecordingStateRepositoryImpl
import com.talvario.sdk.internal.tuplewriter.SwitchingTupleSink
import com.talvario.sdk.internal.tuplewriter.TupleSink
import com.talvario.sdk.internal.fgs.FgsModule.UddRequirements
import com.talvario.sdk.internal.fgs.requirement.FgsRequirement
import com.talvario.sdk.internal.fgs.requirement.UddFgsRequirement
import com.talvario.sdk.internal.uaa.UaaRepository
import com.talvario.sdk.internal.uaa.UaaRepositoryImpl
import com.talvario.sdk.internal.udd.movement.MovementDataRunner
import com.talvario.sdk.internal.udd.movement.MovementDataRunnerImpl
import com.talvario.sdk.internal.udd.movement.MovementReporter
import com.talvario.sdk.internal.udd.movement.MovementReporterImpl
import com.talvario.sdk.internal.udd.movement.MovementUploadCoordinator
import com.talvario.sdk.internal.udd.movement.MovementUploadCoordinatorImpl
import com.talvario.sdk.internal.udd.selector.ZenteTraController
import com.talvario.sdk.internal.udd.selector.ZenteTraControllerImpl
import com.talvario.sdk.internal.user.UserManagerInterface
import com.talvario.sdk.internal.user.UserManagerOneCmt
import com.talvario.sdk.internal.util.DeviceIdProvider
import com.talvario.sdk.internal.util.DeviceIdProviderImpl
import com.talvario.sdk.internal.wifi.WiFiConnectionFlow
import com.talvario.sdk.internal.wifi.WiFiConnectionFlowImpl
import com.talvario.sdk.jalsavio.JalsaVioDetector
import com.talvario.sdk.jalsavio.JalsaVioDetectorImpl
import com.talvario.sdk.security.OneCmtSecretsProvider
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoSet
import drareria.DrareRiaEventSource
import drareria.DrareRiaMetadata
import drareria.ErrorMapper
import drareria.SensorLogger
import dagger.Provides
import javax.inject.Provider

/**
 * The SDK graph's own bindings: its configuration and SharedPreferences, the profile store, the
 * user facade, and the choices made from the configuration (Bluetooth scan generation, WiFi
 * suppression of phone-only trips), and which class stands behind each of the graph's interfaces.
 */
@Module
internal abstract class SdkModule {
    // The interfaces of the SDK graph and the class each is built from.
    /** The UDD requirement is the one member of the set the aggregator takes for UDD. */
    @Binds
    @IntoSet
    @UddRequirements
    abstract fun bindUddFgsRequirement(requirement: UddFgsRequirement): FgsRequirement

    @Binds
    abstract fun bindBatteryMonitorInterface(batteryMonitorImpl: BatteryMonitorImpl): BatteryMonitorInterface

    @Binds
    abstract fun bindCmtNotificationManager(cmtNotificationManagerImpl: CmtNotificationManagerImpl): CmtNotificationManager

    @Binds
    abstract fun bindCoreEnv(defaultCoreEnv: DefaultCoreEnv): CoreEnv

    @Binds
    abstract fun bindDeviceIdProvider(deviceIdProviderImpl: DeviceIdProviderImpl): DeviceIdProvider

    /**
     * The sensor engine's interfaces DrareRiaEventSource, DrareRiaMetadata, ErrorMapper and
     * SensorLogger are each satisfied by an SDK class bound in this module.
     */
    @Binds
    abstract fun bindDrareRiaEventSource(drareRiaSdkConfigurationImpl: DrareRiaSdkConfigurationImpl): DrareRiaEventSource

    @Binds
    abstract fun bindDrareRiaMetadata(drareRiaSdkVersionsImpl: DrareRiaSdkVersionsImpl): DrareRiaMetadata

    /**
     * Engine network errors are mapped by DrareRiaNetworkErrorExtractorImpl.
     */
    @Binds
    abstract fun bindErrorMapper(drareRiaNetworkErrorExtractorImpl: DrareRiaNetworkErrorExtractorImpl): ErrorMapper

    @Binds
    abstract fun bindFeConfigFactory(feConfigFactoryImpl: FeConfigFactoryImpl): FeConfigFactory

    /**
     * Every request for FilterEngineInterface, including SdkComponent.filterEngine, receives
     * FilterEngineOneCmt.
     */
    @Binds
    abstract fun bindFilterEngineInterface(filterEngineOneCmt: FilterEngineOneCmt): FilterEngineInterface

    @Binds
    abstract fun bindImpactCoordinator(impactCoordinatorImpl: ImpactCoordinatorImpl): ImpactCoordinator

    @Binds
    abstract fun bindJalsaVioDetector(jalsaVioDetectorImpl: JalsaVioDetectorImpl): JalsaVioDetector

    /**
     * Wherever logout resets data through LogoutDataReset, the class doing it is
     * DrivewellLogoutDataResetImpl.
     */
    @Binds
    abstract fun bindLogoutDataReset(drivewellLogoutDataResetImpl: DrivewellLogoutDataResetImpl): LogoutDataReset

    /**
     * This and the next two bindings cover movement data. Of the three, only
     * MovementUploadCoordinator also appears on SdkComponent.
     */
    @Binds
    abstract fun bindMovementDataRunner(movementDataRunnerImpl: MovementDataRunnerImpl): MovementDataRunner

    @Binds
    abstract fun bindMovementReporter(movementReporterImpl: MovementReporterImpl): MovementReporter

    @Binds
    abstract fun bindMovementUploadCoordinator(movementUploadCoordinatorImpl: MovementUploadCoordinatorImpl): MovementUploadCoordinator

    @Binds
    abstract fun bindNonStartManagerInterface(nonStartManagerImpl: NonStartManagerImpl): NonStartManagerInterface

    @Binds
    abstract fun bindPhoneOnlyVehicleWiFiDb(phoneOnlyVehicleWiFiDbImpl: PhoneOnlyVehicleWiFiDbImpl): PhoneOnlyVehicleWiFiDb

    @Binds
    abstract fun bindProfileManager(profileManagerImpl: ProfileManagerImpl): ProfileManager

    /**
     * RecordingCoordinator is not exposed on SdkComponent, so only classes built by the graph
     * receive it.
     */
    @Binds
    abstract fun bindRecordingCoordinator(recordingCoordinatorImpl: RecordingCoordinatorImpl): RecordingCoordinator

    /**
     * Like RecordingCoordinator, both eligibility repositories reach only classes inside the
     * graph.
     */
    @Binds
    abstract fun bindRecordingEligibilityRepository(recordingEligibilityRepositoryImpl: RecordingEligibilityRepositoryImpl): RecordingEligibilityRepository

    /**
     * provideCoreProfileDataStore below also takes SecretsProvider, so the profile store reads
     * secrets through OneCmtSecretsProvider.
     */
    @Binds
    abstract fun bindSecretsProvider(oneCmtSecretsProvider: OneCmtSecretsProvider): SecretsProvider

    @Binds
    abstract fun bindSensorLogger(drareRiaOneCmtCoreLogger: DrareRiaOneCmtCoreLogger): SensorLogger

    @Binds
    abstract fun bindStandbyModeManagerInterface(standbyModeManagerImpl: StandbyModeManagerImpl): StandbyModeManagerInterface

    @Binds
    abstract fun bindTagConnectionFlow(tagConnectionFlowImpl: TagConnectionFlowImpl): TagConnectionFlow

    @Binds
    abstract fun bindTagEnv(tagEnvImpl: TagEnvImpl): TagEnv

    @Binds
    abstract fun bindTagWhitelistLogOnAuthUtility(tagWhitelistLogOnAuthUtilityImpl: TagWhitelistLogOnAuthUtilityImpl): TagWhitelistLogOnAuthUtility

    @Binds
    abstract fun bindTelematicsController(telematicsControllerImpl: TelematicsControllerImpl): TelematicsController

    @Binds
    abstract fun bindTripRecordingStateRepository(tripRecordingStateRepositoryImpl: TripRecordingStateRepositoryImpl): TripRecordingStateRepository

    /**
     * TupleSink requests get SwitchingTupleSink. Whether they share one instance with
     * SdkComponent.switchingTupleSink depends on how SwitchingTupleSink itself is scoped.
     */
    @Binds
    abstract fun bindTupleSink(switchingTupleSink: SwitchingTupleSink): TupleSink

    /**
     * TupleWriterImpl is also the writer that provideDeviceEventsManager below passes to
     * DeviceEventsManagerImpl.
     */
    @Binds
    abstract fun bindTupleWriter(tupleWriterImpl: TupleWriterImpl): TupleWriter

    /**
     * UaaRepository is not on SdkComponent; only classes built by the graph get it.
     */
    @Binds
    abstract fun bindUaaRepository(uaaRepositoryImpl: UaaRepositoryImpl): UaaRepository

    @Binds
    abstract fun bindUbiEligibilityRepository(ubiEligibilityRepositoryImpl: UbiEligibilityRepositoryImpl): UbiEligibilityRepository

    @Binds
    abstract fun bindUddCoordinator(uddCoordinatorImpl: UddCoordinatorImpl): UddCoordinator

    /**
     * This binds the interface. The UserManager provided in the companion is a separate type,
     * fetched from UserManager.get.
     */
    @Binds
    abstract fun bindUserManagerInterface(userManagerOneCmt: UserManagerOneCmt): UserManagerInterface

    /**
     * WiFiConnectionFlow is not on SdkComponent either, so it is internal to the graph.
     */
    @Binds
    abstract fun bindWiFiConnectionFlow(wiFiConnectionFlowImpl: WiFiConnectionFlowImpl): WiFiConnectionFlow

    @Binds
    abstract fun bindWiFiConnectionMonitor(wiFiConnectionMonitorImpl: WiFiConnectionMonitorImpl): WiFiConnectionMonitor

    @Binds
    abstract fun bindWiFiLossBroadcaster(wiFiLossBroadcasterImpl: WiFiLossBroadcasterImpl): WiFiLossBroadcaster

    @Binds
    abstract fun bindZenteTraController(zenteTraControllerImpl: ZenteTraControllerImpl): ZenteTraController

    companion object {
        /**
         * AppConfiguration is read again on each request for Configuration; the profile-store
         * provider below receives the value.
         */
        @Provides
        fun provideConfiguration(context: Context): Configuration = AppConfiguration.getConfiguration(context)

        /**
         * Both preference bindings are plain SharedPreferences, so the qualifier is the only thing
         * that tells the ordinary file from the persisted one.
         */
        @Provides
        @SpSharedPreferences
        fun provideSpSharedPrefs(context: Context): SharedPreferences = SdkPreferences.get(context)

        /**
         * Qualified on its own, so a class asking for the persisted file can never be handed the
         * ordinary one by type alone.
         */
        @Provides
        @SpPersistedSharedPreferences
        fun provideSpPersistedSharedPrefs(context: Context): SharedPreferences = SdkPreferences.getPersisted(context)

        /**
         * Takes the ordinary preferences, not the persisted ones, together with the secrets
         * provider and configuration bound above, and hands them all to
         * CoreProfileDataStoreSharedPrefs.get.
         */
        @Provides
        fun provideCoreProfileDataStore(
            context: Context,
            secretsProvider: SecretsProvider,
            @SpSharedPreferences preferences: SharedPreferences,
            configuration: Configuration,
        ): CoreProfileDataStore = CoreProfileDataStoreSharedPrefs.get(context, secretsProvider, preferences, configuration)

        /**
         * This is the SDK's public UserManager, a different type from the UserManagerInterface
         * bound above.
         */
        @Provides
        fun provideUserManager(context: Context): UserManager = UserManager.get(context)

        /**
         * The function is unscoped and calls the constructor, so each request builds a new
         * CmsProvider.
         */
        @Provides
        fun provideCmsProvider(context: Context): CmsProvider = CmsProvider(context)

        /**
         * The generated factory for this function throws NullPointerException if
         * BtPersistentScanState.get returns null.
         */
        @Provides
        fun provideBtPersistentScanState(): com.talvario.sdk.btpersistentscan.BtPersistentScanState =
            com.talvario.sdk.btpersistentscan.BtPersistentScanState.get()

        /**
         * Calls GsonHelper.getGson on every request; this function holds no Gson of its own.
         */
        @Provides
        fun getGson(): Gson = GsonHelper.getGson()

        @Provides
        fun provideDeviceEventsManager(
            context: Context,
            configuration: InternalConfiguration,
            writer: TupleWriter,
        ): DeviceEventsManagerInterface = DeviceEventsManagerImpl(context, configuration, writer)

        /** The BT8 scanner when the configuration asks for BT8 only, else the legacy scan service. */
        @Provides
        fun getBtScanBootstrapper(
            configuration: InternalConfiguration,
            btScan8Provider: Provider<BtScan8Bootstrapper>,
            legacyFactoryProvider: Provider<LegacyBtScanBootstrapperFactory>,
        ): BtScanBootstrapper =
            if (configuration.isBt8OnlyMode()) btScan8Provider.get() else legacyFactoryProvider.get().create()

        /** WiFi suppression of phone-only trips where the configuration turns it on, else none. */
        @Provides
        fun getPhoneOnlyWiFiSuppressor(
            configuration: InternalConfiguration,
            implProvider: Provider<PhoneOnlyWiFiSuppressorImpl>,
            noOpImplProvider: Provider<NoOpPhoneOnlyWiFiSuppressorImpl>,
        ): PhoneOnlyWiFiSuppressor =
            if (configuration.isPhoneOnlySuppressOnWiFiEnabled()) implProvider.get() else noOpImplProvider.get()
    }
}
