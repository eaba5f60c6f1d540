package app.sensor

import kotlinx.coroutines.flow.Flow

/**
 * Emits nullable Booleans, so collectors must handle null as well as true and false.
 */
internal interface EnabledFlowSource2 {
    fun enabledFlow(): Flow<Boolean?>
}
