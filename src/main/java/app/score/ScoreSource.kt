package app.score

import app.telematics.score.CmtScore
import app.telematics.score.ScoreResponse
import app.telematics.score.TargetScore
import com.talvario.cmtfoundation.api.common.result.SdkServerResponse
import kotlinx.coroutines.flow.Flow
import response.Result2

/**
 * Provides the different types of scores.
 */
interface ScoreSource {
    /**
     * Fetches the target score asynchronously.
     *
     * @return A Flow emitting a result with the TargetScore or an SdkServerResponse error.
     */
    suspend fun getTargetScore(): Flow<Result2<TargetScore, SdkServerResponse>>

    /**
     * Fetches the historical score asynchronously.
     *
     * @return A Flow emitting a result with the ScoreResponse or an SdkServerResponse error.
     */
    suspend fun getHistoricalScore(): Flow<Result2<ScoreResponse, SdkServerResponse>>

    /**
     * Fetches the current score asynchronously.
     *
     * @return A Flow emitting a result with the CmtScore or an SdkServerResponse error.
     */
    suspend fun getScore(): Flow<Result2<CmtScore, SdkServerResponse>>

    /** The current score last fetched through getScore. */
    val value: CmtScore
}
