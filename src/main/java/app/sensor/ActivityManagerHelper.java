/*
 * Asks the ActivityManager for its recorded process start reasons, capped at one entry.
 */
package app.sensor;

import android.app.ActivityManager;

import java.util.List;

public final class ActivityManagerHelper {
    public static List getProcessStartReasons(ActivityManager activityManager) {
        return activityManager.getHistoricalProcessStartReasons(1);
    }
}
