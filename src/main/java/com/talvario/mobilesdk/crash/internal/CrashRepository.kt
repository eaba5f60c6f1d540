/*
 * Declares access to stored crashes, which can be refreshed, observed as internal or public
 * models, or looked up by id.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.crashmanagement.model.Crash
import kotlinx.coroutines.flow.Flow

internal interface CrashRepository {
    suspend fun refresh()
    fun observeInternalCrashes(): Flow<List<InternalCrash>>
    val crashes: Flow<List<Crash>>
    suspend fun getCrash(crashId: String): InternalCrash?
}
