/*
 * Pairs a date string with the Insight decoded from the insights_json key.
 */
package insights

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.talvario.cmtfoundation.api.insights.model.InsightItem")
data class InsightItem(
    val date: String,
    @SerialName("insights_json") val insight: Insight
)
