/*
 * Chooses where crash detection status comes from. When crash assist is enabled, the crash
 * component's own settings are used; otherwise a stand-alone source that reports unknown values is
 * used.
 */
package com.talvario.sdk.internal.crash.settings

import com.talvario.mobilesdk.crash.internal.CrashDetectionStatusSource
import com.talvario.mobilesdk.crash.internal.CrashHolder
import com.talvario.sdk.types.ServiceConfiguration

internal class InternalCrashSettingsFactoryImpl(
    private val tmInternalApi: CrashHolder,
    private val serviceConfiguration: ServiceConfiguration
) : InternalCrashSettingsFactory {
    override fun create(): CrashDetectionStatusSource {
        return if (serviceConfiguration.isCrashAssistEnabled) {
            // The same isCrashAssistEnabled check guards CrashHolder.init in
            // CmtCrashFactoryImpl.initCrash.
            tmInternalApi.getInstance().crashSettings()
        } else {
            InternalCrashSettingsWithoutCrashAssist()
        }
    }
}
