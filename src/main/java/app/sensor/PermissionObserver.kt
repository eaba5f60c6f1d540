/*
 * Exposes a stream of Boolean values through its one method, observeStatus.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow

interface PermissionObserver {
    fun observeStatus(): Flow<Boolean>
}
