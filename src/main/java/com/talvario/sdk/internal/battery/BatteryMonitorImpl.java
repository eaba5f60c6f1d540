/*
 * Tracks the device battery to decide whether trip recording may run. read() samples the sticky
 * ACTION_BATTERY_CHANGED intent, updates the low-battery flag, recording a device event when it
 * changes, and stores or drops an unplugged reference point in SdkPreferences that
 * getBatteryDrainRate later measures from. isBatteryOkToRecordDrive and inTripBatteryCheck call
 * read, judge the result by plug state, low flag, a minimum level from AppConfiguration and power
 * save, and broadcast it locally. With updateOnly set, changes also record battery events and show
 * or cancel the low-battery notification. The reference-point keys are guarded by batteryLock, and
 * the low flag's setter and getter by the instance monitor.
 */
package com.talvario.sdk.internal.battery;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;

import com.talvario.sdk.AppConfiguration;
import com.talvario.sdk.CLog;
import com.talvario.sdk.Clock;
import com.talvario.sdk.SdkComponentImpl;
import com.talvario.sdk.internal.deviceevents.DeviceEventsManagerInterface;
import com.talvario.sdk.tuple.BatteryTuple;
import com.talvario.sdk.tuple.DeviceEvent;
import com.talvario.sdk.tuple.DeviceEventTuple;
import com.talvario.sdk.types.ServiceNotificationType;
import com.talvario.sdk.util.BatteryOptimizationUtils;
import com.talvario.sdk.util.SdkPreferences;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.HashMap;

public class BatteryMonitorImpl implements BatteryMonitorInterface {

    private final Context appContext;
    private final DeviceEventsManagerInterface deviceEventsManager;

    /**
     * Starts false, so setPhoneBatteryLow(false) records nothing until the flag has first become
     * true.
     */
    private Boolean phoneBatteryLow = false;
    /**
     * Both last-state fields start null so the first updateOnly check always records, notifies and
     * broadcasts.
     */
    private Boolean lastDriveOkState = null;
    private Boolean lastBatteryOkState = null;
    /**
     * Guards the two preference keys so a check-then-write in saveBatteryPoint or
     * discardBatteryPoint can't interleave with another thread's read or write.
     */
    private final Object batteryLock = new Object();
    private static final String TAG = "BatteryMonitor";

    public BatteryMonitorImpl(Context context, DeviceEventsManagerInterface deviceEventsManager) {
        appContext = context.getApplicationContext();
        this.deviceEventsManager = deviceEventsManager;
    }

    public synchronized void setPhoneBatteryLow(boolean newLow) {
        // Records DEVICE_LOW_BATTERY or DEVICE_OKAY_BATTERY only when the value actually changes,
        // so repeated reads don't flood the event log.
        if (phoneBatteryLow == null || newLow != phoneBatteryLow) {
            CLog.i(TAG, "setPhoneBatteryLow " + phoneBatteryLow + "->" + newLow);
            deviceEventsManager.record(new DeviceEventTuple(
                    newLow ? DeviceEvent.DEVICE_LOW_BATTERY : DeviceEvent.DEVICE_OKAY_BATTERY));
            phoneBatteryLow = newLow;
        }
    }

    @Override
    public synchronized boolean isPhoneBatteryLow() {
        return phoneBatteryLow;
    }

    /**
     * Checks in order: no reading allows, any plugged state allows, the low flag blocks, then the
     * level must reach the configured minimum. For example, with a minimum of 20, unplugged at 30
     * and not low gives true, and plugged in at 5 gives true.
     */
    public boolean isBatteryOk(BatteryTuple battery) {
        if (battery == null)
            return true; // don't block if we can't acquire

        if (battery.getPlugged() != 0)
            return true; // charging or full

        if (battery.isLow())
            return false; //lowBattery set by Battery intent always takes precedence

        return battery.getLevel() >= AppConfiguration.getConfiguration().getMinBatteryLevelToStartTrip();
    }

    @Override
    public void discardBatteryPoint() {
        synchronized (batteryLock) {
            int savedLevel = SdkPreferences.get(appContext).getInt("battery_state_since_last_unplugged", -1);
            long savedTimestamp = SdkPreferences.get(appContext).getLong("battery_epoch_timestamp_since_last_unplugged", -1);

            // Removes only when at least one key is present, avoiding a needless preference write.
            if (savedLevel != -1 || savedTimestamp != -1) {
                CLog.di(TAG, "discardBatteryPoint", "Discarding existing battery point at level: " + savedLevel + " at time: " + new Date(savedTimestamp));

                SharedPreferences.Editor editor = SdkPreferences.get(appContext).edit();
                editor.remove("battery_state_since_last_unplugged");
                editor.remove("battery_epoch_timestamp_since_last_unplugged");
                editor.apply();
            }
        }
    }

    @Override
    public double getBatteryDrainRate() {
        // Milliseconds per hour, used to turn a level drop over elapsed milliseconds into percent
        // per hour.
        final BigDecimal EPOCH_RATE_FACTOR = BigDecimal.valueOf(3600000L);
        final int NOT_MEASURING = -1;
        final String tag = "getBatteryDrainRate";

        int batterySinceLastUnplugged;
        long batteryEpochTimestampSinceLastUnplugged;
        synchronized (batteryLock) {
            batterySinceLastUnplugged = SdkPreferences.get(appContext).getInt("battery_state_since_last_unplugged", -1);
            batteryEpochTimestampSinceLastUnplugged = SdkPreferences.get(appContext).getLong("battery_epoch_timestamp_since_last_unplugged", -1);
        }

        if (batterySinceLastUnplugged != -1 && batteryEpochTimestampSinceLastUnplugged != -1) {
            // A reference point younger than one hour gives -1 rather than a noisy rate.
            if (Clock.now() - batteryEpochTimestampSinceLastUnplugged < 3600000L) {
                CLog.di(TAG, tag, "Not enough time passed to calculate battery drain rate");
                return NOT_MEASURING;
            }

            Intent batteryStatus = appContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (batteryStatus == null) {
                CLog.di(TAG, tag, "rate: could not access battery state");
                return NOT_MEASURING;
            }

            int plugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            // Charging raises the level, so no rate is given while plugged in.
            if (plugged == BatteryManager.BATTERY_PLUGGED_AC
                    || plugged == BatteryManager.BATTERY_PLUGGED_USB
                    || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
                CLog.di(TAG, tag,"cannot calculate battery drain rate when plugged in");
                return NOT_MEASURING;
            }

            int currentLevel = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int batteryUsed = currentLevel-batterySinceLastUnplugged;

            double epochTime = Clock.now()-batteryEpochTimestampSinceLastUnplugged;
            // A rising level or a clock that moved backwards since the reference gives -1.
            if (batteryUsed > 0 || epochTime < 0)
                return NOT_MEASURING;

            // For example, saved 80, current 74, 7,200,000 ms later: batteryUsed is -6, so 6 ×
            // 3,600,000 / 7,200,000 = 3.0 percent per hour, then rounded half up to four decimal
            // places.
            double batteryDrainRate = (-batteryUsed*EPOCH_RATE_FACTOR.longValue())/epochTime;
            double roundedBatteryDrainRate = BigDecimal.valueOf(batteryDrainRate).setScale(4, RoundingMode.HALF_UP).doubleValue();
            CLog.di(TAG, tag, "Battery drain rate calculated to be " + roundedBatteryDrainRate);
            return roundedBatteryDrainRate;
        } else {
            CLog.di(TAG, tag, "No valid reference point to calculate drain rate from");
            return NOT_MEASURING;
        }
    }

    @Override
    public void inTripBatteryCheck() {

        BatteryTuple battery = read();
        // A missing reading or a level outside 0 to 100 is logged and nothing is broadcast.
        if (battery == null || battery.getLevel() < 0 || battery.getLevel() > 100) {
            CLog.w(TAG, "ignoring bogus battery changed reading=" + battery);
        } else {

            boolean batteryOk = isBatteryOk(battery);
            // Unlike isBatteryOk, power save mode also stops recording here.
            if (battery.isPowerSave())
                batteryOk = false;

            // Broadcast the new battery status
            CLog.v(TAG, "sending intent: batteryOk=" + batteryOk);
            Intent intent = new Intent("action.ACTION_BATTERY_STATUS");
            intent.putExtra("extra.EXTRA_IS_RECORDING_ACTIVE", batteryOk);
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        }
    }

    @Override
    public boolean isBatteryOkToRecordDrive() {
        return isBatteryOkToRecordDrive(false);
    }

    /**
     * Same as isBatteryOk but ignores the low flag, so only plug state and level decide; its
     * result drives the OKAY_BATTERY and LOW_BATTERY events.
     */
    public boolean isBatteryLevelSufficient(BatteryTuple battery) {
        if(battery == null)
            return true;

        if (battery.getPlugged() != 0)
            return true; // charging or full

        return battery.getLevel() >= AppConfiguration.getConfiguration().getMinBatteryLevelToStartTrip();
    }

    @Override
    public BatteryTuple read() {
        // A null receiver returns the current sticky battery intent without registering anything,
        // or null if there is none.
        Intent batteryStatus = appContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if(batteryStatus == null) {
            CLog.w(TAG, "read: could not access battery state");
            return null;
        }


        // Missing extras default to 0, which reads as level 0 and unplugged.
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int plugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        boolean lowBattery = false;
        boolean oldPhoneBatteryLow = phoneBatteryLow;
        // A level above 15 marks a stored low flag as stale when the intent carries no low extra.
        boolean suspiciousState = level > 15;
        // When the intent reports the low extra it wins, and the setter is called only if it
        // differs from the stored flag.
        if (batteryStatus.hasExtra(BatteryManager.EXTRA_BATTERY_LOW)) {
            lowBattery = batteryStatus.getBooleanExtra(BatteryManager.EXTRA_BATTERY_LOW, false);
            if (oldPhoneBatteryLow != lowBattery) {
                CLog.w(TAG, "Battery intent reported battery_low=" + lowBattery);
                setPhoneBatteryLow(lowBattery);
            }
        } else {
            // For example, stored low true, level 40 and no extra: the flag is cleared and the
            // tuple reports not low; at level 10 the stored true is kept.
            if (oldPhoneBatteryLow && suspiciousState) {
                CLog.w(TAG, "Setting battery_low false. Level=" + level);
                setPhoneBatteryLow(false);
            } else {
                // maintain state when nothing reported, although level must always
                // trump lowBattery if batteryStatus.EXTRA_BATTERY_LOW is not present.
                lowBattery = oldPhoneBatteryLow;
            }
        }

        boolean isInPowerSave = BatteryOptimizationUtils.isInPowerSave(appContext);

        // While plugged in, drop the saved battery point;
        // otherwise save battery state to compute battery drain later
        if (plugged == BatteryManager.BATTERY_PLUGGED_AC
                || plugged == BatteryManager.BATTERY_PLUGGED_USB
                || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS)
        {
            // Plugging in drops the reference point so the next unplug starts a fresh one;
            // unplugged reads keep only the first point saved after unplugging.
            discardBatteryPoint();
        } else {
            saveBatteryPoint(level);
        }

        return new BatteryTuple(level, plugged, lowBattery, isInPowerSave);
    }

    @Override
    public boolean isBatteryOkToRecordDrive(boolean updateOnly) {
        // read also updates the low flag and the reference point as a side effect, even when
        // updateOnly is false.
        BatteryTuple battery = read();
        if (battery == null)
            return true; // don't block if we can't acquire

        boolean batteryLevelSufficient = isBatteryLevelSufficient(battery);
        // With updateOnly, a change in level sufficiency records an OKAY_BATTERY or LOW_BATTERY
        // event carrying the current level.
        if (updateOnly &&
                (lastBatteryOkState == null || lastBatteryOkState != batteryLevelSufficient)) {

            HashMap params = new HashMap<>();
            params.put("level", battery.getLevel());
            deviceEventsManager.record(new DeviceEventTuple(
                    batteryLevelSufficient ? DeviceEvent.OKAY_BATTERY : DeviceEvent.LOW_BATTERY, params));
            lastBatteryOkState = batteryLevelSufficient;
        }

        boolean batteryLevelOk = isBatteryOk(battery);
        boolean batteryOk = batteryLevelOk;
        // Power save turns batteryOk false but leaves batteryLevelOk alone, so the low-battery
        // notification follows only plug state, low flag and level.
        if (batteryOk && battery.isPowerSave())
            batteryOk = false;

        if (updateOnly) {
            // Notification and broadcasts happen only when the decision changes, or on the first
            // call while lastDriveOkState is still null.
            if (lastDriveOkState == null || batteryOk != lastDriveOkState) {
                CLog.i(TAG, "isBatteryOkToRecordDrive " + lastDriveOkState + "->" + batteryOk);

                // update the low battery notification
                if (!batteryLevelOk) {
                    SdkComponentImpl.getInstance().getCmtNotificationManager().display(ServiceNotificationType.SUSPENDED_LOW_BATTERY, -1);
                } else {
                    SdkComponentImpl.getInstance().getCmtNotificationManager().cancel(ServiceNotificationType.SUSPENDED_LOW_BATTERY);
                }

                // Broadcast the new battery status
                Intent intent = new Intent("action.ACTION_BATTERY_STATUS");
                intent.putExtra("extra.EXTRA_IS_RECORDING_ACTIVE", batteryOk);
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
                lastDriveOkState = batteryOk;

                // Notify listeners that recording state changed
                Intent notifyIntent = new Intent("com.talvario.action.ACTION_NOTIFY_LISTENER");
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(notifyIntent);
            }
        }
        // Returned whether or not updateOnly is set; without it, no events, notifications or
        // broadcasts are sent here.
        return batteryOk;
    }

    /**
     * The time is taken before locking, and a point is stored only when none exists, so the
     * earliest unplugged reading stays as the reference.
     */
    private void saveBatteryPoint(int level) {
        long epochTime = Clock.now();
        synchronized (batteryLock) {
            int savedLevel = SdkPreferences.get(appContext).getInt("battery_state_since_last_unplugged", -1);
            long savedTimestamp = SdkPreferences.get(appContext).getLong("battery_epoch_timestamp_since_last_unplugged", -1);

            if (savedLevel == -1 || savedTimestamp == -1) {
                CLog.di(TAG, "saveBatteryPoint", "Saving battery point at " + level + " at time: " + new Date(epochTime));

                SharedPreferences.Editor editor = SdkPreferences.get(appContext).edit();
                editor.putInt("battery_state_since_last_unplugged", level);
                editor.putLong("battery_epoch_timestamp_since_last_unplugged", epochTime);
                editor.apply();
            }
        }
    }

}
