/*
 * Sets out an internal contract with a suspending start and a Flow of WalkingState events.
 */
package app.sensor


import com.dratetec.mobilesdk.drareria.internal.WalkingState
import kotlinx.coroutines.flow.Flow

internal interface WakeupGeofencePlanter {

    suspend fun start()

    fun observeEvents(): Flow<WalkingState>
}
