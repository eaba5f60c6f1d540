package com.talvario.cmttrips.internal

import com.talvario.cmttrips.api.cache.TripsDeleteUseCase
import com.talvario.cmttrips.internal.cache.database.TripsDatabase
import app.dispatch2.DispatcherProvider2 as DispatcherProvider
import kotlinx.coroutines.withContext

internal class TripsDeleteUseCaseImpl(
    private val database: TripsDatabase,
    private val dispatchers: DispatcherProvider
) : TripsDeleteUseCase {

    // Clears the database on the IO dispatcher and waits for it to finish
    override suspend fun deleteTrips() {
        // This runs in the caller's coroutine, so cancelling the caller stops the clear,
        // and a failure here reaches the caller.
        withContext(dispatchers.ioDispatcher) {
            database.clearAllTables()
        }
    }
}
