/*
 * Reads the app's runtime permissions and the system location switches at the moment of each call,
 * keeping nothing between calls. Each permission check goes through granted, and the getters fold
 * one or two checks into the Device enums the SDK reports. A permission that an older Android
 * version lacks counts as granted there.
 */
package com.talvario.sdk.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

import com.talvario.sdk.types.Device;

/**
 * What the SDK may use now: the granted runtime permissions and whether location is on.
 */
public final class PermissionUtils {
    private PermissionUtils() {}

    private static boolean granted(Context context, String permission) {
        // Any answer other than PERMISSION_GRANTED counts as not granted.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Fine or coarse location. */
    public static boolean hasMinimalGpsPermission(Context context) {
        // Coarse location alone is enough here, unlike hasFullNetLocPermissions, which needs fine
        // location.
        return granted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || granted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Fine location and, from Android 10, background location. */
    public static boolean hasFullNetLocPermissions(Context context) {
        boolean fine = granted(context, Manifest.permission.ACCESS_FINE_LOCATION);
        // Before Android 10 there is no separate background permission, so fine location alone
        // suffices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return fine && granted(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }
        return fine;
    }

    public static boolean hasAccessWiFiStatePermission(Context context) {
        return granted(context, Manifest.permission.ACCESS_WIFI_STATE);
    }

    public static Device.LocationPermissionState getGpsPermissionState(Context context) {
        // The checks run in this order. Without foreground location the result is
        // PERMISSION_DENIED. On Android 10 and later, foreground without background location gives
        // WHEN_IN_USE. For example, coarse location alone on Android 9 gives ALWAYS.
        if (!hasMinimalGpsPermission(context)) {
            return Device.LocationPermissionState.PERMISSION_DENIED;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && !granted(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            return Device.LocationPermissionState.WHEN_IN_USE;
        }
        return Device.LocationPermissionState.ALWAYS;
    }

    public static Device.ActivityRecognitionPermissionState getActivityRecognitionPermissionState(Context context) {
        // ACTIVITY_RECOGNITION is checked only from Android 10; older versions report GRANTED.
        boolean ok = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                || granted(context, Manifest.permission.ACTIVITY_RECOGNITION);
        return ok ? Device.ActivityRecognitionPermissionState.GRANTED : Device.ActivityRecognitionPermissionState.DENIED;
    }

    public static Device.BluetoothPermissionState getBluetoothScanPermissionState(Context context) {
        // The same pattern applies from Android 12 for BLUETOOTH_SCAN.
        boolean ok = Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || granted(context, Manifest.permission.BLUETOOTH_SCAN);
        return ok ? Device.BluetoothPermissionState.GRANTED : Device.BluetoothPermissionState.DENIED;
    }

    public static Device.NotificationPermissionState getNotificationPermissionState(Context context) {
        // The same pattern applies from Android 13 for POST_NOTIFICATIONS.
        boolean ok = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                || granted(context, Manifest.permission.POST_NOTIFICATIONS);
        return ok ? Device.NotificationPermissionState.GRANTED : Device.NotificationPermissionState.DENIED;
    }

    /** Location is switched on in the system settings. */
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing location service reads as off rather than throwing.
        return manager != null && LocationManagerCompat.isLocationEnabled(manager);
    }

    /** The GPS provider is on. */
    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so this can be false while isLocationEnabled is true,
        // for example when only network location is on.
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
