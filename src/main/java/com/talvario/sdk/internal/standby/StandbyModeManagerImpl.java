/*
 * Runs a timed standby mode whose state is one SharedPreferences long holding the end time in
 * wall-clock milliseconds; standby is on while that key exists. setStandbyMinutes with a positive
 * value stores the end time, shows the STANDBY_MODE notification, sets an alarm that broadcasts
 * ACTION_STANDBY_MODE_ENDED to StandbyModeReceiver, and stops a phone-only trip in progress. Zero
 * or less removes the key, notification and alarm. recordExit is the automatic exit, and
 * clearMissedAlarms ends standby whose alarm time has passed. Entering and leaving standby record
 * STANDBY_ON or STANDBY_OFF device events and send a local ACTION_NOTIFY_LISTENER broadcast.
 */
package com.talvario.sdk.internal.standby;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;


import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.talvario.sdk.CLog;
import com.talvario.sdk.Clock;
import com.talvario.sdk.StandbyModeReceiver;
import com.talvario.sdk.TelematicsCommand;
import com.talvario.sdk.TelematicsController;
import com.talvario.sdk.internal.deviceevents.DeviceEventsManagerInterface;
import com.talvario.sdk.internal.zentetra.BgTripReceiverInterface;
import com.talvario.sdk.internal.notification.CmtNotificationManager;
import com.talvario.sdk.internal.telematics.TripRecordingStateRepository;
import com.talvario.sdk.tuple.DeviceEvent;
import com.talvario.sdk.tuple.DeviceEventTuple;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.ZenteTraType;
import com.talvario.sdk.types.ServiceNotificationType;

import java.util.HashMap;
import java.util.Map;

public class StandbyModeManagerImpl implements StandbyModeManagerInterface {
    private final Context context;
    private final SharedPreferences preferences;
    private final CmtNotificationManager notificationManager;
    private final Configuration configuration;
    private final DeviceEventsManagerInterface deviceEventsManager;
    private final LocalBroadcastManager localBroadcastManager;
    private final AlarmManager alarmManager;
    private final BgTripReceiverInterface bgTripReceiver;
    private final TripRecordingStateRepository tripRecordingStateRepository;
    private final TelematicsController telematicsController;

    public StandbyModeManagerImpl(Context context, SharedPreferences preferences,
                                  CmtNotificationManager notificationManager, Configuration configuration,
                                  DeviceEventsManagerInterface deviceEventsManager, LocalBroadcastManager localBroadcastManager,
                                  AlarmManager alarmManager, BgTripReceiverInterface bgTripReceiver,
                                  TripRecordingStateRepository tripRecordingStateRepository, TelematicsController telematicsController) {
        this.context = context;
        this.preferences = preferences;
        this.notificationManager = notificationManager;
        this.configuration = configuration;
        this.deviceEventsManager = deviceEventsManager;
        this.localBroadcastManager = localBroadcastManager;
        this.alarmManager = alarmManager;
        this.bgTripReceiver = bgTripReceiver;
        this.tripRecordingStateRepository = tripRecordingStateRepository;
        this.telematicsController = telematicsController;
    }

    @Override
    public void clearMissedAlarms() {

        long standbyEndTime = getStandbyEndTime();
        long now = System.currentTimeMillis();
        // Acts only when an end time is stored and lies more than 10,000 ms behind now, so an
        // alarm running a few seconds late is not treated as missed. Example: end 1,000,000 and
        // now 1,015,000 give 1,005,000 > 1,000,000, so standby ends; at now 1,008,000 it stays.
        if (standbyEndTime > 0 && now - 10_000 > standbyEndTime) {
            CLog.w("StandbyModeManager",
                    new StringBuilder("Missed our wakeup alarm was=").append(standbyEndTime).append(" now=").append(now).toString()
            );
            // Ends standby through the manual path, so this records STANDBY_OFF with method manual
            // and cancels the alarm.
            setStandbyMinutes(0);
        }
    }

    @Override
    public void deregisterDevice() {
        CLog.d("StandbyModeManager", "deregisterDevice");
        // Cancels only the pending alarm; the stored end time and the notification stay, so
        // isInStandby can still return true afterwards.
        scheduleAlarm(0); // if 0, cancel the alarm if any
    }

    @Override
    public long getStandbyEndTime() {
        return preferences.getLong("com.talvario.drivewell.PREF_STANDBY_END_TIME", 0L);
    }

    @Override
    public boolean isInStandby() {
        // Tests whether the key is present, not its value, so an end time already in the past
        // still counts as standby until the key is removed.
        return preferences.contains("com.talvario.drivewell.PREF_STANDBY_END_TIME");
    }

    @Override
    public void recordExit() {
        long now = System.currentTimeMillis();
        long supposedToExitAt = preferences.getLong("com.talvario.drivewell.PREF_STANDBY_END_TIME", 0);
        CLog.i("StandbyModeManager", new StringBuilder("exiting standby mode at ").append(now).append(", supposed to exit at ").append(supposedToExitAt).toString());
        // Only a warning is logged: the exit still runs in full, removing the key and recording
        // STANDBY_OFF with method automatic.
        if (supposedToExitAt == 0) {
            CLog.w("StandbyModeManager", "recordExit: did not think we were in standby mode");
        }
        preferences.edit().remove("com.talvario.drivewell.PREF_STANDBY_END_TIME").apply();
        DeviceEventTuple deviceEventTuple = createDeviceEventTuple(DeviceEvent.STANDBY_OFF, "automatic", null);
        deviceEventsManager.record(deviceEventTuple);

        notificationManager.cancel(ServiceNotificationType.STANDBY_MODE);
        localBroadcastManager.sendBroadcast(new Intent("com.talvario.action.ACTION_NOTIFY_LISTENER"));
    }

    @Override
    public void setStandbyMinutes(int minutes) {
        CLog.i("StandbyModeManager", "setStandbyMinutes duration=" + minutes);
        DeviceEventTuple deviceEventTuple = null;
        if (minutes > 0) {
            // The long literal promotes the product to long, so large minute counts cannot
            // overflow int; 30 minutes gives now + 1,800,000.
            long endTime = Clock.now() + minutes * 60_000L;
            preferences.edit().putLong("com.talvario.drivewell.PREF_STANDBY_END_TIME", endTime).apply();
            notificationManager.display(ServiceNotificationType.STANDBY_MODE, minutes);
            // A later call with another duration replaces the old alarm, because scheduleAlarm
            // cancels the matching PendingIntent first.
            scheduleAlarm(endTime);
            // A trip in progress is stopped only under the PHONE_ONLY drive detector; with any
            // other type it keeps recording and a warning is logged.
            if (tripRecordingStateRepository.isInDrive()) {
                ZenteTraType zenteTraType = configuration.getActiveZenteTra();
                if (zenteTraType == ZenteTraType.PHONE_ONLY) {
                    telematicsController.stop(TelematicsCommand.Stop.StandbyStop.INSTANCE);
                } else {
                    CLog.w("StandbyModeManager", "setStandbyMinutes not ending trip because "+ zenteTraType + " drive detector");
                }
            }
            deviceEventTuple = createDeviceEventTuple(DeviceEvent.STANDBY_ON, "manual", endTime);
        } else {
            // STANDBY_OFF is recorded only if standby was on, so repeated calls with 0 add no
            // events, while the notification and alarm are cleared in either case.
            if (preferences.contains("com.talvario.drivewell.PREF_STANDBY_END_TIME")) {
                preferences.edit().remove("com.talvario.drivewell.PREF_STANDBY_END_TIME").apply();
                deviceEventTuple = createDeviceEventTuple(DeviceEvent.STANDBY_OFF, "manual", null);
            }
            notificationManager.cancel(ServiceNotificationType.STANDBY_MODE);
            scheduleAlarm(0); // if 0, cancel the alarm if any
        }
        if (deviceEventTuple != null) {
            deviceEventsManager.record(deviceEventTuple);
        }

        bgTripReceiver.bootstrap("StandbyModeManager", context);
        localBroadcastManager.sendBroadcast(new Intent("com.talvario.action.ACTION_NOTIFY_LISTENER"));
    }

    /**
     * With a null AlarmManager, only an error is logged, and no alarm is set or cancelled.
     */
    private void scheduleAlarm(long endTime) {
        if (alarmManager == null) {
            CLog.e("StandbyModeManager", "Alarm manager does not exist");
            return;
        }
        Intent intent = new Intent(context, StandbyModeReceiver.class);
        intent.setAction("com.talvario.action.ACTION_STANDBY_MODE_ENDED");

        // The same context, request code 0 and action on each call give the same PendingIntent
        // identity, which is what lets cancel remove an alarm set by an earlier call.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
        alarmManager.cancel(pi);
        if (endTime > 0) {
            CLog.i("StandbyModeManager", "setAlarm for " + endTime);
            // RTC does not wake the device, so a sleeping device receives the broadcast late,
            // which is the kind of lateness clearMissedAlarms checks for.
            alarmManager.set(AlarmManager.RTC, endTime, pi);
        } else {
            CLog.i("StandbyModeManager", "cleared alarm (if one existed)");
        }
    }

    /**
     * method is always set and end_ts only for a non-null end time, so STANDBY_OFF payloads carry
     * just the method.
     */
    public DeviceEventTuple createDeviceEventTuple(DeviceEvent event, String method, Long endTime) {
        Map<String, Object> data = new HashMap<>();
        data.put("method", method);
        if (endTime != null) {
            data.put("end_ts", endTime);
        }
        return new DeviceEventTuple(event, data);
    }
}
