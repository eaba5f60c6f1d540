/*
 * Exposes crash detection status as a Flow that collectors observe over time.
 */
package com.talvario.mobilesdk.crash.internal

import kotlinx.coroutines.flow.Flow

interface CrashDetectionStatusSource {
    val crashDetectionStatus2: Flow<InternalCrashDetectionStatus>
}
