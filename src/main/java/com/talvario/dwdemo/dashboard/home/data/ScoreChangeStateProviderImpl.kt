/*
 * Persists the latest score, the prior score and the trip time in a preference store, and mirrors
 * each saved state in a flow. onScoreUpdate reads the stored state, moves its current score into
 * the last-score slot, then saves.
 */
package com.talvario.dwdemo.dashboard.home.data

import datastore.PreferenceStore
import java.time.Instant
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

class ScoreChangeStateProviderImpl(private val cmtPreferences: PreferenceStore){

    /**
     * Stays null until this instance saves a state, and is not filled from stored values.
     */
    val state = MutableStateFlow<ScoreChangeState?>(null)

    suspend fun getLastScoreChangeState(): ScoreChangeState? {
        val score: Int? = cmtPreferences.getInt("scoreChangeCurrentScore").first()
        val lastScore: Int? = cmtPreferences.getInt("scoreChangeLastScore").first()
        val currentTripTime: Long? = cmtPreferences.getLong("scoreChangeCurrentTripTime").first()
        // Needs both a score and a trip time; a missing last score still yields a state.
        return if( score != null && currentTripTime != null)
            ScoreChangeState(
                currentScore = score,
                lastScore = lastScore,
                currentTripTime = Instant.ofEpochMilli(currentTripTime)
            ) else null
    }

    suspend fun saveScoreChangeState(scoreChangeState: ScoreChangeState){
        cmtPreferences.setInt("scoreChangeCurrentScore", scoreChangeState.currentScore)
        // A null last score leaves any earlier stored value in place.
        scoreChangeState.lastScore?.let { cmtPreferences.setInt("scoreChangeLastScore", it) }
        cmtPreferences.setLong("scoreChangeCurrentTripTime", scoreChangeState.currentTripTime.toEpochMilli())
        state.value = scoreChangeState
    }

    // The previously stored current score becomes the last score of the new state.
    suspend fun onScoreUpdate(score: Int, tripTimestamp: Instant){
        val lastScoreState = getLastScoreChangeState()
        saveScoreChangeState(
            ScoreChangeState(
                score,
                lastScoreState?.currentScore,
                tripTimestamp
            )
        )
    }

}
