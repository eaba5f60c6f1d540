/*
 * Exposes the crash repository as a CrashManager. It passes crashes and refresh straight through
 * without caching or mapping.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager
import com.talvario.mobilesdk.crash.api.crashmanagement.model.Crash
import kotlinx.coroutines.flow.Flow

internal class RepositoryCrashManager(
    private val crashRepository: CrashRepository,
) : CrashManager {

    override val crashes: Flow<List<Crash>> = crashRepository.crashes

    override suspend fun refresh() {
        crashRepository.refresh()
    }
}
