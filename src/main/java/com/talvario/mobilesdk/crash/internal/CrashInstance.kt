/*
 * Exposes the managers of one CrashComponent3 through getters that read the component again on
 * every access, so this class caches nothing and holds no state beyond the component.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager
import com.talvario.mobilesdk.crash.api.crashtriage.CrashTriageManager
import com.talvario.mobilesdk.crash.api.roadside.RoadsideServiceManager
import com.talvario.mobilesdk.crash.api.settings.CrashSettingsManager

/**
 * What CrashHolder.init built: the crash component whose managers wait for the asynchronous
 * initialization before they do their work.
 */
internal class CrashInstance(val component: CrashComponent3) {
    /**
     * Each of the four getters returns whatever the component returns, unchanged and unwrapped.
     */
    val crashManager: CrashManager get() = component.crashManager
    val crashTriageManager: CrashTriageManager get() = component.crashTriageManager
    val roadsideServiceManager: RoadsideServiceManager get() = component.roadsideServiceManager
    val crashSettingsManager: CrashSettingsManager get() = component.crashSettingsManager

    /**
     * Returns the component's crashSettingsInitializer typed as CrashDetectionStatusSource, which
     * is the status source rather than the public settings manager.
     */
    fun crashSettings(): CrashDetectionStatusSource = component.crashSettingsInitializer

    override fun toString(): String = "CrashInstance(component=$component)"
}
