/*
 * Wires every SDK binding into one object graph per create(context, serviceConfiguration) call.
 * initialize() assigns one Provider field per binding in dependency order, each built from its
 * factory's create() with providers assigned before it, and most are wrapped in DoubleCheck so the
 * first get() builds the object and later calls return it. The bindings cross-link heavily: one
 * DrareRiaFacade feeds the impact manager, storage, sinks and status, one
 * DrivewellSdkConfiguration feeds the Bt scan, Fgs and Udd parts, and one TupleWriterImpl takes
 * what several writers record. The SdkComponent getters at the end hand out these shared
 * instances.
 */
package com.talvario.sdk.internal.di;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.WorkManager;
import com.google.gson.Gson;
import com.talvario.mobilesdk.core.api.CmtCore;
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager;
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
import com.talvario.mobilesdk.core.internal.CmtCoreHolder;
import com.talvario.mobilesdk.core.internal.EventStore;
import com.talvario.mobilesdk.core.internal.LongFlowProvider;
import com.talvario.mobilesdk.core.internal.SdkInfoRegistry;
import com.talvario.mobilesdk.core.internal.UserProfileRepository;
import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager;
import com.talvario.mobilesdk.crash.internal.CrashDetectionStatusSource;
import com.talvario.mobilesdk.crash.internal.CrashHolder;
import com.talvario.mobilesdk.internalcoreapi.internal.ApiLoggerFactory;
import com.talvario.mobilesdk.internalcoreapi.internal.LeveledLogger;
import com.talvario.mobilesdk.internalcoreapi.internal.NetworkErrorExtractor;
import com.talvario.mobilesdk.internalcoreapi.internal.SessionInfoProvider;
import com.talvario.sdk.AnomalyListenerAccessorImpl;
import com.talvario.sdk.AnomalyListenerAccessorImpl_Factory;
import com.talvario.sdk.BgTripReceiver;
import com.talvario.sdk.TickUploader;
import com.talvario.sdk.TagStatusManager;
import com.talvario.sdk.Observable;
import com.talvario.sdk.AnomalyChecker;
import com.talvario.sdk.CmtLocationManager;
import com.talvario.sdk.DriveDb;
import com.talvario.sdk.BtScan8Bootstrapper;
import com.talvario.sdk.BtScan8Bootstrapper_Factory;
import com.talvario.sdk.BtScan8ConnectionUtility;
import com.talvario.sdk.BtScan8ConnectionUtilityImpl;
import com.talvario.sdk.BtScan8ConnectionUtilityImpl_Factory;
import com.talvario.sdk.BtScan8WorkSchedulerImpl;
import com.talvario.sdk.BtScan8WorkSchedulerImpl_Factory;
import com.talvario.sdk.BtScanBootstrapper;
import com.talvario.sdk.BtScanExtensionsImpl;
import com.talvario.sdk.BtScanExtensionsImpl_Factory;
import com.talvario.sdk.ConfigTupleFactoryImpl;
import com.talvario.sdk.ConfigTupleFactoryImpl_Factory;
import com.talvario.sdk.CoreProfileDataStore;
import com.talvario.sdk.DefaultCoreEnv;
import com.talvario.sdk.DefaultCoreEnv_Factory;
import com.talvario.sdk.DeviceEventsManager;
import com.talvario.sdk.DeviceEventsManager_Factory;
import com.talvario.sdk.FeConfigFactoryImpl;
import com.talvario.sdk.FeConfigFactoryImpl_Factory;
import com.talvario.sdk.ImpactManagerAccessorImpl;
import com.talvario.sdk.ImpactManagerAccessorImpl_Factory;
import com.talvario.sdk.ConfigurationProvider_Factory;
import com.talvario.sdk.InternalConfiguration;
import com.talvario.sdk.LegacyBtScanBootstrapperFactory;
import com.talvario.sdk.LegacyBtScanBootstrapperFactory_Factory;
import com.talvario.sdk.internal.onecmt.DrareRiaSdkConfigRefresher;
import com.talvario.sdk.internal.onecmt.DrareRiaUploadConfigProxyImpl_Factory;
import com.talvario.sdk.internal.onecmt.DrareRiaUploadConfigProxyImpl;
import com.talvario.sdk.internal.onecmt.DrareRiaUploadConfigProxy;
import com.talvario.sdk.OkHttpClientCacheClearerImpl;
import com.talvario.sdk.OkHttpClientCacheClearerImpl_Factory;
import com.talvario.sdk.PassThruRequester;
import com.talvario.sdk.PassThruRequester_Factory;
import com.talvario.sdk.TagEnvImpl;
import com.talvario.sdk.TagEnvImpl_Factory;
import com.talvario.sdk.TelematicsController;
import com.talvario.sdk.TelematicsControllerImpl;
import com.talvario.sdk.TelematicsControllerImpl_Factory;
import com.talvario.sdk.TickUploaderAcessorImpl;
import com.talvario.sdk.internal.tickuploader.DrareRiaTickFileUploadManagerWrapper;
import com.talvario.sdk.internal.tickuploader.DrareRiaTickFileUploadManagerWrapperImpl_Factory;
import com.talvario.sdk.TickUploaderAcessorImpl_Factory;
import com.talvario.sdk.TupleWriterImpl;
import com.talvario.sdk.TupleWriterImpl_Factory;
import com.talvario.sdk.UserManager;
import com.talvario.sdk.btpersistentscan.BtReactivePlanterImpl;
import com.talvario.sdk.btpersistentscan.BtReactivePlanterImpl_Factory;
import com.talvario.sdk.cms.CmsProvider;
import com.talvario.sdk.internal.battery.BatteryMonitorImpl;
import com.talvario.sdk.internal.battery.BatteryMonitorImpl_Factory;
import com.talvario.sdk.internal.battery.BatteryMonitorInterface;
import com.talvario.sdk.internal.config.CmtConfigurationModule_Companion_ProvideDataStoreFactory;
import com.talvario.sdk.internal.config.CmtConfigurationModule_Companion_ProvideDrivewellSdkConfigurationFactory;
import com.talvario.sdk.internal.config.CmtConfigurationModule_Companion_ProvideJsonFactory;
import com.talvario.sdk.internal.config.DrivewellSdkConfiguration;
import com.talvario.sdk.internal.config.RemoteConfigurationSink;
import com.talvario.sdk.internal.config.SyncSdkConfigurationImpl;
import com.talvario.sdk.internal.config.SyncSdkConfigurationImpl_Factory;
import com.talvario.sdk.internal.coordinate.DuplicateListenerImpl;
import com.talvario.sdk.internal.coordinate.DuplicateListenerImpl_Factory;
import com.talvario.sdk.internal.coordinate.FeEventListener;
import com.talvario.sdk.internal.coordinate.FeEventListener_Factory;
import com.talvario.sdk.internal.coordinate.ImpactCoordinator;
import com.talvario.sdk.internal.coordinate.ImpactCoordinatorImpl;
import com.talvario.sdk.internal.coordinate.ImpactCoordinatorImpl_Factory;
import com.talvario.sdk.internal.coordinate.RecordingCoordinatorImpl;
import com.talvario.sdk.internal.coordinate.RecordingCoordinatorImpl_Factory;
import com.talvario.sdk.internal.coordinate.udd.UddCoordinator;
import com.talvario.sdk.internal.coordinate.udd.UddCoordinatorImpl;
import com.talvario.sdk.internal.coordinate.udd.UddCoordinatorImpl_Factory;
import com.talvario.sdk.internal.countrymonitor.CountryMonitor;
import com.talvario.sdk.internal.countrymonitor.CountryMonitorImpl;
import com.talvario.sdk.internal.countrymonitor.CountryMonitorImpl_Factory;
import com.talvario.sdk.internal.crash.CmtCrashConfigurationFactoryImpl;
import com.talvario.sdk.internal.crash.CmtCrashConfigurationFactoryImpl_Factory;
import com.talvario.sdk.internal.crash.CmtCrashFactoryImpl;
import com.talvario.sdk.internal.crash.CmtCrashFactoryImpl_Factory;
import com.talvario.sdk.internal.crash.adapters.push.CmtPushDispatcherAdapter;
import com.talvario.sdk.internal.crash.adapters.push.CmtPushDispatcherAdapter_Factory;
import com.talvario.sdk.internal.crash.settings.CrashSettings;
import com.talvario.sdk.internal.crash.settings.CrashSettingsImpl;
import com.talvario.sdk.internal.crash.settings.CrashSettingsImpl_Factory;
import com.talvario.sdk.internal.crash.settings.InternalCrashSettingsFactoryImpl;
import com.talvario.sdk.internal.crash.settings.InternalCrashSettingsFactoryImpl_Factory;
import com.talvario.sdk.internal.datareset.DrivewellLogoutDataResetImpl;
import com.talvario.sdk.internal.datareset.DrivewellLogoutDataResetImpl_Factory;
import com.talvario.sdk.internal.datareset.LogoutDataReset;
import com.talvario.sdk.internal.deviceevents.DeviceEventsManagerInterface;
import com.talvario.sdk.internal.eligibility.RecordingEligibilityRepositoryImpl;
import com.talvario.sdk.internal.eligibility.RecordingEligibilityRepositoryImpl_Factory;
import com.talvario.sdk.internal.eligibility.UbiEligibilityRepositoryImpl;
import com.talvario.sdk.internal.eligibility.UbiEligibilityRepositoryImpl_Factory;
import com.talvario.sdk.internal.engine.FilterEngineOneCmt;
import com.talvario.sdk.internal.engine.FilterEngineOneCmt_Factory;
import com.talvario.sdk.internal.engine.ServerTimeUpdater;
import com.talvario.sdk.internal.engine.ServerTimeUpdaterImpl;
import com.talvario.sdk.internal.engine.ServerTimeUpdaterImpl_Factory;
import com.talvario.sdk.internal.fgs.FgsAssembly;
import com.talvario.sdk.internal.fgs.FgsAssemblyImpl;
import com.talvario.sdk.internal.fgs.FgsAssemblyImpl_Factory;
import com.talvario.sdk.internal.fgs.diag.ForegroundServiceDeviceEventReporter;
import com.talvario.sdk.internal.fgs.diag.ForegroundServiceDeviceEventReporter_Factory;
import com.talvario.sdk.internal.fgs.diag.ForegroundServiceDeviceEventReporter_Factory_Impl;
import com.talvario.sdk.internal.fgs.diag.ServiceStateReporter;
import com.talvario.sdk.internal.fgs.diag.ServiceStateReporter_Factory;
import com.talvario.sdk.internal.fgs.diag.ServiceStateReporter_Factory_Impl;
import com.talvario.sdk.internal.fgs.mode.ConfigBasedFgsModeSource;
import com.talvario.sdk.internal.fgs.mode.ConfigBasedFgsModeSource_Factory;
import com.talvario.sdk.internal.fgs.requirement.FgsRequirement;
import com.talvario.sdk.internal.fgs.requirement.FgsRequirementAggregator;
import com.talvario.sdk.internal.fgs.requirement.FgsRequirementAggregatorRunner;
import com.talvario.sdk.internal.fgs.requirement.FgsRequirementAggregatorRunner_Factory;
import com.talvario.sdk.internal.fgs.requirement.FgsRequirementAggregatorRunner_Factory_Impl;
import com.talvario.sdk.internal.fgs.requirement.FgsRequirementAggregator_Factory;
import com.talvario.sdk.internal.fgs.requirement.FleetUserFgsRequirement;
import com.talvario.sdk.internal.fgs.requirement.FleetUserFgsRequirement_Factory;
import com.talvario.sdk.internal.fgs.requirement.ImpactProcessingInProgressFgsRequirement;
import com.talvario.sdk.internal.fgs.requirement.ImpactProcessingInProgressFgsRequirement_Factory;
import com.talvario.sdk.internal.fgs.requirement.LegacyZenteTraFgsRequirement;
import com.talvario.sdk.internal.fgs.requirement.LegacyZenteTraFgsRequirement_Factory;
import com.talvario.sdk.internal.fgs.requirement.ServiceForegroundFgsRequirement;
import com.talvario.sdk.internal.fgs.requirement.ServiceForegroundFgsRequirement_Factory;
import com.talvario.sdk.internal.fgs.requirement.ServiceForegroundUserSettingFgsRequirement;
import com.talvario.sdk.internal.fgs.requirement.ServiceForegroundUserSettingFgsRequirement_Factory;
import com.talvario.sdk.internal.fgs.requirement.UddFgsRequirement;
import com.talvario.sdk.internal.fgs.requirement.UddFgsRequirement_Factory;
import com.talvario.sdk.internal.fgs.servicestate.LegacyOnlyServiceStateSource;
import com.talvario.sdk.internal.fgs.servicestate.LegacyOnlyServiceStateSource_Factory;
import com.talvario.sdk.internal.fgs.servicestate.LegacyZenteTraServiceStateImpl;
import com.talvario.sdk.internal.fgs.servicestate.LegacyZenteTraServiceStateImpl_Factory;
import com.talvario.sdk.internal.fgs.servicestate.ServiceStateSourceSelector;
import com.talvario.sdk.internal.fgs.servicestate.ServiceStateSourceSelector_Factory;
import com.talvario.sdk.internal.fgs.servicestate.UaaServiceStateSource;
import com.talvario.sdk.internal.fgs.servicestate.UaaServiceStateSource_Factory;
import com.talvario.sdk.internal.fgs.servicestate.UddOnlyServiceStateSource;
import com.talvario.sdk.internal.fgs.servicestate.UddOnlyServiceStateSource_Factory;
import com.talvario.sdk.internal.fgs.util.DynamicNotification;
import com.talvario.sdk.internal.fgs.util.DynamicNotification_Factory;
import com.talvario.sdk.internal.fgs.util.DynamicNotification_Factory_Impl;
import com.talvario.sdk.internal.fgs.util.FgsStateRepository;
import com.talvario.sdk.internal.fgs.util.FgsStateRepositoryImpl;
import com.talvario.sdk.internal.fgs.util.FgsStateRepositoryImpl_Factory;
import com.talvario.sdk.internal.impact.CrashModuleNotifier;
import com.talvario.sdk.internal.impact.CrashModuleNotifierImpl;
import com.talvario.sdk.internal.impact.CrashModuleNotifierImpl_Factory;
import com.talvario.sdk.internal.impact.CrashModuleTriggers;
import com.talvario.sdk.internal.impact.CrashModuleTriggersImpl;
import com.talvario.sdk.internal.impact.CrashModuleTriggersImpl_Factory;
import com.talvario.sdk.internal.impact.ImpactReporterRetryConfiguration;
import com.talvario.sdk.internal.impact.ImpactReporterRetryConfiguration_Factory;
import com.talvario.sdk.internal.impact.ImpactUploadExponentialBackoff;
import com.talvario.sdk.internal.impact.ImpactUploadExponentialBackoff_Factory;
import com.talvario.sdk.internal.impact.ImpactUploadRetryDelayProviderImpl;
import com.talvario.sdk.internal.impact.ImpactUploadRetryDelayProviderImpl_Factory;
import com.talvario.sdk.internal.impact.SensorFlowInfoProviderImpl;
import com.talvario.sdk.internal.impact.SensorFlowInfoProviderImpl_Factory;
import com.talvario.sdk.internal.nonstart.NonStartManagerImpl;
import com.talvario.sdk.internal.nonstart.NonStartManagerImpl_Factory;
import com.talvario.sdk.internal.nonstart.NonStartManagerInterface;
import com.talvario.sdk.internal.notification.CmtNotificationManager;
import com.talvario.sdk.internal.notification.CmtNotificationManagerImpl;
import com.talvario.sdk.internal.notification.CmtNotificationManagerImpl_Factory;
import com.talvario.sdk.internal.onecmt.DrareRiaConfigFactory;
import com.talvario.sdk.internal.onecmt.DrareRiaConfigFactoryImpl;
import com.talvario.sdk.internal.onecmt.DrareRiaConfigFactoryImpl_Factory;
import com.talvario.sdk.internal.onecmt.DrareRiaEnabler;
import com.talvario.sdk.internal.onecmt.DrareRiaEnablerImpl;
import com.talvario.sdk.internal.onecmt.DrareRiaEnablerImpl_Factory;
import com.talvario.sdk.internal.onecmt.DrareRiaExtImpl;
import com.talvario.sdk.internal.onecmt.DrareRiaExtImpl_Factory;
import com.talvario.sdk.internal.onecmt.DrareRiaFactoryImpl;
import com.talvario.sdk.internal.onecmt.DrareRiaFactoryImpl_Factory;
import com.talvario.sdk.internal.onecmt.DrareRiaIdProviderImpl;
import com.talvario.sdk.internal.onecmt.DrareRiaIdProviderImpl_Factory;
import com.talvario.sdk.internal.onecmt.DrareRiaNetworkErrorExtractorImpl;
import com.talvario.sdk.internal.onecmt.DrareRiaNetworkErrorExtractorImpl_Factory;
import com.talvario.sdk.internal.onecmt.DrareRiaOneCmtCoreLogger;
import com.talvario.sdk.internal.onecmt.DrareRiaOneCmtCoreLogger_Factory;
import com.talvario.sdk.internal.onecmt.DrareRiaSdkConfigurationImpl;
import com.talvario.sdk.internal.onecmt.DrareRiaSdkConfigurationImpl_Factory;
import com.talvario.sdk.internal.onecmt.DrareRiaSdkVersionsImpl;
import com.talvario.sdk.internal.onecmt.DrareRiaSdkVersionsImpl_Factory;
import com.talvario.sdk.internal.phoneonly.NoOpPhoneOnlyWiFiSuppressorImpl;
import com.talvario.sdk.internal.phoneonly.NoOpPhoneOnlyWiFiSuppressorImpl_Factory;
import com.talvario.sdk.internal.phoneonly.PhoneOnlyVehicleWiFiDb;
import com.talvario.sdk.internal.phoneonly.PhoneOnlyVehicleWiFiDbImpl;
import com.talvario.sdk.internal.phoneonly.PhoneOnlyVehicleWiFiDbImpl_Factory;
import com.talvario.sdk.internal.phoneonly.PhoneOnlyWiFiSuppressor;
import com.talvario.sdk.internal.phoneonly.PhoneOnlyWiFiSuppressorImpl;
import com.talvario.sdk.internal.phoneonly.PhoneOnlyWiFiSuppressorImpl_Factory;
import com.talvario.sdk.internal.phoneonly.WiFiConnectionMonitor;
import com.talvario.sdk.internal.phoneonly.WiFiConnectionMonitorImpl;
import com.talvario.sdk.internal.phoneonly.WiFiConnectionMonitorImpl_Factory;
import com.talvario.sdk.internal.phoneonly.WiFiLossBroadcaster;
import com.talvario.sdk.internal.phoneonly.WiFiLossBroadcasterImpl;
import com.talvario.sdk.internal.phoneonly.WiFiLossBroadcasterImpl_Factory;
import com.talvario.sdk.internal.profile.DaysRemainingInTrialCalculator;
import com.talvario.sdk.internal.profile.DaysRemainingInTrialCalculator_Factory;
import com.talvario.sdk.internal.profile.ProfileManager;
import com.talvario.sdk.internal.profile.ProfileManagerImpl;
import com.talvario.sdk.internal.profile.ProfileManagerImpl_Factory;
import com.talvario.sdk.internal.profile.ProfileSetter;
import com.talvario.sdk.internal.profile.ProfileSetter_Factory;
import com.talvario.sdk.internal.profile.StartRecordingDatePassedCalculator;
import com.talvario.sdk.internal.profile.StartRecordingDatePassedCalculator_Factory;
import com.talvario.sdk.internal.service.CmtServiceListenerHolder;
import com.talvario.sdk.internal.service.CmtServiceListenerHolder_Factory;
import com.talvario.sdk.internal.service.ServiceNotificationExtractor;
import com.talvario.sdk.internal.service.ServiceNotificationExtractor_Factory;
import com.talvario.sdk.internal.standby.StandbyModeManagerImpl;
import com.talvario.sdk.internal.standby.StandbyModeManagerImpl_Factory;
import com.talvario.sdk.internal.standby.StandbyModeManagerInterface;
import com.talvario.sdk.internal.zentetra.BgTripReceiverInterface;
import com.talvario.sdk.internal.engine.FilterEngineInterface;
import com.talvario.sdk.internal.tag.TagConnectionFlow;
import com.talvario.sdk.internal.tag.TagConnectionFlowImpl;
import com.talvario.sdk.internal.tag.TagConnectionFlowImpl_Factory;
import com.talvario.sdk.internal.tag.TagWhitelistLogOnAuthUtility;
import com.talvario.sdk.internal.tag.TagWhitelistLogOnAuthUtilityImpl;
import com.talvario.sdk.internal.tag.TagWhitelistLogOnAuthUtilityImpl_Factory;
import com.talvario.sdk.internal.tag.TagWhitelistManagerImpl;
import com.talvario.sdk.internal.tag.TagWhitelistManagerImpl_Factory;
import com.talvario.sdk.internal.telematics.TripRecordingStateRepository;
import com.talvario.sdk.internal.telematics.TripRecordingStateRepositoryImpl;
import com.talvario.sdk.internal.telematics.TripRecordingStateRepositoryImpl_Factory;
import com.talvario.sdk.internal.tuplewriter.SwitchingTupleSink;
import com.talvario.sdk.internal.tuplewriter.SwitchingTupleSink_Factory;
import com.talvario.sdk.internal.tuplewriter.TupleWriter;
import com.talvario.sdk.internal.uaa.UaaRepositoryImpl;
import com.talvario.sdk.internal.uaa.UaaRepositoryImpl_Factory;
import com.talvario.sdk.internal.udd.ConfigurationWrapperImpl;
import com.talvario.sdk.internal.udd.ConfigurationWrapperImpl_Factory;
import com.talvario.sdk.internal.udd.UddAssemblyImpl;
import com.talvario.sdk.internal.udd.UddAssemblyImpl_Factory;
import com.talvario.sdk.internal.udd.UddModule_Companion_ProvideDiagnosticEventSource$core_releaseFactory;
import com.talvario.sdk.internal.udd.UddModule_Companion_ProvideZenteTra$core_releaseFactory;
import com.talvario.sdk.internal.udd.dd.DwDriveDetectionTriggersImpl;
import com.talvario.sdk.internal.udd.dd.DwDriveDetectionTriggersImpl_Factory;
import com.talvario.sdk.internal.udd.dd.TelematicsManagerCoordinatorImpl;
import com.talvario.sdk.internal.udd.dd.TelematicsManagerCoordinatorImpl_Factory;
import com.talvario.sdk.internal.udd.dd.diag.DiagnosticEventReporter;
import com.talvario.sdk.internal.udd.dd.diag.DiagnosticEventReporter_Factory;
import com.talvario.sdk.internal.udd.dd.suspended.DwSuspendedMode;
import com.talvario.sdk.internal.udd.dd.suspended.DwSuspendedMode_Factory;
import com.talvario.sdk.internal.udd.dd.suspended.SuspendedModeRefreshTrigger;
import com.talvario.sdk.internal.udd.dd.suspended.SuspendedModeRefreshTrigger_Factory;
import com.talvario.sdk.internal.udd.fgs.UddFgsManager;
import com.talvario.sdk.internal.udd.fgs.UddFgsManager_Factory;
import com.talvario.sdk.internal.udd.movement.MovementDataRunnerImpl;
import com.talvario.sdk.internal.udd.movement.MovementDataRunnerImpl_Factory;
import com.talvario.sdk.internal.udd.movement.MovementReporterImpl;
import com.talvario.sdk.internal.udd.movement.MovementReporterImpl_Factory;
import com.talvario.sdk.internal.udd.movement.MovementUploadCoordinator;
import com.talvario.sdk.internal.udd.movement.MovementUploadCoordinatorImpl;
import com.talvario.sdk.internal.udd.movement.MovementUploadCoordinatorImpl_Factory;
import com.talvario.sdk.internal.udd.selector.LegacyZenteTra;
import com.talvario.sdk.internal.udd.selector.LegacyZenteTra_Factory;
import com.talvario.sdk.internal.udd.selector.UddMovementDetector;
import com.talvario.sdk.internal.udd.selector.UddMovementDetector_Factory;
import com.talvario.sdk.internal.udd.selector.UnifiedZenteTra;
import com.talvario.sdk.internal.udd.selector.UnifiedZenteTra_Factory;
import com.talvario.sdk.internal.udd.selector.ZenteTraController;
import com.talvario.sdk.internal.udd.selector.ZenteTraControllerImpl;
import com.talvario.sdk.internal.udd.selector.ZenteTraControllerImpl_Factory;
import com.talvario.sdk.internal.user.OneCmtAuthStateChangeNotifier;
import com.talvario.sdk.internal.user.OneCmtAuthStateChangeNotifierImpl;
import com.talvario.sdk.internal.user.OneCmtAuthStateChangeNotifierImpl_Factory;
import com.talvario.sdk.internal.user.BroadcastSender;
import com.talvario.sdk.internal.user.BroadcastSender_Factory;
import com.talvario.sdk.internal.user.UserManagerInterface;
import com.talvario.sdk.internal.user.UserManagerOneCmt;
import com.talvario.sdk.internal.user.UserManagerOneCmt_Factory;
import com.talvario.sdk.internal.util.DeviceIdProvider;
import com.talvario.sdk.internal.util.DeviceIdProviderImpl;
import com.talvario.sdk.internal.util.DeviceIdProviderImpl_Factory;
import com.talvario.sdk.internal.wifi.WiFiConnectionFlowImpl;
import com.talvario.sdk.internal.wifi.WiFiConnectionFlowImpl_Factory;
import com.talvario.sdk.jalsavio.JalsaVioDetector;
import com.talvario.sdk.jalsavio.JalsaVioDetectorImpl;
import com.talvario.sdk.jalsavio.JalsaVioDetectorImpl_Factory;
import com.talvario.sdk.security.OneCmtSecretsProvider;
import com.talvario.sdk.security.OneCmtSecretsProvider_Factory;
import com.talvario.sdk.security.SecretsProvider;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.ServiceConfiguration;
import com.talvario.sdk.util.Dispatchers;
import com.talvario.sdk.util.OneCmtErrorConverterImpl;
import com.talvario.sdk.util.OneCmtErrorConverterImpl_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;
import diagnostics.DiagnosticSink;
import countrysource.Source;
import countrysource.TelephonyCountrySource;
import drareria.DiagnosticsSink;
import drareria.DrareRiaFacade;
import drareria.DrareRiaImpactManager;
import drareria.DrareRiaStatus;
import drareria.DrareRiaStorage;
import drareria.SensorDataListener;
import drareria.SuspendTask;
import java.util.Set;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.json.Json;
import okhttp3.OkHttpClient;
import zentetra.config.ZenteTraStateSource;

/**
 * The built form of {@link SdkComponent}: one provider per binding of the SDK's modules, each made
 * from its {@code _Factory}, scoped once per component.
 */
public final class DaggerSdkComponent {
  /**
   * Never instantiated; callers start from factory().
   */
  private DaggerSdkComponent() {
  }

  /**
   * Each call returns a new Factory, and each create() on it a separate graph: DoubleCheck-scoped
   * objects belong to one component and are not shared with another.
   */
  public static SdkComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements SdkComponent.Factory {
    @Override
    public SdkComponent create(Context context, ServiceConfiguration serviceConfiguration) {
      // Both arguments are checked before any provider exists, so a null throws
      // NullPointerException here rather than at some later get().
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(serviceConfiguration);
      return new SdkComponentImpl(context, serviceConfiguration);
    }
  }

  /**
   * Holds the two create() arguments as plain fields, which getAppContext and
   * getServiceConfiguration return directly, plus one Provider field per binding, each assigned
   * once in initialize().
   */
  private static final class SdkComponentImpl implements SdkComponent {
    private final Context context;

    private final ServiceConfiguration serviceConfiguration;

    /**
     * Wraps the very object stored in serviceConfiguration, so field and provider give one
     * instance.
     */
    private Provider<ServiceConfiguration> serviceConfigurationProvider;

    private Provider<InternalConfiguration> internalConfigurationProvider;

    /**
     * One of two OkHttpClient bindings, told apart by the BaseOkHttpClient and
     * AuthenticatedOkHttpClient qualifiers: this one is built from the service configuration and,
     * within this component, is read by getBaseOkHttpClient alone.
     */
    private Provider<OkHttpClient> baseOkHttpClientOkHttpClientProvider;

    private Provider<Context> contextProvider;

    /**
     * Built from the context alone; many later bindings take it, so it is wired early.
     */
    private Provider<Configuration> configurationProvider;

    private Provider<CmtCore> cmtCoreProvider;

    private Provider<AuthenticationManager> authenticationManagerProvider;

    private Provider<Dispatchers> dispatchersProvider;

    /**
     * One of two CoroutineScope bindings: this one is built from the Dispatchers binding, the
     * other (globalScopeCoroutineScopeProvider) from no inputs; which consumer gets which is fixed
     * by the arguments passed in initialize().
     */
    private Provider<CoroutineScope> coroutineScopeProvider;

    private Provider<OneCmtSecretsProvider> oneCmtSecretsProviderProvider;

    private Provider<CmtCoreHolder> cmtCoreHolderProvider;

    private Provider<EventStore> eventStoreProvider;

    private Provider<UserProfileRepository> userProfileRepositoryProvider;

    /**
     * Goes to, among others, UserManagerOneCmt, CrashSettingsImpl, the Bt reactive planter,
     * BtScan8Bootstrapper, DrivewellSdkConfiguration and JalsaVioDetectorImpl.
     */
    private Provider<CoroutineScope> globalScopeCoroutineScopeProvider;

    private Provider<PassThruRequester> passThruRequesterProvider;

    private Provider<OneCmtErrorConverterImpl> oneCmtErrorConverterImplProvider;

    /**
     * One of two SharedPreferences bindings: this one is shared widely (profile store,
     * eligibility, filter-engine config, logout reset, tag whitelist, standby, country monitor),
     * while spPersisted goes to ConfigTupleFactoryImpl alone, which takes both.
     */
    private Provider<SharedPreferences> spSharedPreferencesSharedPreferencesProvider;

    private Provider<CoreProfileDataStore> coreProfileDataStoreProvider;

    private Provider<UbiEligibilityRepositoryImpl> ubiEligibilityRepositoryImplProvider;

    private Provider<ProfileSetter> profileSetterProvider;

    /**
     * Backs getUserManager and ProfileManagerImpl; the separate UserManager binding, built from
     * the context, is what ConfigTupleFactoryImpl and NonStartManagerImpl receive.
     */
    private Provider<UserManagerOneCmt> userManagerOneCmtProvider;

    private Provider<AppInfoManager> appInfoManagerProvider;

    private Provider<DeviceIdProviderImpl> deviceIdProviderImplProvider;

    private Provider<SessionInfoProvider> sessionInfoProviderProvider;

    private Provider<CmtPushDispatcherAdapter> cmtPushDispatcherAdapterProvider;

    private Provider<ApiLoggerFactory> apiLoggerFactoryProvider;

    private Provider<NetworkErrorExtractor> networkErrorExtractorProvider;

    private Provider<LeveledLogger> leveledLoggerProvider;

    private Provider<DrareRiaIdProviderImpl> drareRiaIdProviderImplProvider;

    /**
     * Read from CmtCore; DrareRiaFactoryImpl and CmtCrashFactoryImpl are the bindings that receive
     * it.
     */
    private Provider<OkHttpClient> authenticatedOkHttpClientOkHttpClientProvider;

    private Provider<DrareRiaNetworkErrorExtractorImpl> drareRiaNetworkErrorExtractorImplProvider;

    private Provider<DrareRiaOneCmtCoreLogger> drareRiaOneCmtCoreLoggerProvider;

    private Provider<SdkInfoRegistry> sdkInfoRegistryProvider;

    private Provider<DrareRiaSdkVersionsImpl> drareRiaSdkVersionsImplProvider;

    private Provider<DrareRiaSdkConfigurationImpl> drareRiaSdkConfigurationImplProvider;

    private Provider<DrareRiaFactoryImpl> drareRiaFactoryImplProvider;

    private Provider<DrareRiaConfigFactoryImpl> drareRiaConfigFactoryImplProvider;

    /**
     * One facade per component: the impact manager, storage, diagnostics sink, sensor-data
     * listener, suspend task, status, Ext wrapper, upload-config lifecycle and each tick file
     * upload manager are read off it.
     */
    private Provider<DrareRiaFacade> drareRiaFacadeProvider;

    private Provider<DrareRiaUploadConfigProxyImpl> drareRiaUploadConfigProxyImplProvider;

    private Provider<DrareRiaImpactManager> drareRiaImpactManagerProvider;

    private Provider<CmtCrashFactoryImpl> cmtCrashFactoryImplProvider;

    private Provider<CmtCrashConfigurationFactoryImpl> cmtCrashConfigurationFactoryImplProvider;

    private Provider<CrashHolder> crashHolderProvider;

    private Provider<InternalCrashSettingsFactoryImpl> internalCrashSettingsFactoryImplProvider;

    private Provider<CrashDetectionStatusSource> crashDetectionStatusSourceProvider;

    private Provider<CrashSettingsImpl> crashSettingsImplProvider;

    private Provider<OneCmtAuthStateChangeNotifierImpl> oneCmtAuthStateChangeNotifierImplProvider;

    private Provider<DrareRiaExtImpl> drareRiaExtImplProvider;

    private Provider<DrareRiaEnablerImpl> drareRiaEnablerImplProvider;

    private Provider<DrareRiaStorage> drareRiaStorageProvider;

    private Provider<FeConfigFactoryImpl> feConfigFactoryImplProvider;

    private Provider<FilterEngineOneCmt> filterEngineOneCmtProvider;

    private Provider<SwitchingTupleSink> switchingTupleSinkProvider;

    private Provider<LongFlowProvider> longFlowProviderProvider;

    private Provider<ServerTimeUpdaterImpl> serverTimeUpdaterImplProvider;

    private Provider<OkHttpClientCacheClearerImpl> okHttpClientCacheClearerImplProvider;

    private Provider<WiFiConnectionFlowImpl> wiFiConnectionFlowImplProvider;

    private Provider<PhoneOnlyVehicleWiFiDbImpl> phoneOnlyVehicleWiFiDbImplProvider;

    private Provider<PhoneOnlyWiFiSuppressorImpl> phoneOnlyWiFiSuppressorImplProvider;

    private Provider<NoOpPhoneOnlyWiFiSuppressorImpl> noOpPhoneOnlyWiFiSuppressorImplProvider;

    private Provider<PhoneOnlyWiFiSuppressor> phoneOnlyWiFiSuppressorProvider;

    private Provider<DrivewellLogoutDataResetImpl> drivewellLogoutDataResetImplProvider;

    /**
     * From AndroidModule; its one consumer here is BtScan8WorkSchedulerImpl.
     */
    private Provider<WorkManager> workManagerProvider;

    private Provider<BtScan8WorkSchedulerImpl> btScan8WorkSchedulerImplProvider;

    private Provider<TagEnvImpl> tagEnvImplProvider;

    private Provider<BtScanExtensionsImpl> btScanExtensionsImplProvider;

    private Provider<BtScan8ConnectionUtilityImpl> btScan8ConnectionUtilityImplProvider;

    private Provider<LocalBroadcastManager> localBroadcastManagerProvider;
    /**
     * Unscoped: each get() yields a new BroadcastSender, each wrapping the one scoped
     * LocalBroadcastManager; its one consumer is the scoped auth-state notifier.
     */
    private Provider<BroadcastSender> broadcastSenderProvider;

    private Provider<BtReactivePlanterImpl> btReactivePlanterImplProvider;

    private Provider<TagConnectionFlowImpl> tagConnectionFlowImplProvider;

    /**
     * Built from the context; BtScan8Bootstrapper, the impact manager accessor, CmtLocationManager
     * and the upload worker path all reach DefaultCoreEnv through bindings here.
     */
    private Provider<DefaultCoreEnv> defaultCoreEnvProvider;

    /**
     * Qualified by ConfigDataStore; together with the Json binding it feeds
     * DrivewellSdkConfiguration.
     */
    private Provider<DataStore<Preferences>> configDataStoreDataStoreProvider;

    private Provider<Json> jsonProvider;

    private Provider<DrivewellSdkConfiguration> drivewellSdkConfigurationProvider;

    private Provider<BtScan8Bootstrapper> btScan8BootstrapperProvider;

    private Provider<LegacyBtScanBootstrapperFactory> legacyBtScanBootstrapperFactoryProvider;

    private Provider<BtScanBootstrapper> btScanBootstrapperProvider;

    private Provider<UserManager> userManagerProvider;

    private Provider<SharedPreferences> spPersistedSharedPreferencesSharedPreferencesProvider;

    private Provider<SyncSdkConfigurationImpl> syncSdkConfigurationImplProvider;

    private Provider<CmsProvider> cmsProviderProvider;

    private Provider<ConfigTupleFactoryImpl> configTupleFactoryImplProvider;

    private Provider<TupleWriterImpl> tupleWriterImplProvider;

    private Provider<TagWhitelistManagerImpl> tagWhitelistManagerImplProvider;

    private Provider<TagWhitelistLogOnAuthUtilityImpl> tagWhitelistLogOnAuthUtilityImplProvider;

    private Provider<ConnectivityManager> connectivityManagerProvider;

    private Provider<WifiManager> wifiManagerProvider;

    private Provider<WiFiConnectionMonitorImpl> wiFiConnectionMonitorImplProvider;

    private Provider<WiFiLossBroadcasterImpl> wiFiLossBroadcasterImplProvider;

    private Provider<CrashModuleTriggersImpl> crashModuleTriggersImplProvider;

    private Provider<CrashManager> crashManagerProvider;

    private Provider<ImpactReporterRetryConfiguration> impactReporterRetryConfigurationProvider;

    private Provider<CrashModuleNotifierImpl> crashModuleNotifierImplProvider;

    private Provider<RecordingEligibilityRepositoryImpl> recordingEligibilityRepositoryImplProvider;

    private Provider<TelematicsControllerImpl> telematicsControllerImplProvider;

    private Provider<UaaRepositoryImpl> uaaRepositoryImplProvider;

    private Provider<DwDriveDetectionTriggersImpl> dwDriveDetectionTriggersImplProvider;

    private Provider<LegacyZenteTra> legacyZenteTraProvider;

    private Provider<ConfigurationWrapperImpl> configurationWrapperImplProvider;

    private Provider<DiagnosticsSink> diagnosticsSinkProvider;

    private Provider<DiagnosticSink> diagnosticSinkProvider;

    private Provider<DiagnosticEventReporter> diagnosticEventReporterProvider;

    /**
     * Typed to the interface; the battery monitor, standby manager, the foreground-service event
     * reporter factory and the DeviceEventsManager wrapper all share this one instance.
     */
    private Provider<DeviceEventsManagerInterface> deviceEventsManagerInterfaceProvider;

    private Provider<BatteryMonitorImpl> batteryMonitorImplProvider;

    private Provider<CmtNotificationManagerImpl> cmtNotificationManagerImplProvider;

    private Provider<AlarmManager> alarmManagerProvider;

    private Provider<TripRecordingStateRepositoryImpl> tripRecordingStateRepositoryImplProvider;

    private Provider<com.talvario.sdk.internal.util.TimeProvider> timeProviderProvider;

    private Provider<com.talvario.sdk.internal.util.LocationEnv> locationEnvProvider;

    private Provider<com.talvario.sdk.internal.util.ClockUtils> clockUtilsProvider;

    /**
     * Unscoped: each get() calls the SdkModule factory again; NonStartManagerImpl is its one
     * consumer.
     */
    private Provider<com.talvario.sdk.btpersistentscan.BtPersistentScanState> btPersistentScanStateProvider;

    /**
     * Holds a method reference rather than an object: every get() returns that same reference, and
     * BgTripReceiver.bootstrap runs each time the interface method is called, not when the graph
     * is wired.
     */
    private Provider<BgTripReceiverInterface> bgTripReceiverInterfaceProvider;

    private Provider<StandbyModeManagerImpl> standbyModeManagerImplProvider;

    private Provider<Source> sourceProvider;

    private Provider<CountryMonitorImpl> countryMonitorImplProvider;

    private Provider<NonStartManagerImpl> nonStartManagerImplProvider;

    private Provider<DwSuspendedMode> dwSuspendedModeProvider;

    private Provider<SuspendedModeRefreshTrigger> suspendedModeRefreshTriggerProvider;

    private Provider<UddFgsRequirement> uddFgsRequirementProvider;

    private Provider<FgsStateRepositoryImpl> fgsStateRepositoryImplProvider;

    private Provider<UddFgsManager> uddFgsManagerProvider;

    private Provider<UddAssemblyImpl> uddAssemblyImplProvider;

    private Provider<UddCoordinatorImpl> uddCoordinatorImplProvider;

    /**
     * Comes from UddModule with no inputs and is shared by the telematics manager coordinator,
     * movement data runner, two service state sources and the movement upload coordinator.
     */
    private Provider<ZenteTraStateSource> zenteTraStateSourceProvider;

    private Provider<TelematicsManagerCoordinatorImpl> telematicsManagerCoordinatorImplProvider;

    private Provider<UnifiedZenteTra> unifiedZenteTraProvider;

    private Provider<DuplicateListenerImpl> duplicateListenerImplProvider;

    /**
     * FeEventListener is the one binding that takes it.
     */
    private Provider<Gson> gsonProvider;

    private Provider<ImpactUploadExponentialBackoff> impactUploadExponentialBackoffProvider;

    private Provider<ImpactUploadRetryDelayProviderImpl> impactUploadRetryDelayProviderImplProvider;

    private Provider<SensorFlowInfoProviderImpl> sensorFlowInfoProviderImplProvider;

    private Provider<ImpactManagerAccessorImpl> impactManagerAccessorImplProvider;

    private Provider<FeEventListener> feEventListenerProvider;

    private Provider<ImpactCoordinatorImpl> impactCoordinatorImplProvider;

    private Provider<SensorDataListener> sensorDataListenerProvider;

    private Provider<SuspendTask> suspendTaskProvider;

    private Provider<RecordingCoordinatorImpl> recordingCoordinatorImplProvider;

    private Provider<MovementReporterImpl> movementReporterImplProvider;

    private Provider<MovementDataRunnerImpl> movementDataRunnerImplProvider;

    private Provider<UddMovementDetector> uddMovementDetectorProvider;

    private Provider<AnomalyListenerAccessorImpl> anomalyListenerAccessorImplProvider;

    private Provider<ZenteTraControllerImpl> zenteTraControllerImplProvider;

    private Provider<CmtServiceListenerHolder> cmtServiceListenerHolderProvider;

    private Provider<ServiceNotificationExtractor> serviceNotificationExtractorProvider;

    private Provider<ConfigBasedFgsModeSource> configBasedFgsModeSourceProvider;

    private Provider<FleetUserFgsRequirement> fleetUserFgsRequirementProvider;

    private Provider<ServiceForegroundFgsRequirement> serviceForegroundFgsRequirementProvider;

    private Provider<ServiceForegroundUserSettingFgsRequirement> serviceForegroundUserSettingFgsRequirementProvider;

    private Provider<ImpactProcessingInProgressFgsRequirement> impactProcessingInProgressFgsRequirementProvider;

    /**
     * Three requirement sets (general, Udd, legacy) reach FgsRequirementAggregator as separate
     * arguments, alongside ConfigBasedFgsModeSource.
     */
    private Provider<Set<FgsRequirement>> generalRequirementsSetProvider;

    private Provider<Set<FgsRequirement>> uddRequirementsSetProvider;

    private Provider<LegacyZenteTraFgsRequirement> legacyZenteTraFgsRequirementProvider;

    private Provider<Set<FgsRequirement>> legacyRequirementsSetProvider;

    private Provider<FgsRequirementAggregator> fgsRequirementAggregatorProvider;

    /**
     * A factory binding, not an instance: FgsAssemblyImpl receives it, and each runner it makes is
     * built around the scoped aggregator.
     */
    private Provider<FgsRequirementAggregatorRunner.Factory> fgsRequirementAggregatorRunnerFactoryProvider;

    private Provider<LegacyZenteTraServiceStateImpl> legacyZenteTraServiceStateImplProvider;

    private Provider<LegacyOnlyServiceStateSource> legacyOnlyServiceStateSourceProvider;

    private Provider<UddOnlyServiceStateSource> uddOnlyServiceStateSourceProvider;

    private Provider<UaaServiceStateSource> uaaServiceStateSourceProvider;

    private Provider<ServiceStateSourceSelector> serviceStateSourceSelectorProvider;

    private Provider<DynamicNotification.Factory> dynamicNotificationFactoryProvider;

    private Provider<ServiceStateReporter.Factory> serviceStateReporterFactoryProvider;

    private Provider<ForegroundServiceDeviceEventReporter.Factory> foregroundServiceDeviceEventReporterFactoryProvider;

    private Provider<FgsAssemblyImpl> fgsAssemblyImplProvider;

    /**
     * DriveDb, AnomalyChecker, Observable, TagStatusManager and TickUploader are reached through
     * lambdas that call their static get() on every call; CmtLocationManager is the one of these
     * wrapped in DoubleCheck.
     */
    private Provider<DriveDb> driveDbProvider;

    private Provider<CmtLocationManager> cmtLocationManagerProvider;

    private Provider<AnomalyChecker> anomalyCheckerProvider;

    private Provider<Observable> observableProvider;

    private Provider<TagStatusManager> tagStatusManagerProvider;

    private Provider<TickUploader> tickUploaderProvider;

    private Provider<TickUploaderAcessorImpl> tickUploaderAcessorImplProvider;

    private Provider<MovementUploadCoordinatorImpl> movementUploadCoordinatorImplProvider;

    private Provider<DeviceEventsManager> deviceEventsManagerProvider;

    private Provider<DaysRemainingInTrialCalculator> daysRemainingInTrialCalculatorProvider;

    private Provider<StartRecordingDatePassedCalculator> startRecordingDatePassedCalculatorProvider;

    private Provider<ProfileManagerImpl> profileManagerImplProvider;

    /**
     * Read off the facade; JalsaVioDetectorImpl is its one consumer.
     */
    private Provider<DrareRiaStatus> drareRiaStatusProvider;

    private Provider<JalsaVioDetectorImpl> jalsaVioDetectorImplProvider;

    /**
     * Stores the arguments, then wires all providers; DoubleCheck defers each scoped object to its
     * first get(), so the getters and dependent bindings, not this constructor, are where the
     * SDK's objects are built.
     */
    private SdkComponentImpl(Context contextParam, ServiceConfiguration serviceConfigurationParam) {
      this.context = contextParam;
      this.serviceConfiguration = serviceConfigurationParam;
      initialize(contextParam, serviceConfigurationParam);
    }

    /**
     * The suppression covers the raw (Provider) casts that pass a provider of an implementation
     * where a provider of its interface is declared; Java generics are invariant, so
     * Provider<Impl> is not a Provider<Interface> without the cast.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Context context, final ServiceConfiguration serviceConfiguration) {
      // Assignments run in dependency order: each create() keeps the provider values given to it,
      // so passing a field before its own assignment would hand over null. Field declaration order
      // does not matter; this order does.
      this.serviceConfigurationProvider = InstanceFactory.create(serviceConfiguration);
      // Depends on the service configuration alone, so it can follow it directly.
      this.baseOkHttpClientOkHttpClientProvider = DoubleCheck.provider(OkHttpModule_Companion_ProvideBaseOkHttpClientFactory.create(serviceConfigurationProvider));
      this.contextProvider = InstanceFactory.create(context);
      this.configurationProvider = DoubleCheck.provider(SdkModule_Companion_ProvideConfigurationFactory.create(contextProvider));
      // Needs both the context and the Configuration above; the raw cast lets the factory's
      // provider be stored as Provider<InternalConfiguration>.
      this.internalConfigurationProvider = DoubleCheck.provider((Provider) ConfigurationProvider_Factory.create(contextProvider, configurationProvider));
      // CmtCore takes context, service configuration and Configuration; the authentication
      // manager, core holder, app-info manager and authenticated OkHttpClient below are all read
      // from this one instance.
      this.cmtCoreProvider = DoubleCheck.provider(OneCmtCoreModule_Companion_ProvideCmtCoreFactory.create(contextProvider, serviceConfigurationProvider, configurationProvider));
      this.authenticationManagerProvider = DoubleCheck.provider(OneCmtCoreModule_Companion_ProvideAuthenticationManagerFactory.create(cmtCoreProvider));
      this.dispatchersProvider = DoubleCheck.provider(CoroutineModule_ProvideDispatchersFactory.create());
      // Built on the Dispatchers binding just above, which therefore has to be assigned first.
      this.coroutineScopeProvider = DoubleCheck.provider(CoroutineModule_ProvideCoroutineScopeFactory.create(dispatchersProvider));
      // Exposed by getSecretsProvider and passed through raw casts to PassThruRequester,
      // CoreProfileDataStore, UserManagerOneCmt and CountryMonitorImpl, so all of them share one
      // secrets provider.
      this.oneCmtSecretsProviderProvider = DoubleCheck.provider(OneCmtSecretsProvider_Factory.create(authenticationManagerProvider, coroutineScopeProvider, dispatchersProvider));
      // A second root after CmtCore: the event store, profile repository, session info, API logger
      // factory, network error extractor, leveled logger, SDK info registry and LongFlowProvider
      // are read from this holder.
      this.cmtCoreHolderProvider = DoubleCheck.provider(OneCmtCoreModule_Companion_ProvideCoreTmInternalApiFactory.create(cmtCoreProvider));
      this.eventStoreProvider = DoubleCheck.provider(OneCmtCoreModule_Companion_ProvideSessionActivatorFactory.create(cmtCoreHolderProvider));
      this.userProfileRepositoryProvider = DoubleCheck.provider(OneCmtCoreModule_Companion_ProvideAuthUserProfileManagerFactory.create(cmtCoreHolderProvider));
      this.globalScopeCoroutineScopeProvider = DoubleCheck.provider(CoroutineModule_ProvideGlobalScopeFactory.create());
      this.passThruRequesterProvider = DoubleCheck.provider(PassThruRequester_Factory.create(contextProvider, configurationProvider, (Provider) oneCmtSecretsProviderProvider));
      this.oneCmtErrorConverterImplProvider = DoubleCheck.provider(OneCmtErrorConverterImpl_Factory.create());
      this.spSharedPreferencesSharedPreferencesProvider = DoubleCheck.provider(SdkModule_Companion_ProvideSpSharedPrefsFactory.create(contextProvider));
      // The profile store takes the secrets provider, the sp preferences and Configuration;
      // ProfileSetter, the two trial calculators and ProfileManagerImpl all share it.
      this.coreProfileDataStoreProvider = DoubleCheck.provider(SdkModule_Companion_ProvideCoreProfileDataStoreFactory.create(contextProvider, (Provider) oneCmtSecretsProviderProvider, spSharedPreferencesSharedPreferencesProvider, configurationProvider));
      this.ubiEligibilityRepositoryImplProvider = DoubleCheck.provider(UbiEligibilityRepositoryImpl_Factory.create(spSharedPreferencesSharedPreferencesProvider, coroutineScopeProvider));
      this.profileSetterProvider = DoubleCheck.provider(ProfileSetter_Factory.create(coreProfileDataStoreProvider, (Provider) ubiEligibilityRepositoryImplProvider, configurationProvider));
      // Ten inputs, all wired above; this scoped instance is what getUserManager returns and what
      // ProfileManagerImpl holds.
      this.userManagerOneCmtProvider = DoubleCheck.provider(UserManagerOneCmt_Factory.create(authenticationManagerProvider, eventStoreProvider, userProfileRepositoryProvider, (Provider) oneCmtSecretsProviderProvider, globalScopeCoroutineScopeProvider, dispatchersProvider, passThruRequesterProvider, configurationProvider, (Provider) oneCmtErrorConverterImplProvider, profileSetterProvider));
      this.appInfoManagerProvider = DoubleCheck.provider(OneCmtCoreModule_Companion_ProvideAppInfoManagerFactory.create(cmtCoreProvider));
      this.deviceIdProviderImplProvider = DoubleCheck.provider(DeviceIdProviderImpl_Factory.create(appInfoManagerProvider));
      this.sessionInfoProviderProvider = DoubleCheck.provider(OneCmtCoreModule_Companion_ProvideCmtIdProviderFactory.create(cmtCoreHolderProvider));
      this.cmtPushDispatcherAdapterProvider = DoubleCheck.provider(CmtPushDispatcherAdapter_Factory.create());
      this.apiLoggerFactoryProvider = DoubleCheck.provider(OneCmtCoreModule_Companion_ProvideCmtApiLoggerFactoryAdapterFactory.create(cmtCoreHolderProvider));
      this.networkErrorExtractorProvider = DoubleCheck.provider(OneCmtCoreModule_Companion_ProvideCmtNetworkErrorExtractorFactory.create(cmtCoreHolderProvider));
      this.leveledLoggerProvider = DoubleCheck.provider(OneCmtCoreModule_Companion_ProvideCmtLoggerFactory.create(cmtCoreHolderProvider));
      this.drareRiaIdProviderImplProvider = DoubleCheck.provider(DrareRiaIdProviderImpl_Factory.create(authenticationManagerProvider, appInfoManagerProvider));
      this.authenticatedOkHttpClientOkHttpClientProvider = DoubleCheck.provider(OneCmtCoreModule_Companion_ProvideOkHttpClientFactory.create(cmtCoreProvider));
      this.drareRiaNetworkErrorExtractorImplProvider = DoubleCheck.provider(DrareRiaNetworkErrorExtractorImpl_Factory.create());
      this.drareRiaOneCmtCoreLoggerProvider = DoubleCheck.provider(DrareRiaOneCmtCoreLogger_Factory.create());
      this.sdkInfoRegistryProvider = DoubleCheck.provider(OneCmtCoreModule_Companion_ProvideSdkVersionsFactory.create(cmtCoreHolderProvider));
      this.drareRiaSdkVersionsImplProvider = DoubleCheck.provider(DrareRiaSdkVersionsImpl_Factory.create(sdkInfoRegistryProvider));
      this.drareRiaSdkConfigurationImplProvider = DoubleCheck.provider(DrareRiaSdkConfigurationImpl_Factory.create(internalConfigurationProvider));
      // Seven inputs; the raw casts pass implementation providers where the factory declares their
      // interfaces, and the authenticated OkHttpClient is the CmtCore one.
      this.drareRiaFactoryImplProvider = DoubleCheck.provider(DrareRiaFactoryImpl_Factory.create(contextProvider, (Provider) drareRiaIdProviderImplProvider, authenticatedOkHttpClientOkHttpClientProvider, (Provider) drareRiaNetworkErrorExtractorImplProvider, (Provider) drareRiaOneCmtCoreLoggerProvider, (Provider) drareRiaSdkVersionsImplProvider, (Provider) drareRiaSdkConfigurationImplProvider));
      this.drareRiaConfigFactoryImplProvider = DoubleCheck.provider(DrareRiaConfigFactoryImpl_Factory.create(serviceConfigurationProvider, internalConfigurationProvider));
      // Made from the two factories above; DoubleCheck keeps the first facade, so every binding
      // read off it sees the same object.
      this.drareRiaFacadeProvider = DoubleCheck.provider(DrareRiaModule_Companion_ProvideDrareRiaFactory.create((Provider) drareRiaFactoryImplProvider, (Provider) drareRiaConfigFactoryImplProvider));
      // The lambda reads drareRiaFacadeProvider when called, not now, so the facade is not built
      // with the proxy; each call asks the facade for getLifecycle() again.
      this.drareRiaUploadConfigProxyImplProvider = DoubleCheck.provider(DrareRiaUploadConfigProxyImpl_Factory.create(globalScopeCoroutineScopeProvider, internalConfigurationProvider, () -> drareRiaFacadeProvider.get().getLifecycle()));
      // Read off the facade and handed to CmtCrashFactoryImpl, which ties the crash chain below to
      // the facade.
      this.drareRiaImpactManagerProvider = DoubleCheck.provider(DrareRiaModule_Companion_ProvideDrareRiaSensorDrareRiaImpactManagerFactory.create(drareRiaFacadeProvider));
      // Nine inputs: the session info, logging and error pieces come from the core holder, the
      // impact manager from the facade.
      this.cmtCrashFactoryImplProvider = DoubleCheck.provider(CmtCrashFactoryImpl_Factory.create(sessionInfoProviderProvider, (Provider) cmtPushDispatcherAdapterProvider, apiLoggerFactoryProvider, networkErrorExtractorProvider, leveledLoggerProvider, drareRiaImpactManagerProvider, contextProvider, authenticatedOkHttpClientOkHttpClientProvider, serviceConfigurationProvider));
      this.cmtCrashConfigurationFactoryImplProvider = DoubleCheck.provider(CmtCrashConfigurationFactoryImpl_Factory.create(serviceConfigurationProvider));
      // The crash holder combines the crash factory and the crash configuration factory;
      // InternalCrashSettingsFactoryImpl is its consumer.
      this.crashHolderProvider = DoubleCheck.provider(CrashModule_Companion_ProvideCmtCrashFactory.create((Provider) cmtCrashFactoryImplProvider, (Provider) cmtCrashConfigurationFactoryImplProvider));
      this.internalCrashSettingsFactoryImplProvider = DoubleCheck.provider(InternalCrashSettingsFactoryImpl_Factory.create(crashHolderProvider, serviceConfigurationProvider));
      // This status source is read by CrashSettingsImpl, RecordingEligibilityRepositoryImpl and
      // UaaRepositoryImpl, so all three see one status.
      this.crashDetectionStatusSourceProvider = DoubleCheck.provider(CrashModule_Companion_ProvideInternalCrashSettingsFactory.create((Provider) internalCrashSettingsFactoryImplProvider));
      this.crashSettingsImplProvider = DoubleCheck.provider(CrashSettingsImpl_Factory.create(crashDetectionStatusSourceProvider, globalScopeCoroutineScopeProvider));
      // Assigned here because BroadcastSender on the next line needs it; the Bt reactive planter,
      // the Wi-Fi loss broadcaster and the standby manager reuse this same instance.
      this.localBroadcastManagerProvider = DoubleCheck.provider(AndroidModule_Companion_ProvideLocalBroadcastManagerFactory.create(contextProvider));
      this.broadcastSenderProvider = BroadcastSender_Factory.create(localBroadcastManagerProvider);
      this.oneCmtAuthStateChangeNotifierImplProvider = DoubleCheck.provider(OneCmtAuthStateChangeNotifierImpl_Factory.create(authenticationManagerProvider, broadcastSenderProvider));
      this.drareRiaExtImplProvider = DoubleCheck.provider(DrareRiaExtImpl_Factory.create(drareRiaFacadeProvider));
      // The enabler wraps the same DrareRiaExtImpl that SwitchingTupleSink receives.
      this.drareRiaEnablerImplProvider = DoubleCheck.provider(DrareRiaEnablerImpl_Factory.create(authenticationManagerProvider, (Provider) drareRiaExtImplProvider));
      this.drareRiaStorageProvider = DoubleCheck.provider(DrareRiaModule_Companion_ProvideFilterEngineManagerFactory.create(drareRiaFacadeProvider));
      this.feConfigFactoryImplProvider = DoubleCheck.provider(FeConfigFactoryImpl_Factory.create(spSharedPreferencesSharedPreferencesProvider));
      // Reads storage off the facade plus a config factory over the sp preferences; this one
      // engine also serves SwitchingTupleSink, ServerTimeUpdater, ImpactCoordinatorImpl and
      // getFilterEngine.
      this.filterEngineOneCmtProvider = DoubleCheck.provider(FilterEngineOneCmt_Factory.create(drareRiaStorageProvider, (Provider) feConfigFactoryImplProvider));
      // Takes both the Ext wrapper and the filter engine; TupleWriterImpl writes through this
      // sink, and getSwitchingTupleSink returns the same object.
      this.switchingTupleSinkProvider = DoubleCheck.provider(SwitchingTupleSink_Factory.create((Provider) drareRiaExtImplProvider, (Provider) filterEngineOneCmtProvider));
      this.longFlowProviderProvider = DoubleCheck.provider(OneCmtCoreModule_Companion_ProvideServerSyncFactory.create(cmtCoreHolderProvider));
      this.serverTimeUpdaterImplProvider = DoubleCheck.provider(ServerTimeUpdaterImpl_Factory.create(longFlowProviderProvider, (Provider) filterEngineOneCmtProvider));
      this.okHttpClientCacheClearerImplProvider = DoubleCheck.provider(OkHttpClientCacheClearerImpl_Factory.create(contextProvider));
      this.wiFiConnectionFlowImplProvider = DoubleCheck.provider(WiFiConnectionFlowImpl_Factory.create());
      this.phoneOnlyVehicleWiFiDbImplProvider = DoubleCheck.provider(PhoneOnlyVehicleWiFiDbImpl_Factory.create(contextProvider));
      // The real suppressor needs the Wi-Fi connection flow and the vehicle Wi-Fi store; the same
      // flow instance also goes to WiFiConnectionMonitorImpl and WiFiLossBroadcasterImpl.
      this.phoneOnlyWiFiSuppressorImplProvider = DoubleCheck.provider(PhoneOnlyWiFiSuppressorImpl_Factory.create((Provider) wiFiConnectionFlowImplProvider, (Provider) phoneOnlyVehicleWiFiDbImplProvider));
      this.noOpPhoneOnlyWiFiSuppressorImplProvider = DoubleCheck.provider(NoOpPhoneOnlyWiFiSuppressorImpl_Factory.create());
      // SdkModule chooses between the real and the no-op suppressor from the internal
      // configuration; DoubleCheck keeps whatever the first get() returns, so a later
      // configuration change does not switch it within this component.
      this.phoneOnlyWiFiSuppressorProvider = DoubleCheck.provider(SdkModule_Companion_GetPhoneOnlyWiFiSuppressorFactory.create(internalConfigurationProvider, phoneOnlyWiFiSuppressorImplProvider, noOpPhoneOnlyWiFiSuppressorImplProvider));
      // The logout reset gets the suppressor chosen above, not either implementation directly.
      this.drivewellLogoutDataResetImplProvider = DoubleCheck.provider(DrivewellLogoutDataResetImpl_Factory.create(authenticationManagerProvider, passThruRequesterProvider, spSharedPreferencesSharedPreferencesProvider, (Provider) okHttpClientCacheClearerImplProvider, phoneOnlyWiFiSuppressorProvider));
      this.workManagerProvider = DoubleCheck.provider(AndroidModule_Companion_GetWorkManagerFactory.create(contextProvider));
      this.btScan8WorkSchedulerImplProvider = DoubleCheck.provider(BtScan8WorkSchedulerImpl_Factory.create(workManagerProvider));
      this.tagEnvImplProvider = DoubleCheck.provider(TagEnvImpl_Factory.create(contextProvider));
      this.btScanExtensionsImplProvider = DoubleCheck.provider(BtScanExtensionsImpl_Factory.create(contextProvider));
      this.timeProviderProvider = DoubleCheck.provider(com.talvario.sdk.internal.util.TimeProvider_Factory.create());
      // TimeProvider is assigned on the line above, just before this first use; the connection
      // utility also takes tag env, scan extensions and the internal configuration.
      this.btScan8ConnectionUtilityImplProvider = DoubleCheck.provider(BtScan8ConnectionUtilityImpl_Factory.create(contextProvider, (Provider) tagEnvImplProvider, (Provider) btScanExtensionsImplProvider, internalConfigurationProvider, timeProviderProvider));
      // DoubleCheck around a factory whose get() builds a new planter each time makes it one
      // planter per component; it shares the connection utility with BtScan8Bootstrapper and
      // getBtScan8ConnectionUtility.
      this.btReactivePlanterImplProvider = DoubleCheck.provider(BtReactivePlanterImpl_Factory.create((Provider) btScan8ConnectionUtilityImplProvider, contextProvider, localBroadcastManagerProvider, globalScopeCoroutineScopeProvider));
      this.tagConnectionFlowImplProvider = DoubleCheck.provider(TagConnectionFlowImpl_Factory.create());
      this.defaultCoreEnvProvider = DoubleCheck.provider(DefaultCoreEnv_Factory.create(contextProvider));
      this.configDataStoreDataStoreProvider = DoubleCheck.provider(CmtConfigurationModule_Companion_ProvideDataStoreFactory.create(contextProvider));
      this.jsonProvider = DoubleCheck.provider(CmtConfigurationModule_Companion_ProvideJsonFactory.create());
      // Reads the DataStore and Json above plus the sp preferences; this one object goes to the
      // scan bootstrapper, SyncSdkConfigurationImpl, UaaRepositoryImpl, the suspended-mode refresh
      // trigger, the ZenteTra controller, the notification extractor, the Fgs mode source, three
      // Fgs requirements and DynamicNotification, and is returned as the RemoteConfigurationSink.
      this.drivewellSdkConfigurationProvider = DoubleCheck.provider(CmtConfigurationModule_Companion_ProvideDrivewellSdkConfigurationFactory.create(configDataStoreDataStoreProvider, jsonProvider, spSharedPreferencesSharedPreferencesProvider, globalScopeCoroutineScopeProvider));
      // Twelve inputs, all wired above; its planter, connection utility, tag connection flow and
      // tag env are the same instances other bindings hold.
      this.btScan8BootstrapperProvider = DoubleCheck.provider(BtScan8Bootstrapper_Factory.create((Provider) btScan8WorkSchedulerImplProvider, (Provider) btScan8ConnectionUtilityImplProvider, (Provider) btReactivePlanterImplProvider, (Provider) tagConnectionFlowImplProvider, authenticationManagerProvider, (Provider) defaultCoreEnvProvider, (Provider) tagEnvImplProvider, internalConfigurationProvider, globalScopeCoroutineScopeProvider, (Provider) oneCmtErrorConverterImplProvider, dispatchersProvider, (Provider) drivewellSdkConfigurationProvider));
      // Unscoped, so each get() makes a new LegacyBtScanBootstrapperFactory from the context and
      // internal configuration.
      this.legacyBtScanBootstrapperFactoryProvider = LegacyBtScanBootstrapperFactory_Factory.create(contextProvider, internalConfigurationProvider);
      // SdkModule picks between the BtScan8 bootstrapper and the legacy factory from the internal
      // configuration; the chosen result is cached for this component and also goes to
      // WiFiLossBroadcasterImpl.
      this.btScanBootstrapperProvider = DoubleCheck.provider(SdkModule_Companion_GetBtScanBootstrapperFactory.create(internalConfigurationProvider, btScan8BootstrapperProvider, legacyBtScanBootstrapperFactoryProvider));
      this.userManagerProvider = DoubleCheck.provider(SdkModule_Companion_ProvideUserManagerFactory.create(contextProvider));
      this.spPersistedSharedPreferencesSharedPreferencesProvider = DoubleCheck.provider(SdkModule_Companion_ProvideSpPersistedSharedPrefsFactory.create(contextProvider));
      this.syncSdkConfigurationImplProvider = DoubleCheck.provider(SyncSdkConfigurationImpl_Factory.create(globalScopeCoroutineScopeProvider, (Provider) drivewellSdkConfigurationProvider));
      this.cmsProviderProvider = DoubleCheck.provider(SdkModule_Companion_ProvideCmsProviderFactory.create(contextProvider));
      // Eight inputs, including both SharedPreferences bindings, the CmsProvider and the
      // context-built UserManager.
      this.configTupleFactoryImplProvider = DoubleCheck.provider(ConfigTupleFactoryImpl_Factory.create(userManagerProvider, configurationProvider, spSharedPreferencesSharedPreferencesProvider, spPersistedSharedPreferencesSharedPreferencesProvider, internalConfigurationProvider, (Provider) syncSdkConfigurationImplProvider, cmsProviderProvider, contextProvider));
      // The tuple writer sends through SwitchingTupleSink and builds config tuples with
      // ConfigTupleFactoryImpl; the tag whitelist manager, device events manager, movement
      // reporter and service state reporter factory all take this one writer.
      this.tupleWriterImplProvider = DoubleCheck.provider(TupleWriterImpl_Factory.create(internalConfigurationProvider, (Provider) switchingTupleSinkProvider, contextProvider, (Provider) configTupleFactoryImplProvider));
      this.tagWhitelistManagerImplProvider = DoubleCheck.provider(TagWhitelistManagerImpl_Factory.create(spSharedPreferencesSharedPreferencesProvider, (Provider) tupleWriterImplProvider));
      // Shares the tag connection flow that BtScan8Bootstrapper and getTagConnectionFlow use.
      this.tagWhitelistLogOnAuthUtilityImplProvider = DoubleCheck.provider(TagWhitelistLogOnAuthUtilityImpl_Factory.create(authenticationManagerProvider, (Provider) tagWhitelistManagerImplProvider, (Provider) tagConnectionFlowImplProvider));
      this.connectivityManagerProvider = DoubleCheck.provider(AndroidModule_Companion_ProvideConnectivityManagerFactory.create(contextProvider));
      this.wifiManagerProvider = DoubleCheck.provider(AndroidModule_Companion_ProvideWifiManagerFactory.create(contextProvider));
      // Needs the connectivity and Wi-Fi managers from AndroidModule, assigned just above.
      this.wiFiConnectionMonitorImplProvider = DoubleCheck.provider(WiFiConnectionMonitorImpl_Factory.create(authenticationManagerProvider, (Provider) wiFiConnectionFlowImplProvider, connectivityManagerProvider, wifiManagerProvider, internalConfigurationProvider));
      this.wiFiLossBroadcasterImplProvider = DoubleCheck.provider(WiFiLossBroadcasterImpl_Factory.create((Provider) wiFiConnectionFlowImplProvider, localBroadcastManagerProvider, btScanBootstrapperProvider));
      this.crashModuleTriggersImplProvider = DoubleCheck.provider(CrashModuleTriggersImpl_Factory.create());
      this.crashManagerProvider = DoubleCheck.provider(CrashModule_Companion_ProvideCrashManagerFactory.create());
      this.impactReporterRetryConfigurationProvider = DoubleCheck.provider(ImpactReporterRetryConfiguration_Factory.create());
      // Gets the same CrashModuleTriggersImpl that getCrashModuleTriggers returns and
      // ImpactManagerAccessorImpl receives.
      this.crashModuleNotifierImplProvider = DoubleCheck.provider(CrashModuleNotifierImpl_Factory.create((Provider) crashModuleTriggersImplProvider, crashManagerProvider, impactReporterRetryConfigurationProvider));
      // Combines authentication, UbiEligibilityRepositoryImpl and the crash detection status;
      // TelematicsControllerImpl and ZenteTraControllerImpl read this one repository.
      this.recordingEligibilityRepositoryImplProvider = DoubleCheck.provider(RecordingEligibilityRepositoryImpl_Factory.create(authenticationManagerProvider, (Provider) ubiEligibilityRepositoryImplProvider, crashDetectionStatusSourceProvider, coroutineScopeProvider));
      this.telematicsControllerImplProvider = DoubleCheck.provider(TelematicsControllerImpl_Factory.create(contextProvider, (Provider) recordingEligibilityRepositoryImplProvider));
      this.uaaRepositoryImplProvider = DoubleCheck.provider(UaaRepositoryImpl_Factory.create((Provider) drivewellSdkConfigurationProvider, crashDetectionStatusSourceProvider));
      // These triggers go into LegacyZenteTra on the next line and nowhere else in the graph.
      this.dwDriveDetectionTriggersImplProvider = DoubleCheck.provider(DwDriveDetectionTriggersImpl_Factory.create(contextProvider, configurationProvider));
      this.legacyZenteTraProvider = DoubleCheck.provider(LegacyZenteTra_Factory.create((Provider) dwDriveDetectionTriggersImplProvider));
      this.configurationWrapperImplProvider = DoubleCheck.provider(ConfigurationWrapperImpl_Factory.create((Provider) syncSdkConfigurationImplProvider));
      this.diagnosticsSinkProvider = DoubleCheck.provider(DrareRiaModule_Companion_ProvideExternalDiagnosticsSinkFactory.create(drareRiaFacadeProvider));
      this.diagnosticSinkProvider = DoubleCheck.provider(UddModule_Companion_ProvideDiagnosticEventSource$core_releaseFactory.create());
      // Takes two sinks of different types: the facade's DiagnosticsSink and the UddModule
      // DiagnosticSink.
      this.diagnosticEventReporterProvider = DoubleCheck.provider(DiagnosticEventReporter_Factory.create(diagnosticsSinkProvider, diagnosticSinkProvider));
      // Built by SdkModule from context, internal configuration and the tuple writer; it has to
      // follow TupleWriterImpl and precede the battery monitor and standby manager that take it.
      this.deviceEventsManagerInterfaceProvider = DoubleCheck.provider(SdkModule_Companion_ProvideDeviceEventsManagerFactory.create(contextProvider, internalConfigurationProvider, (Provider) tupleWriterImplProvider));
      this.batteryMonitorImplProvider = DoubleCheck.provider(BatteryMonitorImpl_Factory.create(contextProvider, deviceEventsManagerInterfaceProvider));
      this.cmtNotificationManagerImplProvider = DoubleCheck.provider(CmtNotificationManagerImpl_Factory.create(contextProvider, internalConfigurationProvider));
      this.alarmManagerProvider = DoubleCheck.provider(AndroidModule_Companion_ProvideAlarmManagerFactory.create(contextProvider));
      this.tripRecordingStateRepositoryImplProvider = DoubleCheck.provider(TripRecordingStateRepositoryImpl_Factory.create());
      this.bgTripReceiverInterfaceProvider = InstanceFactory.<BgTripReceiverInterface>create(BgTripReceiver::bootstrap);
      // Ten inputs; its notification manager, trip recording state and telematics controller are
      // the same instances the getters return.
      this.standbyModeManagerImplProvider = DoubleCheck.provider(StandbyModeManagerImpl_Factory.create(contextProvider, spSharedPreferencesSharedPreferencesProvider, (Provider) cmtNotificationManagerImplProvider, configurationProvider, deviceEventsManagerInterfaceProvider, localBroadcastManagerProvider, alarmManagerProvider, bgTripReceiverInterfaceProvider, (Provider) tripRecordingStateRepositoryImplProvider, (Provider) telematicsControllerImplProvider));
      // The lambda builds a TelephonyCountrySource from the context; DoubleCheck makes that happen
      // once, on the first get().
      this.sourceProvider = DoubleCheck.provider((Provider<Source>) () -> new TelephonyCountrySource(contextProvider.get()));
      // Its preferences are the sp binding, so the current country and the valid-country list it
      // reads live in that one file.
      this.countryMonitorImplProvider = DoubleCheck.provider(CountryMonitorImpl_Factory.create((Provider) oneCmtSecretsProviderProvider, spSharedPreferencesSharedPreferencesProvider, sourceProvider, contextProvider));
      this.btPersistentScanStateProvider = SdkModule_Companion_ProvideBtPersistentScanStateFactory.create();
      this.locationEnvProvider = DoubleCheck.provider(com.talvario.sdk.internal.util.LocationEnv_Factory.create(contextProvider));
      // Eight inputs; this one NonStartManagerImpl backs DwSuspendedMode,
      // ImpactManagerAccessorImpl and getNonStartManager.
      this.nonStartManagerImplProvider = DoubleCheck.provider(NonStartManagerImpl_Factory.create(contextProvider, (Provider) batteryMonitorImplProvider, (Provider) standbyModeManagerImplProvider, locationEnvProvider, (Provider) countryMonitorImplProvider, btPersistentScanStateProvider, configurationProvider, userManagerProvider));
      this.dwSuspendedModeProvider = DoubleCheck.provider(DwSuspendedMode_Factory.create((Provider) nonStartManagerImplProvider));
      this.suspendedModeRefreshTriggerProvider = DoubleCheck.provider(SuspendedModeRefreshTrigger_Factory.create((Provider) dwSuspendedModeProvider, contextProvider, (Provider) drivewellSdkConfigurationProvider));
      this.uddFgsRequirementProvider = DoubleCheck.provider(UddFgsRequirement_Factory.create());
      this.fgsStateRepositoryImplProvider = DoubleCheck.provider(FgsStateRepositoryImpl_Factory.create());
      // The UddFgsRequirement here is the scoped instance that also fills the Udd requirement set,
      // so the manager and the aggregator hold one requirement object.
      this.uddFgsManagerProvider = DoubleCheck.provider(UddFgsManager_Factory.create(uddFgsRequirementProvider, (Provider) fgsStateRepositoryImplProvider));
      // Takes the configuration wrapper, diagnostics reporter, suspended mode, its refresh trigger
      // and the Udd Fgs manager, all wired above.
      this.uddAssemblyImplProvider = DoubleCheck.provider(UddAssemblyImpl_Factory.create((Provider) configurationWrapperImplProvider, diagnosticEventReporterProvider, (Provider) dwSuspendedModeProvider, suspendedModeRefreshTriggerProvider, uddFgsManagerProvider));
      this.uddCoordinatorImplProvider = DoubleCheck.provider(UddCoordinatorImpl_Factory.create((Provider) uddAssemblyImplProvider));
      this.zenteTraStateSourceProvider = DoubleCheck.provider(UddModule_Companion_ProvideZenteTra$core_releaseFactory.create());
      this.telematicsManagerCoordinatorImplProvider = DoubleCheck.provider(TelematicsManagerCoordinatorImpl_Factory.create((Provider) telematicsControllerImplProvider, zenteTraStateSourceProvider));
      // UnifiedZenteTra and UddMovementDetector both sit on the one UddCoordinatorImpl that
      // getUddCoordinator returns.
      this.unifiedZenteTraProvider = DoubleCheck.provider(UnifiedZenteTra_Factory.create((Provider) uddCoordinatorImplProvider, coroutineScopeProvider, telematicsManagerCoordinatorImplProvider));
      this.duplicateListenerImplProvider = DoubleCheck.provider(DuplicateListenerImpl_Factory.create());
      this.gsonProvider = DoubleCheck.provider(SdkModule_Companion_GetGsonFactory.create());
      this.impactUploadExponentialBackoffProvider = DoubleCheck.provider(ImpactUploadExponentialBackoff_Factory.create());
      // The retry delay provider reads the exponential backoff binding; the impact manager
      // accessor receives it.
      this.impactUploadRetryDelayProviderImplProvider = DoubleCheck.provider(ImpactUploadRetryDelayProviderImpl_Factory.create(impactUploadExponentialBackoffProvider));
      this.sensorFlowInfoProviderImplProvider = DoubleCheck.provider(SensorFlowInfoProviderImpl_Factory.create(internalConfigurationProvider, (Provider) drareRiaSdkVersionsImplProvider));
      // The impact engine's collaborators are the shared instances its accessor's secondary
      // constructor resolves.
      this.driveDbProvider = () -> DriveDb.get(context);
      // Unlike its neighbours this one is DoubleCheck-wrapped, so CmtLocationManager.get runs
      // once, with the DefaultCoreEnv instance.
      this.cmtLocationManagerProvider = DoubleCheck.provider(() -> CmtLocationManager.get(defaultCoreEnvProvider.get()));
      // No DoubleCheck here or on the next two lines: each get() calls the static accessor again
      // and returns whatever it gives at that moment.
      this.anomalyCheckerProvider = () -> AnomalyChecker.get();
      this.observableProvider = () -> Observable.get();
      this.tagStatusManagerProvider = () -> TagStatusManager.get();
      // Eleven inputs mixing scoped bindings with the unscoped static-accessor lambdas above;
      // FeEventListener and ImpactCoordinatorImpl get this same accessor.
      this.impactManagerAccessorImplProvider = DoubleCheck.provider(ImpactManagerAccessorImpl_Factory.create((Provider) defaultCoreEnvProvider, driveDbProvider, cmtLocationManagerProvider, anomalyCheckerProvider, (Provider) crashModuleTriggersImplProvider, observableProvider, (Provider) impactUploadRetryDelayProviderImplProvider, (Provider) crashSettingsImplProvider, tagStatusManagerProvider, (Provider) sensorFlowInfoProviderImplProvider, (Provider) nonStartManagerImplProvider));
      this.feEventListenerProvider = DoubleCheck.provider(FeEventListener_Factory.create(internalConfigurationProvider, configurationProvider, gsonProvider, (Provider) impactManagerAccessorImplProvider));
      // Assigned after FeEventListener because it takes it, along with the filter engine, the
      // duplicate listener and the accessor.
      this.impactCoordinatorImplProvider = DoubleCheck.provider(ImpactCoordinatorImpl_Factory.create((Provider) filterEngineOneCmtProvider, (Provider) duplicateListenerImplProvider, (Provider) feEventListenerProvider, (Provider) impactManagerAccessorImplProvider));
      this.sensorDataListenerProvider = DoubleCheck.provider(DrareRiaModule_Companion_ProvideDrareRiaManualStateManagerFactory.create(drareRiaFacadeProvider));
      this.suspendTaskProvider = DoubleCheck.provider(DrareRiaModule_Companion_ProvideSensorFlowManagerFactory.create(drareRiaFacadeProvider));
      // Both inputs are read off the facade.
      this.recordingCoordinatorImplProvider = DoubleCheck.provider(RecordingCoordinatorImpl_Factory.create(sensorDataListenerProvider, suspendTaskProvider));
      this.clockUtilsProvider = DoubleCheck.provider(com.talvario.sdk.internal.util.ClockUtils_Factory.create());
      this.movementReporterImplProvider = DoubleCheck.provider(MovementReporterImpl_Factory.create((Provider) tupleWriterImplProvider, clockUtilsProvider, coroutineScopeProvider));
      // Joins the state source with the impact and recording coordinators and the movement
      // reporter, so it must follow all four.
      this.movementDataRunnerImplProvider = DoubleCheck.provider(MovementDataRunnerImpl_Factory.create(zenteTraStateSourceProvider, (Provider) impactCoordinatorImplProvider, (Provider) recordingCoordinatorImplProvider, (Provider) movementReporterImplProvider));
      this.uddMovementDetectorProvider = DoubleCheck.provider(UddMovementDetector_Factory.create((Provider) uddCoordinatorImplProvider, coroutineScopeProvider, (Provider) movementDataRunnerImplProvider));
      this.anomalyListenerAccessorImplProvider = DoubleCheck.provider(AnomalyListenerAccessorImpl_Factory.create(contextProvider));
      // Seven inputs covering the legacy, unified and Udd movement paths plus the anomaly listener
      // accessor, so this line must come after each of them.
      this.zenteTraControllerImplProvider = DoubleCheck.provider(ZenteTraControllerImpl_Factory.create((Provider) drivewellSdkConfigurationProvider, (Provider) uaaRepositoryImplProvider, (Provider) recordingEligibilityRepositoryImplProvider, (Provider) legacyZenteTraProvider, (Provider) unifiedZenteTraProvider, (Provider) uddMovementDetectorProvider, (Provider) anomalyListenerAccessorImplProvider));
      this.cmtServiceListenerHolderProvider = DoubleCheck.provider(CmtServiceListenerHolder_Factory.create(contextProvider, serviceConfigurationProvider));
      // The notification extractor and DynamicNotification share one CmtServiceListenerHolder.
      this.serviceNotificationExtractorProvider = DoubleCheck.provider(ServiceNotificationExtractor_Factory.create(contextProvider, (Provider) drivewellSdkConfigurationProvider, cmtServiceListenerHolderProvider));
      this.configBasedFgsModeSourceProvider = DoubleCheck.provider(ConfigBasedFgsModeSource_Factory.create((Provider) drivewellSdkConfigurationProvider, (Provider) uaaRepositoryImplProvider, coroutineScopeProvider));
      this.fleetUserFgsRequirementProvider = DoubleCheck.provider(FleetUserFgsRequirement_Factory.create((Provider) drivewellSdkConfigurationProvider));
      this.serviceForegroundFgsRequirementProvider = DoubleCheck.provider(ServiceForegroundFgsRequirement_Factory.create((Provider) drivewellSdkConfigurationProvider));
      this.serviceForegroundUserSettingFgsRequirementProvider = DoubleCheck.provider(ServiceForegroundUserSettingFgsRequirement_Factory.create((Provider) drivewellSdkConfigurationProvider));
      this.impactProcessingInProgressFgsRequirementProvider = DoubleCheck.provider(ImpactProcessingInProgressFgsRequirement_Factory.create());
      // Four single-element providers and no collection providers; each get() builds a new set,
      // but its elements are the scoped requirement instances.
      this.generalRequirementsSetProvider = SetFactory.<FgsRequirement>builder(4, 0).addProvider(fleetUserFgsRequirementProvider).addProvider(serviceForegroundFgsRequirementProvider).addProvider(serviceForegroundUserSettingFgsRequirementProvider).addProvider(impactProcessingInProgressFgsRequirementProvider).build();
      this.uddRequirementsSetProvider = SetFactory.<FgsRequirement>builder(1, 0).addProvider(uddFgsRequirementProvider).build();
      this.legacyZenteTraFgsRequirementProvider = DoubleCheck.provider(LegacyZenteTraFgsRequirement_Factory.create());
      this.legacyRequirementsSetProvider = SetFactory.<FgsRequirement>builder(1, 0).addProvider(legacyZenteTraFgsRequirementProvider).build();
      this.fgsRequirementAggregatorProvider = DoubleCheck.provider(FgsRequirementAggregator_Factory.create((Provider) configBasedFgsModeSourceProvider, generalRequirementsSetProvider, uddRequirementsSetProvider, legacyRequirementsSetProvider));
      // Factory_Impl wraps the plain factory so the binding is a
      // FgsRequirementAggregatorRunner.Factory; each runner it makes receives the scoped
      // aggregator.
      this.fgsRequirementAggregatorRunnerFactoryProvider = FgsRequirementAggregatorRunner_Factory_Impl.create(FgsRequirementAggregatorRunner_Factory.create(fgsRequirementAggregatorProvider));
      this.legacyZenteTraServiceStateImplProvider = DoubleCheck.provider(LegacyZenteTraServiceStateImpl_Factory.create());
      this.legacyOnlyServiceStateSourceProvider = DoubleCheck.provider(LegacyOnlyServiceStateSource_Factory.create((Provider) legacyZenteTraServiceStateImplProvider));
      this.uddOnlyServiceStateSourceProvider = DoubleCheck.provider(UddOnlyServiceStateSource_Factory.create(zenteTraStateSourceProvider));
      // UaaServiceStateSource shares LegacyZenteTraServiceStateImpl with the legacy-only source
      // and ZenteTraStateSource with the Udd-only one.
      this.uaaServiceStateSourceProvider = DoubleCheck.provider(UaaServiceStateSource_Factory.create((Provider) legacyZenteTraServiceStateImplProvider, zenteTraStateSourceProvider));
      // The selector takes the Fgs mode source, all three state sources and a coroutine scope;
      // DynamicNotification and the service state reporter factory read it.
      this.serviceStateSourceSelectorProvider = DoubleCheck.provider(ServiceStateSourceSelector_Factory.create((Provider) configBasedFgsModeSourceProvider, (Provider) legacyOnlyServiceStateSourceProvider, (Provider) uddOnlyServiceStateSourceProvider, (Provider) uaaServiceStateSourceProvider, coroutineScopeProvider));
      // DynamicNotification, ServiceStateReporter and ForegroundServiceDeviceEventReporter are
      // factory bindings like the runner above; FgsAssemblyImpl takes all three factories.
      this.dynamicNotificationFactoryProvider = DynamicNotification_Factory_Impl.create(DynamicNotification_Factory.create((Provider) serviceStateSourceSelectorProvider, serviceNotificationExtractorProvider, (Provider) drivewellSdkConfigurationProvider, (Provider) fgsStateRepositoryImplProvider, cmtServiceListenerHolderProvider));
      this.serviceStateReporterFactoryProvider = ServiceStateReporter_Factory_Impl.create(ServiceStateReporter_Factory.create((Provider) tupleWriterImplProvider, serviceStateSourceSelectorProvider));
      this.foregroundServiceDeviceEventReporterFactoryProvider = ForegroundServiceDeviceEventReporter_Factory_Impl.create(ForegroundServiceDeviceEventReporter_Factory.create(deviceEventsManagerInterfaceProvider));
      // Seven inputs, including four factory bindings and the FgsStateRepository that
      // UddFgsManager also holds.
      this.fgsAssemblyImplProvider = DoubleCheck.provider(FgsAssemblyImpl_Factory.create(serviceNotificationExtractorProvider, (Provider) configurationWrapperImplProvider, fgsRequirementAggregatorRunnerFactoryProvider, dynamicNotificationFactoryProvider, serviceStateReporterFactoryProvider, foregroundServiceDeviceEventReporterFactoryProvider, (Provider) fgsStateRepositoryImplProvider));
      // Unscoped like DriveDb: each get() calls TickUploader.get(context) again, while the
      // accessor built on it is scoped.
      this.tickUploaderProvider = () -> TickUploader.get(context);
      this.tickUploaderAcessorImplProvider = DoubleCheck.provider(TickUploaderAcessorImpl_Factory.create(tickUploaderProvider));
      this.movementUploadCoordinatorImplProvider = DoubleCheck.provider(MovementUploadCoordinatorImpl_Factory.create((Provider) uaaRepositoryImplProvider, zenteTraStateSourceProvider, (Provider) tickUploaderAcessorImplProvider));
      // Wraps the same device events manager the battery monitor and standby manager hold.
      this.deviceEventsManagerProvider = DoubleCheck.provider(DeviceEventsManager_Factory.create(deviceEventsManagerInterfaceProvider));
      this.daysRemainingInTrialCalculatorProvider = DoubleCheck.provider(DaysRemainingInTrialCalculator_Factory.create(coreProfileDataStoreProvider));
      this.startRecordingDatePassedCalculatorProvider = DoubleCheck.provider(StartRecordingDatePassedCalculator_Factory.create(coreProfileDataStoreProvider));
      // Nine inputs; ProfileSetter, UbiEligibilityRepositoryImpl and CrashSettingsImpl are the
      // same instances the getters and other bindings hold.
      this.profileManagerImplProvider = DoubleCheck.provider(ProfileManagerImpl_Factory.create((Provider) userManagerOneCmtProvider, coreProfileDataStoreProvider, configurationProvider, passThruRequesterProvider, daysRemainingInTrialCalculatorProvider, startRecordingDatePassedCalculatorProvider, profileSetterProvider, (Provider) ubiEligibilityRepositoryImplProvider, (Provider) crashSettingsImplProvider));
      this.drareRiaStatusProvider = DoubleCheck.provider(DrareRiaModule_Companion_ProvideDrareRiaJalsaVioDetectorFactory.create(drareRiaFacadeProvider));
      // Nothing else in the graph takes it; getJalsaVioDetector is its one user.
      this.jalsaVioDetectorImplProvider = DoubleCheck.provider(JalsaVioDetectorImpl_Factory.create(drareRiaStatusProvider, globalScopeCoroutineScopeProvider));
    }

    @Override
    public Context getAppContext() {
      // Returned straight from the field; contextProvider wraps the same object.
      return context;
    }

    @Override
    public ServiceConfiguration getServiceConfiguration() {
      return serviceConfiguration;
    }

    @Override
    public InternalConfiguration getInternalConfiguration() {
      // The first call builds the InternalConfiguration, and the Configuration it needs, unless
      // another binding already did.
      return internalConfigurationProvider.get();
    }

    @Override
    public OkHttpClient getBaseOkHttpClient() {
      return baseOkHttpClientOkHttpClientProvider.get();
    }

    @Override
    public SecretsProvider getSecretsProvider() {
      return oneCmtSecretsProviderProvider.get();
    }

    @Override
    public UserManagerInterface getUserManager() {
      // Returns UserManagerOneCmt, not the UserManager binding that NonStartManagerImpl and
      // ConfigTupleFactoryImpl hold.
      return userManagerOneCmtProvider.get();
    }

    @Override
    public DeviceIdProvider getDeviceIdProvider() {
      return deviceIdProviderImplProvider.get();
    }

    @Override
    public CrashSettings getCrashSettings() {
      // The status source behind it is wired through the crash holder chain, which starts from the
      // facade's impact manager.
      return crashSettingsImplProvider.get();
    }

    @Override
    public OneCmtAuthStateChangeNotifier getAuthStateChangeNotifier() {
      return oneCmtAuthStateChangeNotifierImplProvider.get();
    }

    @Override
    public DrareRiaEnabler getDrareRiaEnabler() {
      // The enabler wraps the same Ext object SwitchingTupleSink writes to.
      return drareRiaEnablerImplProvider.get();
    }

    @Override
    public SwitchingTupleSink getSwitchingTupleSink() {
      return switchingTupleSinkProvider.get();
    }

    @Override
    public ServerTimeUpdater getServerTimeUpdater() {
      return serverTimeUpdaterImplProvider.get();
    }

    @Override
    public LogoutDataReset getLogoutDataReset() {
      return drivewellLogoutDataResetImplProvider.get();
    }

    @Override
    public BtScanBootstrapper getBtScanBootstrapper() {
      // Returns whatever SdkModule chose between the BtScan8 and legacy bootstrappers on first
      // use.
      return btScanBootstrapperProvider.get();
    }

    @Override
    public BtScan8ConnectionUtility getBtScan8ConnectionUtility() {
      return btScan8ConnectionUtilityImplProvider.get();
    }

    @Override
    public TagWhitelistLogOnAuthUtility getTagWhitelistLogOnAuthUtility() {
      return tagWhitelistLogOnAuthUtilityImplProvider.get();
    }

    @Override
    public PhoneOnlyWiFiSuppressor getPhoneOnlyWiFiSuppressor() {
      // The suppressor chosen from configuration, the same one the logout reset holds.
      return phoneOnlyWiFiSuppressorProvider.get();
    }

    @Override
    public PhoneOnlyVehicleWiFiDb getPhoneOnlyVehicleWiFiDb() {
      return phoneOnlyVehicleWiFiDbImplProvider.get();
    }

    @Override
    public WiFiConnectionMonitor getWiFiConnectionMonitor() {
      return wiFiConnectionMonitorImplProvider.get();
    }

    @Override
    public WiFiLossBroadcaster getWiFiLossBroadcaster() {
      return wiFiLossBroadcasterImplProvider.get();
    }

    @Override
    public CrashModuleNotifier getCrashModuleNotifier() {
      return crashModuleNotifierImplProvider.get();
    }

    @Override
    public CrashModuleTriggers getCrashModuleTriggers() {
      // Same triggers object CrashModuleNotifierImpl and ImpactManagerAccessorImpl hold.
      return crashModuleTriggersImplProvider.get();
    }

    @Override
    public TelematicsController getTelematicsController() {
      return telematicsControllerImplProvider.get();
    }

    @Override
    public ZenteTraController getZenteTraController() {
      return zenteTraControllerImplProvider.get();
    }

    @Override
    public FgsAssembly getFgsAssembly() {
      return fgsAssemblyImplProvider.get();
    }

    @Override
    public FgsStateRepository getFgsStateRepository() {
      // Same repository that UddFgsManager, DynamicNotification and FgsAssemblyImpl hold.
      return fgsStateRepositoryImplProvider.get();
    }

    @Override
    public DrareRiaConfigFactory getDrareRiaConfigFactory() {
      return drareRiaConfigFactoryImplProvider.get();
    }

    @Override
    public DrareRiaFacade getDrareRia() {
      // Returns the facade itself; the first call anywhere builds it through its two factories.
      return drareRiaFacadeProvider.get();
    }

    @Override
    public RemoteConfigurationSink getRemoteConfigurationSink() {
      // DrivewellSdkConfiguration serves as the RemoteConfigurationSink, so callers get the very
      // object the Bt scan, Fgs and Udd bindings were given.
      return drivewellSdkConfigurationProvider.get();
    }

    @Override
    public DrareRiaUploadConfigProxy getDrareRiaUploadConfigProxy() {
      return drareRiaUploadConfigProxyImplProvider.get();
    }

    @Override
    public DrareRiaSdkConfigRefresher getDrareRiaSdkConfigRefresher() {
      // Returns DrareRiaSdkConfigurationImpl, the object DrareRiaFactoryImpl was built with, typed
      // as a refresher.
      return drareRiaSdkConfigurationImplProvider.get();
    }

    @Override
    public ImpactCoordinator getImpactCoordinator() {
      // Same coordinator that MovementDataRunnerImpl holds.
      return impactCoordinatorImplProvider.get();
    }

    @Override
    public UddCoordinator getUddCoordinator() {
      return uddCoordinatorImplProvider.get();
    }

    @Override
    public MovementUploadCoordinator getMovementUploadCoordinator() {
      return movementUploadCoordinatorImplProvider.get();
    }

    @Override
    public StandbyModeManagerInterface getStandbyModeManager() {
      return standbyModeManagerImplProvider.get();
    }

    @Override
    public FilterEngineInterface getFilterEngine() {
      return filterEngineOneCmtProvider.get();
    }

    @Override
    public com.talvario.sdk.internal.util.LocationEnv getLocationEnv() {
      return locationEnvProvider.get();
    }

    @Override
    public NonStartManagerInterface getNonStartManager() {
      // Same instance DwSuspendedMode and the impact manager accessor hold.
      return nonStartManagerImplProvider.get();
    }

    @Override
    public CountryMonitor getCountryMonitor() {
      return countryMonitorImplProvider.get();
    }

    @Override
    public BatteryMonitorInterface getBatteryMonitor() {
      return batteryMonitorImplProvider.get();
    }

    @Override
    public DeviceEventsManagerInterface getDeviceEventsManager() {
      // Same instance the battery monitor, standby manager and DeviceEventsManager wrapper share.
      return deviceEventsManagerInterfaceProvider.get();
    }

    @Override
    public CmtNotificationManager getCmtNotificationManager() {
      return cmtNotificationManagerImplProvider.get();
    }

    @Override
    public ProfileManager getProfileManager() {
      return profileManagerImplProvider.get();
    }

    @Override
    public ProfileSetter getProfileSetter() {
      return profileSetterProvider.get();
    }

    @Override
    public TagConnectionFlow getTagConnectionFlow() {
      return tagConnectionFlowImplProvider.get();
    }

    @Override
    public TupleWriter getTupleWriter() {
      // The writer every tuple-producing binding in the graph shares.
      return tupleWriterImplProvider.get();
    }

    @Override
    public TripRecordingStateRepository getTripRecordingStateRepository() {
      return tripRecordingStateRepositoryImplProvider.get();
    }

    @Override
    public JalsaVioDetector getJalsaVioDetector() {
      return jalsaVioDetectorImplProvider.get();
    }

    @Override
    public DrareRiaTickFileUploadManagerWrapper getTickFileUploader() {
      // Not scoped: each call asks the facade through the module's static provide method and wraps
      // the result in a new wrapper.
      return DrareRiaTickFileUploadManagerWrapperImpl_Factory.newInstance(DrareRiaModule_Companion_ProvideDrareRiaTickFileUploadManagerFactory.provideDrareRiaTickFileUploadManager(drareRiaFacadeProvider.get()));
    }
  }
}
