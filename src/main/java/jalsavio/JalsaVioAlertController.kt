/*
 * Suspending switch and sample playback for JalsaVio alerts, with the switch state observed as a
 * Flow.
 */
package jalsavio

import kotlinx.coroutines.flow.Flow

interface JalsaVioAlertController {

    suspend fun enableJalsaVioAlert(enabled: Boolean)
    suspend fun playSample()
    fun isJalsaVioAlertEnabled(): Flow<Boolean>
}
