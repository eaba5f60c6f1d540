/*
 * Contract for a nullable recording state that can be read, observed as a flow, updated and reset.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.RecordingState
import kotlinx.coroutines.flow.Flow

interface ModelState{
        val state:RecordingState?
        val stateFlow:Flow<RecordingState?>
        val isActive:Boolean
        suspend fun reset()
        suspend fun updateState(newState:RecordingState?)
}
