/*
 * Contract for recording SDK name and version pairs and reading them back as a map.
 */
package com.talvario.mobilesdk.core.internal

interface SdkInfoRegistry {
    fun getSdkInfo() : Map<String, String>

    fun addSdkInfo(sdkName: String, sdkVersion: String)
}
