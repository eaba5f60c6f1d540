/*
 * Reports how important the current process is to Android. It reads ActivityManager's memory state
 * for this process and maps the numeric importance level to an AppImportance value.
 */
package app.sensor;

import android.app.ActivityManager;

import com.talvario.mobilesdk.appstate.tminternal.appimportance.AppImportance;

public final class ProcessImportanceProvider implements AppImportanceSource {
    @Override
    public final AppImportance getImportance() {
        ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(runningAppProcessInfo);
        int i = runningAppProcessInfo.importance;
        AppImportance importanceVar = AppImportance.OTHER;
        // The numbers are ActivityManager importance levels. Both 150 and 325 map to TOP_SLEEPING,
        // and any level not listed here gives OTHER.
        switch (i) {
            case 100:
                return AppImportance.FOREGROUND;
            case 125:
                return AppImportance.FOREGROUND_SERVICE;
            case 150:
                return AppImportance.TOP_SLEEPING;
            case 200:
                return AppImportance.VISIBLE;
            case 230:
                return AppImportance.PERCEPTIBLE;
            case 300:
                return AppImportance.SERVICE;
            case 325:
                return AppImportance.TOP_SLEEPING;
            case 400:
                return AppImportance.CACHED;
            default:
                return importanceVar;
        }
    }
}
