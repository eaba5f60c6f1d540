/*
 * Declares how a crash configuration is produced for the crash component.
 */
package com.talvario.sdk.internal.crash

import com.talvario.mobilesdk.crash.internal.CrashConfiguration

internal interface CmtCrashConfigurationFactory {
    fun create(): CrashConfiguration
}
