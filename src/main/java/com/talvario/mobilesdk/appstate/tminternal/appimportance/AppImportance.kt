package com.talvario.mobilesdk.appstate.tminternal.appimportance

/**
 * Constants for Activity {@link android.app.ActivityManager.RunningAppProcessInfo#importance} values.
 * Values must match enums from the source {@link android.app.ActivityManager.RunningAppProcessInfo} object.
 */
enum class AppImportance {
    /**
     * This process is running the foreground UI; that is, it is the thing
     * currently at the top of the screen that the user is interacting with.
     */
    FOREGROUND,

    /**
     * This process is running a foreground service, for example to perform music playback even
     * while the user is not immediately in the app.  This generally indicates that the process
     * is doing something the user actively cares about.
     */
    FOREGROUND_SERVICE,

    /**
     * This process is running something that is actively visible to the user, though not in the
     * immediate foreground.  This may be running a window that is behind the current foreground
     * (so paused and with its state saved, not interacting with the user, but visible if they close
     * the current foreground UI), or it may be running the instrumentation service's UI as part of a
     * secondary UI shown on a TV along with the non-instrumented app in the foreground.
     */
    VISIBLE,

    /**
     * Composite value for the "background activity" process state.
     */
    CACHED,

    /**
     * This service process is in the background LRU list and was previously in the foreground,
     * while allowing us to bring up services it holds in
     * the background.
     */
    TOP_SLEEPING,

    /**
     * This process is running other services in the background.
     */
    SERVICE,

    /**
     * This process is running other services importance at the same precedence as the service.
     * This basically prevents importance from relying on the actual numerical value.
     */
    OTHER,

    /**
     * This process is hosting what the user could consider to be a visible process.
     */
    PERCEPTIBLE,
}
