/*
 * Exposes the core SDK info registry as DrareRia metadata: each read calls getSdkInfo again, and
 * putMetadata records a name-version pair there.
 */
package com.talvario.sdk.internal.onecmt

import com.talvario.mobilesdk.core.internal.SdkInfoRegistry
import drareria.DrareRiaMetadata

class DrareRiaSdkVersionsImpl(
    private val coreSdkVersions: SdkInfoRegistry
) : DrareRiaMetadata {
    override val metadata: Map<String, String>
        get() = coreSdkVersions.getSdkInfo()

    override fun putMetadata(
        sdkName: String,
        sdkVersion: String
    ) {
        coreSdkVersions.addSdkInfo(sdkName, sdkVersion)
    }
}
