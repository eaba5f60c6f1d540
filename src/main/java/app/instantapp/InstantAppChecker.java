/*
 * Reports whether this app runs as an instant app, caching the PackageManager answer per
 * application context so repeat calls on the same context skip the query.
 */
package app.instantapp;

import android.content.Context;

import androidx.annotation.NonNull;

public final class InstantAppChecker {
    public static Boolean instantAppCache;
    public static Context appContext;

    // The result is cached for the application context it was computed for.
    public static synchronized boolean isInstantApp2(@NonNull Context context) {
        context = context.getApplicationContext();
        if (appContext != null && instantAppCache != null && appContext == context) {
            return instantAppCache.booleanValue();
        }
        // Cleared before the query so that, if isInstantApp throws, a stale value is not served;
        // the next call finds the cache null and runs the check again.
        instantAppCache = null;
        instantAppCache = Boolean.valueOf(context.getPackageManager().isInstantApp());
        appContext = context;
        return instantAppCache.booleanValue();
    }
}
