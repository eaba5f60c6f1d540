/*
 * Builds a client identifier of the form "app/android/sdk", taking the configured application
 * version or else the IdProvider id, and the registry's "c-sdk" entry or else the injected version
 * name.
 */
package com.talvario.mobilesdk.core.internal.util

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration
import com.talvario.mobilesdk.core.internal.IdProvider
import com.talvario.mobilesdk.core.internal.SdkIdentifier
import com.talvario.mobilesdk.core.internal.SdkInfoRegistry
import com.talvario.mobilesdk.core.internal.ServiceMarker

internal class UserAgentProvider(
    private val configuration: CmtCoreConfiguration,
    @ServiceMarker private val sdkVersionName: String,
    private val packageInfo: IdProvider,
    private val sdkVersions: SdkInfoRegistry,
) : SdkIdentifier {

    /**
     * Computed once on first read, so later registry or configuration changes are not seen; for
     * example, null version, id "x", no entry and "2.1" give "x/android/2.1".
     */
    override val identifier: String by lazy {
        "${configuration.applicationVersion ?: packageInfo.id}/android/${sdkVersions.getSdkInfo()["c-sdk"] ?: sdkVersionName}"
    }

    private companion object
}
