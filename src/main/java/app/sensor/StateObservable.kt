package app.sensor

import kotlinx.coroutines.flow.Flow

/** The session state and events (written from `SessionStateStore` and `StateHolder`, which implement it). */
interface StateObservable {
    val state: Flow<Map<String, Any?>>

    val events: Flow<String>
}
