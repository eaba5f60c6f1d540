package com.talvario.mobilesdk.crash.api.crashmanagement

import com.talvario.mobilesdk.crash.api.crashmanagement.model.Crash
import kotlinx.coroutines.flow.Flow

/**
 * The crashes the server knows for this driver, newest first, and a way to fetch them again.
 */
public interface CrashManager {
    public val crashes: Flow<List<Crash>>

    public suspend fun refresh()
}
