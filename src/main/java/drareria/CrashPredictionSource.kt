/*
 * Streams crash predictions as a Flow; a suspend call turns prediction on or off.
 */
package drareria

import kotlinx.coroutines.flow.Flow

interface CrashPredictionSource {
    val predictions: Flow<DrareRiaCrashPrediction>
    suspend fun setCrashPrediction(enabled: Boolean)
}
