package com.talvario.mobilesdk.crash.api

import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager
import com.talvario.mobilesdk.crash.api.crashtriage.CrashTriageManager
import com.talvario.mobilesdk.crash.api.roadside.RoadsideServiceManager
import com.talvario.mobilesdk.crash.api.settings.CrashSettingsManager
import com.talvario.mobilesdk.crash.internal.CrashHolder

/**
 * Entry point of the crash module once the SDK has initialized it (CrashHolder.init); every getter
 * throws IllegalStateException before that.
 */
public object CmtCrash {
    @JvmStatic
    public fun getCrashManager(): CrashManager = CrashHolder.getInstance().crashManager

    @JvmStatic
    public fun getCrashTriageManager(): CrashTriageManager = CrashHolder.getInstance().crashTriageManager

    @JvmStatic
    public fun getRoadsideServiceManager(): RoadsideServiceManager = CrashHolder.getInstance().roadsideServiceManager

    @JvmStatic
    public fun getCrashSettingsManager(): CrashSettingsManager = CrashHolder.getInstance().crashSettingsManager
}
