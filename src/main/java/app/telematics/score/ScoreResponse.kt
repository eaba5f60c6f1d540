package app.telematics.score

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * The user's weekly score history (`/api/v1/appusers/<id>/score/history`), one item a week.
 */
@Serializable
@SerialName("com.talvario.cmtfoundation.api.score.model.CmtHistoricalScore")
data class ScoreResponse(
    val results: List<HistoricalScoreItem> = emptyList()
)
