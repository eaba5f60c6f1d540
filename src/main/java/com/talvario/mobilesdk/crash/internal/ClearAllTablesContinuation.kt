package com.talvario.mobilesdk.crash.internal

import kotlinx.coroutines.CoroutineScope

internal class ClearAllTablesContinuation(
    private val database: InstallIdInitializer
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is unused; this empties every table in the initializer's database.
     */
    override suspend operator fun invoke(p1: CoroutineScope) {
        database.database.clearAllTables()
    }
}
