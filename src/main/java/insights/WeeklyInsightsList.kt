/*
 * Serializable wrapper whose insights key holds the list of dated InsightItem entries.
 */
package insights

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.talvario.cmtfoundation.api.insights.model.WeeklyInsightsList")
data class WeeklyInsightsList(
    val insights: List<InsightItem>
)
