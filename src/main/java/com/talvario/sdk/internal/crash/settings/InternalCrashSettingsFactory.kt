/*
 * Single-method factory that supplies the source of crash detection status.
 */
package com.talvario.sdk.internal.crash.settings

import com.talvario.mobilesdk.crash.internal.CrashDetectionStatusSource

internal fun interface InternalCrashSettingsFactory {
    fun create(): CrashDetectionStatusSource
}
