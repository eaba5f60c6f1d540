/*
 * A suspend call takes a date and returns a Flow of Result2 typed by a LocalDate-to-Insight map
 * and SdkServerResponse.
 */
package app.insights

import insights.Insight
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import response.Result2
import com.talvario.cmtfoundation.api.common.result.SdkServerResponse

interface WeeklyInsightsProvider {
    suspend fun getWeeklyInsights(date: LocalDate): Flow<Result2<Map<LocalDate, Insight>, SdkServerResponse>>
}
