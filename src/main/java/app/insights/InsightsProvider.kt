/*
 * Offers insights as a Flow of Result2 over Insight and SdkServerResponse, through a plain getter
 * and a suspend one.
 */
package app.insights

import insights.Insight
import kotlinx.coroutines.flow.Flow
import response.Result2
import com.talvario.cmtfoundation.api.common.result.SdkServerResponse

interface InsightsProvider {
    fun getInsightsFlow(): Flow<Result2<Insight, SdkServerResponse>>

    suspend fun getInsights(): Flow<Result2<Insight, SdkServerResponse>>
}
