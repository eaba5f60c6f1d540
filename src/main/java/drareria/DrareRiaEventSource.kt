/*
 * Exposes events as a Flow of string-keyed maps with nullable values.
 */
package drareria

import kotlinx.coroutines.flow.Flow

interface DrareRiaEventSource {
        val events: Flow<Map<String, Any?>>
}
