package com.talvario.cmttrips.internal

import com.talvario.cmttrips.api.cache.TripsDeleteUseCase
import com.talvario.cmttrips.internal.cache.database.TripsDatabase
import app.dispatch2.DispatcherProvider2 as DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TripsDeleteUseCaseImpl(
    private val database: TripsDatabase,
    private val dispatchers: DispatcherProvider
) : TripsDeleteUseCase {

    // Clears the database in the background without waiting for it to finish
    override suspend fun deleteTrips() {
        // This scope is not tied to the caller, so cancelling the caller does not stop the clear,
        // and a failure here does not reach the caller.
        CoroutineScope(dispatchers.ioDispatcher).launch {
            database.clearAllTables()
        }
    }
}
