package com.talvario.mobilesdk.appstate.tminternal.batteryrestriction

/**
 * A subset of battery optimization modes that we care about for the SDK.
 */
internal enum class BatteryRestrictionState {
    /**
     * We might not have 100% certainty, but the app do not believe that we are currently being
     * optimized by the OS.
     */
    Unoptimized,

    /**
     * For the purposes of the SDK, this is exactly analogous to the "Optimized" mode according to
     * the Android documentation, i.e., we are optimized by the OS but not effectively "restricted"
     * (e.g. by restriction on foreground services when being optimized/running in the background)
     */
    Optimized,

    /**
     * This is not explicitly expressed in Android documentation (which only expresses optimization
     * with Optimized/Unoptimized states), but this state represents when the app has been put in a
     * background "Restricted" mode by the OS.
     */
    BackgroundRestricted
}
