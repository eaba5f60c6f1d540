/*
 * Exposes the current crash detection status and whether it is eligible.
 */
package com.talvario.sdk.internal.crash.settings

import com.talvario.mobilesdk.crash.internal.CrashDetectionStatus2

internal interface CrashSettings {
    val crashDetectionStatus: CrashDetectionStatus2
    fun isEligible(): Boolean
}
