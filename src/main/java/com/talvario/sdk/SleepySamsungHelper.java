package com.talvario.sdk;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Where the app sends the user to keep drives recording while the device saves power: the
 * battery-saver settings. Written from its one caller (the power-save device state).
 */
public class SleepySamsungHelper {

    public static SleepySamsungHelper get(Context context) {
        return new SleepySamsungHelper();
    }

    public Intent getBatterySettingsIntent() {
        return new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS);
    }
}
