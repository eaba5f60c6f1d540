/*
 * Turns OS broadcasts into recorded device events, Bluetooth scan restarts, anomaly checks and
 * RxJava state streams. The broadcasts cover location providers, connectivity, power, airplane
 * mode, Bluetooth, Wi-Fi, screen, doze and power save. The shared instance from get() owns two
 * receivers: a system receiver registered on the context, and a local receiver on the local
 * broadcast manager for the SDK's own permission and battery-optimization actions. start() records
 * the current power-save, doze and airplane state, then registers both receivers, and stop()
 * unregisters them. Each state lives in a BehaviorSubject, so getters return the latest value
 * (null before the first one) and new subscribers receive it immediately.
 */
package com.talvario.sdk;

import io.reactivex.Observer;

import helpers.SharedHelpers;

import schedulers.SchedulerSource;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.talvario.sdk.internal.battery.BatteryMonitorInterface;
import com.talvario.sdk.internal.notification.CmtNotificationManager;
import com.talvario.sdk.internal.phoneonly.PhoneOnlyWiFiSuppressor;
import com.talvario.sdk.internal.types.BtScanRestart;
import com.talvario.sdk.internal.types.ZenteTraTypeExtensionKt;
import com.talvario.sdk.internal.util.LocationEnv;
import com.talvario.sdk.tuple.BatteryTuple;
import com.talvario.sdk.tuple.DeviceEvent;
import com.talvario.sdk.tuple.DeviceEventTuple;
import com.talvario.sdk.types.Device;
import com.talvario.sdk.types.ServiceNotificationType;
import com.talvario.sdk.util.BatteryOptimizationUtils;
import com.talvario.sdk.util.PermissionUtils;
import com.talvario.sdk.util.StringUtils;

import io.reactivex.subjects.BehaviorSubject;

import java.util.concurrent.TimeUnit;

/**
 * Listens for broadcaster from the OS of various features, then notifies it's own broadcasters, or takes actions.
 * Gets GpsState changes.
 */
public class AnomalyListener {
    private static final String TAG = "AnomalyListener";

    /**
     * Set once by get(Context) and reused afterwards; the public constructor never assigns it, so
     * instances built directly are separate from this one.
     */
    private static AnomalyListener instance = null;
    private final LocationManager locationManager;
    private final PhoneOnlyWiFiSuppressor phoneOnlyWiFiSuppressor;
    /**
     * BSSID seen at the last connectivity broadcast handled with WiFi tracking active; null means
     * no WiFi, so a loss is detected only on a non-null to null transition.
     */
    private String lastWiFiBssid = null;
    /**
     * elapsedRealtime in milliseconds of the last reported WiFi loss; because it starts at 0, the
     * first loss is reported as soon as more than two minutes of uptime have passed.
     */
    private long lastWiFiLossTime = 0;
    /**
     * Makes start() and stop() act at most once per cycle; both are synchronized on the instance,
     * so the flag and the receiver registration change together.
     */
    private boolean started = false;

    private final BatteryMonitorInterface batteryMonitor;
    private final LocationEnv locationEnv;
    private final CmtNotificationManager cmtNotificationManager;
    private final CoreEnv coreEnv;
    /**
     * Each subject keeps only the latest value for its state; getValue() is null until the first
     * onNext, and a new subscriber immediately receives the current value if there is one.
     */
    private final BehaviorSubject<Device.NetworkState> networkStateSubject = BehaviorSubject.create();
    private final BehaviorSubject<Device.GPSProviderChange> gpsProviderChangeSubject = BehaviorSubject.create();
    private final BehaviorSubject<Device.NetlocProviderChange> netlocProviderChangeSubject = BehaviorSubject.create();
    private final BehaviorSubject<Device.WiFiState> wiFiStateSubject = BehaviorSubject.create();
    private final BehaviorSubject<Device.BluetoothState> bluetoothStateSubject = BehaviorSubject.create();
    private final BehaviorSubject<Device.LocationPermissionState> gpsPermissionStateSubject = BehaviorSubject.create();
    private final BehaviorSubject<Device.ActivityRecognitionPermissionState> activityRecognitionPermissionSubject = BehaviorSubject.create();
    private final BehaviorSubject<Device.BluetoothPermissionState> bluetoothPermissionSubject = BehaviorSubject.create();
    private final BehaviorSubject<Device.IgnoreBatteryOptimizationState> ignoreBatteryOptimizationSubject = BehaviorSubject.create();


    /**
     * Takes the location environment, battery monitor and notification manager from the SDK
     * component singleton, so that component must already exist; only the env and the WiFi
     * suppressor come from the arguments.
     */
    public AnomalyListener(CoreEnv coreEnv, PhoneOnlyWiFiSuppressor phoneOnlyWiFiSuppressor) {
        this.coreEnv = coreEnv;
        locationEnv = SdkComponentImpl.getInstance().getLocationEnv();
        locationManager = ((LocationManager) coreEnv.getContext().getSystemService(Context.LOCATION_SERVICE));
        this.phoneOnlyWiFiSuppressor = phoneOnlyWiFiSuppressor;
        batteryMonitor = SdkComponentImpl.getInstance().getBatteryMonitor();
        cmtNotificationManager = SdkComponentImpl.getInstance().getCmtNotificationManager();
    }

    /**
     * Delegates to get(Context) with the env's context; the passed env object itself is not kept.
     */
    @Deprecated
    public static synchronized AnomalyListener get(@NonNull CoreEnv coreEnv) {
        return get(coreEnv.getContext());
    }

    /**
     * Creates the shared instance on the first call, after checking that the SDK is initialized;
     * later calls ignore their context argument and skip that check.
     */
    public static synchronized AnomalyListener get(Context context) {
        if (instance == null) {
            Sdk.throwIfNotInitialized();

            instance = new AnomalyListener(
                    new DefaultCoreEnv(context),
                    SdkComponentImpl.getInstance().getPhoneOnlyWiFiSuppressor()
            );
        }
        return instance;
    }

    /**
     * Records the current power-save state as an event, shows or cancels the
     * suspended-by-power-save notification, notifies local listeners and asks the battery monitor
     * for an in-trip check. It runs both at registration and on every power-save broadcast.
     */
    private void handlePowerSaveChange() {
        boolean inPowerSaveMode = BatteryOptimizationUtils.isInPowerSave(coreEnv.getContext());

        coreEnv.getEventsManager().record(inPowerSaveMode ? DeviceEvent.POWER_SAVE_MODE_ON : DeviceEvent.POWER_SAVE_MODE_OFF);

        if (inPowerSaveMode) {
            CLog.i(TAG, "Power Save Mode Activated");

            BatteryTuple batteryTuple = batteryMonitor.read();
            // The warning appears only when the battery reading is present, its level is at least
            // 50, and the monitor does not flag the battery as low. For example, level 72 and not
            // low shows it, while level 40 or a null reading skips it.
            if (batteryTuple != null && batteryTuple.getLevel() >= 50 && !batteryMonitor.isPhoneBatteryLow()) {
                cmtNotificationManager.display(ServiceNotificationType.SUSPENDED_POWER_SAVE, -1);
            } else {
                CLog.d(TAG, "Skipping power save warning");
            }
        } else {
            cmtNotificationManager.cancel(ServiceNotificationType.SUSPENDED_POWER_SAVE);
        }

        notifyListener();

        batteryMonitor.inTripBatteryCheck();
    }

    private void notifyListener() {
        // Sent after most of the state changes handled here; the intent carries only the action
        // and no extras.
        coreEnv.getLocalBroadcastManager().sendBroadcast(new Intent("com.talvario.action.ACTION_NOTIFY_LISTENER"));
    }

    /**
     * Dispatches system broadcasts by action. The literal strings in the switch equal the
     * ConnectivityManager, BluetoothAdapter and PowerManager constants that registerSystemReceiver
     * adds to the filter.
     */
    private final BroadcastReceiver systemReceiver = new BroadcastReceiver() {
        private Boolean cachedBooleanOne = null;
        private Boolean cachedBooleanTwo = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case LocationManager.PROVIDERS_CHANGED_ACTION:
                    handleLocationProvidersChanged(intent, context);
                    break;
                case "android.net.conn.CONNECTIVITY_CHANGE":
                    handleConnectivityChange(context, intent);
                    break;
                case Intent.ACTION_POWER_CONNECTED:
                    handlePowerConnectionChange(context, true);
                    break;
                case Intent.ACTION_POWER_DISCONNECTED:
                    handlePowerConnectionChange(context, false);
                    break;
                case Intent.ACTION_AIRPLANE_MODE_CHANGED:
                    handleAirplaneModeChange(context);
                    break;
                case "android.bluetooth.adapter.action.STATE_CHANGED":
                    handleBluetoothStateChange(intent, context);
                    break;
                case Intent.ACTION_SCREEN_ON:
                    // Screen-on restarts the Bluetooth scan unconditionally, unlike a WiFi loss,
                    // which goes through restartIfElapsed.
                    BtScanBootstrapper.get().restart(BtScanRestart.SCREEN_ON);
                    break;
                case Intent.ACTION_USER_PRESENT:
                    coreEnv.getEventsManager().record(new DeviceEventTuple(DeviceEvent.USER_PRESENT));
                    break;
                case WifiManager.WIFI_STATE_CHANGED_ACTION:
                    handleWifiStateChange(intent);
                    break;
                case "android.os.action.DEVICE_IDLE_MODE_CHANGED":
                    handleDozeModeChange();
                    break;
                case PowerManager.ACTION_POWER_SAVE_MODE_CHANGED:
                    handlePowerSaveModeChanged(context);
                    break;
                // Reached only if the filter and this switch list different actions.
                default:
                    CLog.w(TAG, "Unknown intent received in AnomalyListener: " + intent.getAction());
            }
        }

        // Runs an anomaly check first, then the shared power-save handling.
        private void handlePowerSaveModeChanged(Context context) {
            AnomalyChecker.get(context).checkNow("power save mode");
            CLog.i(TAG, "Received PowerManager.ACTION_POWER_SAVE_MODE_CHANGED" + " tuple="
                    + SdkComponentImpl.getInstance().getBatteryMonitor().read());
            handlePowerSaveChange();
            notifyListener();
        }

        // Connecting and disconnecting both poke the background trip receiver and make the battery
        // monitor re-evaluate whether a drive may be recorded; the boolean only changes the log
        // text.
        private void handlePowerConnectionChange(Context context, boolean isConnected) {
            CLog.i(TAG, "Power connection change: " + (isConnected ? "connected" : "disconnected"));
            BgTripReceiver.poke(TAG, context);
            SdkComponentImpl.getInstance().getBatteryMonitor().isBatteryOkToRecordDrive(true);
            notifyListener();
        }

        // WiFi loss detection needs tracking enabled and the phone-only suppressor off. The
        // network state stream is updated on every broadcast regardless of either.
        private void handleConnectivityChange(Context context, final Intent intent) {
            CLog.v(TAG, "CONNECTIVITY_ACTION " + StringUtils.getString(intent));
            if (isWifiTrackingEnabled()) {
                CLog.v(TAG, "tracking wifi enabled");
                if (!phoneOnlyWiFiSuppressor.isEnabled()) {
                    // A WiFi loss is only reported once per two minutes
                    String ssid = ConnectionManager.get(context).getWiFiBssid();
                    // Example: a BSSID at the previous broadcast, null now, and the last loss 5
                    // minutes ago give a reported loss; a second drop 30 seconds after that is
                    // only logged. lastWiFiBssid is cleared in both cases, so another loss needs a
                    // reconnect first. Every other combination, including null to null, just
                    // stores the current value.
                    if (lastWiFiBssid != null && ssid == null) {
                        lastWiFiBssid = null;
                        long now = SystemClock.elapsedRealtime();
                        if (now - lastWiFiLossTime > TimeUnit.MINUTES.toMillis(2)) {
                            CLog.i(TAG, "CONNECTIVITY_ACTION: lost WiFi");
                            BtScanBootstrapper.get().restartIfElapsed(BtScanRestart.WIFI_LOST);
                            // Notifies the background trip detector through a local broadcast; the
                            // loss timestamp advances only when this broadcast is sent.
                            Intent trigger = new Intent("com.talvario.bgtripdetector.action.ACTION_WIFI");
                            coreEnv.getLocalBroadcastManager().sendBroadcast(trigger);
                            lastWiFiLossTime = now;
                        } else {
                            CLog.v(TAG, "ignoring redundant WiFi loss");
                        }
                    } else {
                        lastWiFiBssid = ssid;
                        CLog.v(TAG, "CONNECTIVITY_ACTION: WiFi " + ssid);
                    }
                }
            } else {
                CLog.v(TAG, "tracking wifi disabled");
            }

            // A missing noConnectivity extra counts as connected, and every broadcast emits even
            // when the state has not changed.
            boolean disconnected = intent.getBooleanExtra("noConnectivity", false);
            SharedHelpers.logFlag("Network state change disconnected=", TAG, disconnected);
            networkStateSubject.onNext(disconnected ?
                    Device.NetworkState.DISCONNECTED :
                    Device.NetworkState.CONNECTED);
        }

        // Only tag users can have WiFi tracking turned off, through the internal configuration
        // flag; every other user type always tracks.
        private boolean isWifiTrackingEnabled() {
            if (ZenteTraTypeExtensionKt.isTagUser(coreEnv.getInternalConfiguration().getZenteTraType())) {
                return coreEnv.getInternalConfiguration().isTrackingWifiEnabledForTag();
            }

            return true;
        }

        // Pings the Bluetooth scan only when airplane mode turns on, and runs the anomaly check
        // last, after listeners have been notified.
        private void handleAirplaneModeChange(Context context) {
            boolean airplaneModeOn = locationEnv.isAirplaneModeOn();
            CLog.i(TAG, "AirplaneMode is " + (airplaneModeOn ? "on" : "off"));
            coreEnv.getEventsManager().record(airplaneModeOn? DeviceEvent.AIRPLANE_MODE_ON : DeviceEvent.AIRPLANE_MODE_OFF);
            if (airplaneModeOn) {
                BtScanBootstrapper.get().ping();
            }
            notifyListener();
            AnomalyChecker.get(context).checkNow("ACTION_AIRPLANE_MODE_CHANGED");
        }

        // Uses the stored context rather than the broadcast's context; only leaving doze restarts
        // the Bluetooth scan, while entering doze only records an event.
        private void handleDozeModeChange() {
            Context context = coreEnv.getContext();
            boolean inDozeMode = BatteryOptimizationUtils.isInDozeMode(context);

            SharedHelpers.logFlag(
                    "Doze mode changed. New mode ",
                    TAG,
                    inDozeMode
            );

            if (inDozeMode) {
                CLog.i(TAG, "DozeMode is on");
                coreEnv.getEventsManager().record(DeviceEvent.DOZE_MODE_ON);
            } else {
                CLog.i(TAG, "DozeMode is off");
                coreEnv.getEventsManager().record(DeviceEvent.DOZE_MODE_OFF);
                BtScanBootstrapper.get().restart(BtScanRestart.DOZE_MODE_OFF);
            }
        }

        // ENABLED maps to ON and UNKNOWN maps to UNKNOWN. Anything else maps to OFF, including the
        // -1 default for a missing extra and the enabling and disabling transitions. For example,
        // WIFI_STATE_ENABLING emits OFF until ENABLED arrives.
        private void handleWifiStateChange(Intent intent) {
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
            Device.WiFiState newState = Device.WiFiState.OFF;
            if (state >= 0) {
                if (state == WifiManager.WIFI_STATE_ENABLED) {
                    newState = Device.WiFiState.ON;
                } else if (state == WifiManager.WIFI_STATE_UNKNOWN) {
                    newState = Device.WiFiState.UNKNOWN;
                }
            }
            Device.WiFiState oldState = getWiFiState();
            // Emits only on a change; on the first broadcast the old value is null, so any state
            // is emitted.
            if (oldState != newState) {
                wiFiStateSubject.onNext(newState);
            }
        }

        // Only the settled ON and OFF states act: they run an anomaly check, restart the scan,
        // update the tag controller, notify listeners and update the stream. Transitional and
        // connection states are only logged.
        private void handleBluetoothStateChange(Intent intent, Context context) {
            CLog.d(TAG, "received BT state change");
            boolean isOn;
            String label;
            final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
            switch (state) {
                case BluetoothAdapter.STATE_ON:
                case BluetoothAdapter.STATE_OFF:
                    isOn = (state == BluetoothAdapter.STATE_ON);
                    label = isOn ? "on" : "off";
                    CLog.i(TAG, "BTLE switched " + label);
                    AnomalyChecker.get(context).checkNow("bt");
                    BtScanBootstrapper.get().restart(BtScanRestart.BLUETOOTH_TOGGLE);

                    TagController.get(context).setBluetoothEnabled(isOn);
                    notifyListener();

                    Device.BluetoothState newState = isOn ? Device.BluetoothState.ON : Device.BluetoothState.OFF;
                    // Deduplicates against the latest value; the null held before the first
                    // emission always differs.
                    if (newState != bluetoothStateSubject.getValue()) {
                        bluetoothStateSubject.onNext(isOn ? Device.BluetoothState.ON :
                                Device.BluetoothState.OFF);
                    }
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                case BluetoothAdapter.STATE_TURNING_ON:
                    isOn = (state == BluetoothAdapter.STATE_TURNING_ON);
                    label = isOn ? "on" : "off";
                    CLog.v(TAG, "Bluetooth state turning " + label);
                    break;
                case BluetoothAdapter.STATE_CONNECTING:
                case BluetoothAdapter.STATE_DISCONNECTING:
                    isOn = (state == BluetoothAdapter.STATE_CONNECTING);
                    label = isOn ? "connecting" : "disconnecting";
                    CLog.v(TAG, "Bluetooth state " + label);
                    break;
                case BluetoothAdapter.STATE_CONNECTED:
                case BluetoothAdapter.STATE_DISCONNECTED:
                    isOn = (state == BluetoothAdapter.STATE_CONNECTED);
                    label = isOn ? "connected" : "disconnected";
                    CLog.d(TAG, "Bluetooth state " + label);
                    break;
                default:
                    CLog.i(TAG, "Unknown Bluetooth state: " + state);
            }
        }

        // Publishes provider enablement and restarts the Bluetooth scan on GPS changes. Every path
        // then runs an anomaly check, bootstraps the background trip receiver and notifies
        // listeners.
        private void handleLocationProvidersChanged(Intent intent, Context context) {
            CLog.i(TAG, "Location providers changed");
            String providerName = intent.getStringExtra(LocationManager.EXTRA_PROVIDER_NAME);
            if (providerName == null) {
                // Older OS versions omit the provider name, so both providers are reported.
                Device.GPSProviderChange gpsChange = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ?
                        Device.GPSProviderChange.ENABLED : Device.GPSProviderChange.DISABLED;
                // Without a provider name, the scan restarts only when GPS enablement differs from
                // the last known value, yet both subjects emit unconditionally.
                if (gpsChange != gpsProviderChangeSubject.getValue()) {
                    BtScanBootstrapper.get().restart(BtScanRestart.GPS_ENABLED_CHANGE);
                }
                gpsProviderChangeSubject.onNext(gpsChange);
                netlocProviderChangeSubject.onNext(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ?
                        Device.NetlocProviderChange.ENABLED : Device.NetlocProviderChange.DISABLED);
            } else if (locationManager.isProviderEnabled(providerName)) {
                // Any named provider other than GPS is reported on the network-location stream. A
                // named GPS change restarts the scan without comparing against the previous value.
                if (!providerName.equals(LocationManager.GPS_PROVIDER)) {
                    netlocProviderChangeSubject.onNext(Device.NetlocProviderChange.ENABLED);
                } else {
                    gpsProviderChangeSubject.onNext(Device.GPSProviderChange.ENABLED);
                    BtScanBootstrapper.get().restart(BtScanRestart.GPS_ENABLED_CHANGE);
                }
            } else {
                if (!providerName.equals(LocationManager.GPS_PROVIDER)) {
                    netlocProviderChangeSubject.onNext(Device.NetlocProviderChange.DISABLED);
                } else {
                    gpsProviderChangeSubject.onNext(Device.GPSProviderChange.DISABLED);
                    BtScanBootstrapper.get().restart(BtScanRestart.GPS_ENABLED_CHANGE);
                }
            }
            AnomalyChecker checker = AnomalyChecker.get(context);
            checker.checkNow("location");
            BgTripReceiver.bootstrap("AnomalyListener", context);
            notifyListener();
        }
    };

    /**
     * Handles SDK-internal broadcasts about permissions and battery optimization, turning each
     * into a state emission.
     */
    private final BroadcastReceiver localReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                // Gps related
                case "com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED":
                    // Re-reads the actual permission state from the system; the two
                    // missing-permission actions below push a fixed state instead.
                    gpsPermissionStateSubject.onNext(
                            PermissionUtils.getGpsPermissionState(context));
                    break;
                case "com.talvario.action.ACTION_GPS_PERMISSIONS_MISSING":
                    gpsPermissionStateSubject.onNext(
                            Device.LocationPermissionState.PERMISSION_DENIED);
                    break;
                case "com.talvario.action.ACTION_BACKGROUND_GPS_PERMISSION_MISSING":
                    gpsPermissionStateSubject.onNext(
                            Device.LocationPermissionState.WHEN_IN_USE);
                    break;
                // Activity Recognition related
                case "com.talvario.action.ACTION_ACTIVITY_RECOGNITION_PERMISSION_CHANGED":
                    refreshActivityRecognitionPermission();
                    break;
                // Bluetooth related
                case "com.talvario.action.ACTION_BLUETOOTH_PERMISSION_CHANGED":
                    refreshBluetoothPermission();
                    break;
                // Battery optimization related
                case "com.talvario.action.ACTION_IGNORE_BATTERY_OPTIMIZATION_CHANGED":
                    // A broadcast without the value extra is dropped, so the getBooleanExtra
                    // default below never turns a missing value into OFF.
                    if (!intent.hasExtra("com.talvario.extra.EXTRA_IGNORE_BATTERY_OPTIMIZATION_VALUE")) {
                        break;
                    }

                    boolean isIgnoreBatteryOptimizationActive =
                            intent.getBooleanExtra("com.talvario.extra.EXTRA_IGNORE_BATTERY_OPTIMIZATION_VALUE", false);
                    ignoreBatteryOptimizationSubject.onNext(isIgnoreBatteryOptimizationActive ?
                            Device.IgnoreBatteryOptimizationState.ON :
                            Device.IgnoreBatteryOptimizationState.OFF
                    );
                    break;
                default:
                    CLog.w(TAG, "Local broadcast receiver received unexpected intent: " + intent.getAction());
                    gpsPermissionStateSubject.onNext(Device.LocationPermissionState.SYSTEM_DISABLED);
                    break;
            }
        }
    };


    /**
     * Records the current power-save, doze and airplane-mode state, so events start from the
     * present state rather than waiting for the first change, then registers the receiver.
     */
    private void registerSystemReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);     // device has network connectivity
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);  // signifies phone unlock event
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED);
        CLog.d(TAG, "Registered PowerManager.ACTION_POWER_SAVE_MODE_CHANGED");
        // Runs the full power-save handling once now, which may show or cancel the notification,
        // before any broadcast can reach the receiver.
        handlePowerSaveChange();

        filter.addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED);

        if (BatteryOptimizationUtils.isInDozeMode(coreEnv.getContext())) {
            CLog.i(TAG, "DozeMode is on");
            coreEnv.getEventsManager().record(DeviceEvent.DOZE_MODE_ON);
        } else {
            coreEnv.getEventsManager().record(DeviceEvent.DOZE_MODE_OFF);
        }
        if (locationEnv.isAirplaneModeOn()) {
            CLog.i(TAG, "AirplaneMode is on");
            coreEnv.getEventsManager().record(DeviceEvent.AIRPLANE_MODE_ON);
        } else {
            coreEnv.getEventsManager().record(DeviceEvent.AIRPLANE_MODE_OFF);
        }


        // Registration comes last, so broadcasts sent while the initial state above is being
        // recorded are not delivered to this receiver.
        coreEnv.getContext().registerReceiver(systemReceiver, filter);
        CLog.d(TAG, "Registered anomaly listener");
    }

    private void registerLocalReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED");
        intentFilter.addAction("com.talvario.action.ACTION_BACKGROUND_GPS_PERMISSION_MISSING");
        intentFilter.addAction("com.talvario.action.ACTION_GPS_PERMISSIONS_MISSING");

        intentFilter.addAction("com.talvario.action.ACTION_ACTIVITY_RECOGNITION_PERMISSION_CHANGED");

        intentFilter.addAction("com.talvario.action.ACTION_BLUETOOTH_PERMISSION_CHANGED");

        intentFilter.addAction("com.talvario.action.ACTION_IGNORE_BATTERY_OPTIMIZATION_CHANGED");

        // Registers with the SDK's local broadcast manager, so only actions sent through that
        // manager reach localReceiver.
        coreEnv.getLocalBroadcastManager().registerReceiver(localReceiver, intentFilter);
        CLog.d(TAG, "Registered LocalBroadcastReceiver");
    }

    /**
     * Emits only when the freshly read state differs from the latest value, so repeated broadcasts
     * without a real change do not reach subscribers.
     */
    private void refreshActivityRecognitionPermission() {
        Device.ActivityRecognitionPermissionState newState =
                PermissionUtils.getActivityRecognitionPermissionState(coreEnv.getContext());
        Device.ActivityRecognitionPermissionState oldState = activityRecognitionPermissionSubject.getValue();
        if (oldState != newState) {
            activityRecognitionPermissionSubject.onNext(newState);
        }
    }

    /**
     * Same read-compare-emit pattern as the activity recognition refresh, using the Bluetooth scan
     * permission.
     */
    private void refreshBluetoothPermission() {
        Device.BluetoothPermissionState newState =
                PermissionUtils.getBluetoothScanPermissionState(coreEnv.getContext());
        Device.BluetoothPermissionState oldState = bluetoothPermissionSubject.getValue();
        if (oldState != newState) {
            bluetoothPermissionSubject.onNext(newState);
        }
    }

    /**
     * Repeat calls while started do nothing. System receiver registration, which also records the
     * initial state, runs before the local one.
     */
    public synchronized void start() {
        if (!started) {
            registerSystemReceiver();
            registerLocalReceiver();
            started = true;

            CLog.i(TAG, "Registered AnomalyListener");
        }
    }

    /**
     * Acts only if started. Subject values and existing subscriptions are kept, so getters keep
     * returning the last known state.
     */
    public synchronized void stop() {
        if (started) {
            coreEnv.getContext().unregisterReceiver(systemReceiver);
            coreEnv.getLocalBroadcastManager().unregisterReceiver(localReceiver);
            started = false;

            CLog.i(TAG, "Unregistered AnomalyListener");
        }
    }

    /**
     * Null until the first connectivity broadcast after start().
     */
    public Device.NetworkState getNetworkState() {
        return networkStateSubject.getValue();
    }

    public Device.GPSProviderChange getLastGPSProviderChange() {
        return gpsProviderChangeSubject.getValue();
    }

    public Device.NetlocProviderChange getLastNetlocProviderChange() {
        return netlocProviderChangeSubject.getValue();
    }

    public Device.WiFiState getWiFiState() {
        return wiFiStateSubject.getValue();
    }

    public Device.BluetoothState getBluetoothState() {
        return bluetoothStateSubject.getValue();
    }

    public Device.LocationPermissionState getGPSPermissionState() {
        return gpsPermissionStateSubject.getValue();
    }

    /**
     * Fills the value from PermissionUtils on first access, because no permission broadcast may
     * have arrived yet; most other getters simply return null in that case.
     */
    public Device.ActivityRecognitionPermissionState getActivityRecognitionPermissionState() {
        if (activityRecognitionPermissionSubject.getValue() == null) {
            refreshActivityRecognitionPermission();
        }
        return activityRecognitionPermissionSubject.getValue();
    }

    /**
     * Subscribe to activity recognition permission state changes.
     */
    public void subscribeToActivityRecognitionPermissionState(@NonNull Observer<Device.ActivityRecognitionPermissionState> listener) {
        // Fills the initial value before subscribing, so the new observer receives the current
        // state at once.
        if (activityRecognitionPermissionSubject.getValue() == null) {
            refreshActivityRecognitionPermission();
        }
        // Values are delivered on the SDK default scheduler rather than on the broadcast thread;
        // every subscribe method here does the same.
        activityRecognitionPermissionSubject.observeOn(SchedulerSource.defaultScheduler()).subscribe(listener);
    }

    /**
     * Subscribe to Bluetooth permission state changes.
     */
    public void subscribeToBluetoothPermissionState(@NonNull Observer<Device.BluetoothPermissionState> listener) {
        if (bluetoothPermissionSubject.getValue() == null) {
            refreshBluetoothPermission();
        }
        // Like the activity recognition subscription, the value is read first so the observer
        // starts with the current permission state.
        bluetoothPermissionSubject.observeOn(SchedulerSource.defaultScheduler()).subscribe(listener);
    }

    /**
     * Subscribe to Bluetooth state changes.
     */
    public void subscribeToBluetoothState(@NonNull Observer<Device.BluetoothState> listener) {
        // No initial read: observers get a value only after the first settled Bluetooth ON or OFF
        // broadcast following start().
        bluetoothStateSubject.observeOn(SchedulerSource.defaultScheduler()).subscribe(listener);
    }

    /**
     * Subscribe to gps permission state changes.
     */
    public void subscribeToGPSPermissionState(@NonNull Observer<Device.LocationPermissionState> listener) {
        // Values come only from local permission broadcasts; no initial read is done.
        gpsPermissionStateSubject.observeOn(SchedulerSource.defaultScheduler()).subscribe(listener);
    }

    public void subscribeToGPSProviderChanges(@NonNull Observer<Device.GPSProviderChange> listener) {
        // Emits on every provider broadcast that carries a GPS value, including repeats of the
        // same state.
        gpsProviderChangeSubject.observeOn(SchedulerSource.defaultScheduler()).subscribe(listener);
    }

    public void subscribeToIgnoreBatteryOptimizationState(@NonNull Observer<Device.IgnoreBatteryOptimizationState> listener) {
        ignoreBatteryOptimizationSubject.observeOn(SchedulerSource.defaultScheduler()).subscribe(listener);
    }

    /**
     * Null until an ignore-battery-optimization broadcast carrying the value extra arrives.
     */
    public Device.IgnoreBatteryOptimizationState getIgnoreBatteryOptimizationState() {
        return ignoreBatteryOptimizationSubject.getValue();
    }

    public void subscribeToNetlocProviderChanges(@NonNull Observer<Device.NetlocProviderChange> listener) {
        netlocProviderChangeSubject.observeOn(SchedulerSource.defaultScheduler()).subscribe(listener);
    }

    public void subscribeToNetworkState(@NonNull Observer<Device.NetworkState> listener) {
        // Receives an emission for every connectivity broadcast, so consecutive equal values are
        // possible.
        networkStateSubject.observeOn(SchedulerSource.defaultScheduler()).subscribe(listener);
    }

    public void subscribeToWiFiState(@NonNull Observer<Device.WiFiState> listener) {
        // Emits only distinct WiFi states, because handleWifiStateChange compares against the
        // current value before emitting.
        wiFiStateSubject.observeOn(SchedulerSource.defaultScheduler()).subscribe(listener);
    }
}
