/*
 * Starts retry delays at 20,000 ms and caps them at 128,000 ms for the crash-module refresh in
 * CrashModuleNotifierImpl.
 */
package com.talvario.sdk.internal.impact

import com.talvario.mobilesdk.util.internal.RetryConfiguration
import java.util.concurrent.TimeUnit

internal class ImpactReporterRetryConfiguration :
    RetryConfiguration(
        initialDelayMillis = TimeUnit.SECONDS.toMillis(20),
        maxDelayMillis = TimeUnit.SECONDS.toMillis(128)
    )
