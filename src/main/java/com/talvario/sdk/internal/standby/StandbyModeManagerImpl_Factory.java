/*
 * Builds StandbyModeManagerImpl for the dependency graph from ten providers, one for each
 * constructor argument. The providers are stored when the factory is made and resolved only inside
 * get(). get() passes their values through newInstance to the constructor in the same order. No
 * instance is cached, so each get() builds a separate manager holding whatever objects the
 * providers returned at that moment.
 */
package com.talvario.sdk.internal.standby;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.talvario.sdk.TelematicsController;
import com.talvario.sdk.internal.deviceevents.DeviceEventsManagerInterface;
import com.talvario.sdk.internal.zentetra.BgTripReceiverInterface;
import com.talvario.sdk.internal.notification.CmtNotificationManager;
import com.talvario.sdk.internal.telematics.TripRecordingStateRepository;
import com.talvario.sdk.types.Configuration;

public final class StandbyModeManagerImpl_Factory implements Factory<StandbyModeManagerImpl> {
  /**
   * Providers are held instead of their values, so dependencies are resolved at get() time rather
   * than when the factory is constructed.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CmtNotificationManager> notificationManagerProvider;

  private final Provider<Configuration> configurationProvider;

  private final Provider<DeviceEventsManagerInterface> deviceEventsManagerProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  /**
   * The value from this provider is not checked here; StandbyModeManagerImpl handles a null
   * AlarmManager itself by logging an error in scheduleAlarm and skipping the alarm.
   */
  private final Provider<AlarmManager> alarmManagerProvider;

  private final Provider<BgTripReceiverInterface> bgTripReceiverProvider;

  private final Provider<TripRecordingStateRepository> tripRecordingStateRepositoryProvider;

  private final Provider<TelematicsController> telematicsControllerProvider;

  /**
   * Each of the ten providers is stored as given, with no null checks, so a null provider surfaces
   * only when get() calls it.
   */
  public StandbyModeManagerImpl_Factory(Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CmtNotificationManager> notificationManagerProvider,
      Provider<Configuration> configurationProvider,
      Provider<DeviceEventsManagerInterface> deviceEventsManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<AlarmManager> alarmManagerProvider,
      Provider<BgTripReceiverInterface> bgTripReceiverProvider,
      Provider<TripRecordingStateRepository> tripRecordingStateRepositoryProvider,
      Provider<TelematicsController> telematicsControllerProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.configurationProvider = configurationProvider;
    this.deviceEventsManagerProvider = deviceEventsManagerProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    this.alarmManagerProvider = alarmManagerProvider;
    this.bgTripReceiverProvider = bgTripReceiverProvider;
    this.tripRecordingStateRepositoryProvider = tripRecordingStateRepositoryProvider;
    this.telematicsControllerProvider = telematicsControllerProvider;
  }

  /**
   * Takes the same ten providers in the same order as the constructor and simply forwards them to
   * it.
   */
  public static StandbyModeManagerImpl_Factory create(Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CmtNotificationManager> notificationManagerProvider,
      Provider<Configuration> configurationProvider,
      Provider<DeviceEventsManagerInterface> deviceEventsManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<AlarmManager> alarmManagerProvider,
      Provider<BgTripReceiverInterface> bgTripReceiverProvider,
      Provider<TripRecordingStateRepository> tripRecordingStateRepositoryProvider,
      Provider<TelematicsController> telematicsControllerProvider) {
    return new StandbyModeManagerImpl_Factory(contextProvider, preferencesProvider, notificationManagerProvider, configurationProvider, deviceEventsManagerProvider, localBroadcastManagerProvider, alarmManagerProvider, bgTripReceiverProvider, tripRecordingStateRepositoryProvider, telematicsControllerProvider);
  }

  /**
   * Builds the manager straight from resolved values, with no providers involved; get() delegates
   * here, so both routes construct it identically.
   */
  public static StandbyModeManagerImpl newInstance(Context context,
      SharedPreferences preferences, CmtNotificationManager notificationManager,
      Configuration configuration, DeviceEventsManagerInterface deviceEventsManager,
      LocalBroadcastManager localBroadcastManager, AlarmManager alarmManager,
      BgTripReceiverInterface bgTripReceiver,
      TripRecordingStateRepository tripRecordingStateRepository,
      TelematicsController telematicsController) {
    return new StandbyModeManagerImpl(context, preferences, notificationManager, configuration, deviceEventsManager, localBroadcastManager, alarmManager, bgTripReceiver, tripRecordingStateRepository, telematicsController);
  }

  /**
   * Resolves the ten providers left to right in constructor order and then builds a new
   * StandbyModeManagerImpl, so two calls give two distinct managers.
   */
  @Override
  public StandbyModeManagerImpl get() {
    return newInstance(contextProvider.get(), preferencesProvider.get(), notificationManagerProvider.get(), configurationProvider.get(), deviceEventsManagerProvider.get(), localBroadcastManagerProvider.get(), alarmManagerProvider.get(), bgTripReceiverProvider.get(), tripRecordingStateRepositoryProvider.get(), telematicsControllerProvider.get());
  }
}
