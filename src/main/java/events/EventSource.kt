/*
 * Read-only view that exposes a stream of Event values to collectors.
 */
package events

import kotlinx.coroutines.flow.Flow

interface EventSource {
    val events: Flow<Event>
}
