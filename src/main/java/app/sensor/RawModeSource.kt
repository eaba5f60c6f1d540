/*
 * Exposes an enabled state as a flow of nullable booleans.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow

internal interface RawModeSource {
    fun enabledFlow(): Flow<Boolean?>
}
