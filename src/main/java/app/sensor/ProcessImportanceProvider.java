package app.sensor;

import android.app.ActivityManager;

import com.dratetec.mobilesdk.drareria.internal.e4_2;

public final class ProcessImportanceProvider implements AppImportanceSource {
    @Override
    public final e4_2 getImportance() {
        // Reads this process's importance as reported by the platform.
        ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(runningAppProcessInfo);
        int i = runningAppProcessInfo.importance;
        e4_2 e4_2Var = e4_2.OTHER;
        // These are the platform RunningAppProcessInfo importance values. 325 is the older
        // top-sleeping value, so both it and 150 map to TOP_SLEEPING, and unlisted values map to
        // OTHER.
        switch (i) {
            case 100:
                return e4_2.FOREGROUND;
            case 125:
                return e4_2.FOREGROUND_SERVICE;
            case 150:
                return e4_2.TOP_SLEEPING;
            case 200:
                return e4_2.VISIBLE;
            case 230:
                return e4_2.PERCEPTIBLE;
            case 300:
                return e4_2.SERVICE;
            case 325:
                return e4_2.TOP_SLEEPING;
            case 400:
                return e4_2.CACHED;
            default:
                return e4_2Var;
        }
    }
}
