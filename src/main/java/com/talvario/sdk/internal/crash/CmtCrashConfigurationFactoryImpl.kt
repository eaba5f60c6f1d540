/*
 * Builds the crash configuration from the service configuration, so the crash assist base URL is
 * the same endpoint the rest of the SDK is configured with.
 */
package com.talvario.sdk.internal.crash

import com.talvario.mobilesdk.crash.internal.CrashConfiguration
import com.talvario.sdk.types.ServiceConfiguration

internal class CmtCrashConfigurationFactoryImpl(
    private val serviceConfiguration: ServiceConfiguration
) : CmtCrashConfigurationFactory {
    override fun create(): CrashConfiguration {
        return CrashConfiguration(
            crashAssistBaseUrl = serviceConfiguration.endpoint,
        )
    }
}
