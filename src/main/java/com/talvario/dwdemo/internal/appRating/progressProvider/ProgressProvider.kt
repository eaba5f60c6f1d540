package com.talvario.dwdemo.internal.appRating.progressProvider

import com.talvario.cmtfoundation.api.configuration.appRating.model.AppRatingProgress
import kotlinx.coroutines.flow.Flow

/**
 * AppRatingImpl reads only the first progress value per threshold check and calls startTracking on
 * reset.
 */
interface ProgressProvider {
    fun recordAppOpen()

    fun stopTracking()

    /**
     * Provides a flow stream of app rating progress data.
     *
     * @return A [Flow] emitting [AppRatingProgress] updates over time.
     */
    fun getProgressFlow(): Flow<AppRatingProgress>

    suspend fun checkUITriggers(): Boolean

    suspend fun progressTriggers(): Boolean

}
