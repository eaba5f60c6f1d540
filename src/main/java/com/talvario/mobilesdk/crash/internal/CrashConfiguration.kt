/*
 * Holds the crash assist base URL; toString labels it CmtCrashConfiguration.
 */
package com.talvario.mobilesdk.crash.internal

data class CrashConfiguration(val crashAssistBaseUrl: String) {
    override fun toString(): String = "CmtCrashConfiguration(crashAssistBaseUrl=$crashAssistBaseUrl)"
}
