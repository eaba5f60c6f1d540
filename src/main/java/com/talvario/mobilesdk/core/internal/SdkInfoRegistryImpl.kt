/*
 * Keeps SDK names mapped to versions in memory; adding an existing name replaces its version.
 */
package com.talvario.mobilesdk.core.internal

// Plain map, not synchronized.
class SdkInfoRegistryImpl : SdkInfoRegistry {
    private val sdkInfo = mutableMapOf<String, String>()

    override fun getSdkInfo(): Map<String, String> = sdkInfo


    override fun addSdkInfo(sdkName: String, sdkVersion: String) {
        sdkInfo[sdkName] = sdkVersion
    }
}
