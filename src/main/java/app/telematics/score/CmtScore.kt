package app.telematics.score

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * The user's current score (`/api/v1/appusers/<id>/score/current`): overall and per-risk scores,
 * the distance and the trips they cover. A missing key decodes as null.
 */
@Serializable
@SerialName("com.talvario.cmtfoundation.api.score.model.CmtScore")
data class CmtScore(
    val overall: Double? = null,
    val km: Double? = null,
    val brake: Double? = null,
    val distraction: Double? = null,
    val speeding: Double? = null,
    val trips: Int? = null
)
