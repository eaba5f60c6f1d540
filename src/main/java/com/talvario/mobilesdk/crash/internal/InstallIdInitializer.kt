/*
 * Clears every table of the crash database whenever the session info becomes null.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.internal.database.CrashDatabase
import com.talvario.mobilesdk.internalcoreapi.internal.SessionInfoProvider
import com.talvario.mobilesdk.util.internal.DefaultCoroutineDispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.withContext

internal class InstallIdInitializer(private val idProvider: SessionInfoProvider,
                                    internal val database: CrashDatabase,
                                    private val dispatchers: DefaultCoroutineDispatchers): CrashInitializer {
    override suspend fun run() {
        // collect suspends until sessionInfos completes, so run does not return while the flow is
        // still emitting; distinctUntilChanged means that consecutive nulls clear the tables only
        // once.
        idProvider.sessionInfos.distinctUntilChanged().collect { sessionInfo ->
            if (sessionInfo == null) {
                // Room's clearAllTables is blocking and rejects the main thread, hence the IO
                // dispatcher.
                withContext(dispatchers.ioDispatcher) {
                    database.clearAllTables()
                }
            }
        }
    }
}
