/*
 * Serializable model of three insight texts, each read from a snake_case key; all three are
 * required non-null strings.
 */
package insights

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.talvario.cmtfoundation.api.insights.model.Insight")
data class Insight(
    @SerialName("brake_ai_insight") val brakeAiInsight: String,
    @SerialName("speeding_ai_insight") val speedingAiInsight: String,
    @SerialName("distraction_ai_insight") val distractionAiInsight: String

)
