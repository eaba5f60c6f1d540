package app.sensor

import kotlinx.coroutines.flow.Flow

/** A source of items as a flow (written from its callers: [PlayServicesAvailabilityMonitor]). */
interface DataSource<T> {
    fun observeItems(): Flow<T>
}
