/*
 * Contract for a source that exposes a flow of named values.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow

interface PlayServicesStateSource {
    fun observeItems(): Flow<NamedValue>
}
