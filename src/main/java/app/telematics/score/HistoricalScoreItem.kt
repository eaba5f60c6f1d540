package app.telematics.score

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.talvario.cmtfoundation.api.score.model.CmtHistoricalScoreItem")
data class HistoricalScoreItem(

	/**
	 * Date string.
	 */
	val date: String? = null,

	/**
	 * The computed overall score
	 */
	val overall: Double? = null,

	/**
	 * distance
	 */
	val km: Double? = null,

	/**
	 * The computed score for Brake.
	 */
	private val brake: Double? = null,

	/**
	 * The computed score for Distraction.
	 */
	private val distraction: Double? = null,

	/**
	 * The computed score for Speeding.
	 */
	private val speeding: Double? = null,

	/**
	 * Total trips on date
	 */
	val trips: Int? = null,

	@SerialName("brake_points")
	/**
	 * Points for brake
	 */
	private val brakePoints: Double? = null,

	@SerialName("speeding_points")
	/**
	 * Points for speeding
	 */
	private val speedingPoints: Double? = null,

	@SerialName("phone_motion_points")
	/**
	 * Points for phone motion
	 */
	private val phoneMotionPoints: Double? = null
) {

	/**
	 * Weighted sum of the point categories; null when none of them is set.
	 */
	private val userPoints: Double?
		get() {
			// Null rather than zero when no point category is set, so the ratios and point losses
			// below stay null too.
			if (brakePoints == null && speedingPoints == null && phoneMotionPoints == null) return null
			// Brake counts double: brake 4, speeding 2 and phone motion 0 give 2.0 + 0.5 + 0 =
			// 2.5.
			return (brakePoints ?: 0.0) * 0.5 +
				(speedingPoints ?: 0.0) * 0.25 +
				(phoneMotionPoints ?: 0.0) * 0.25
		}

	/**
	 * This category's share of userPoints; the three shares sum to 1, or are all 0 when userPoints
	 * is 0.
	 */
	private val brakeRatio: Double?
		get() = userPoints?.let { u -> if (u != 0.0) (brakePoints ?: 0.0) * 0.5 / u else 0.0 }

	private val distractionRatio: Double?
		get() = userPoints?.let { u -> if (u != 0.0) (phoneMotionPoints ?: 0.0) * 0.25 / u else 0.0 }

	private val speedingRatio: Double?
		get() = userPoints?.let { u -> if (u != 0.0) (speedingPoints ?: 0.0) * 0.25 / u else 0.0 }

	/**
	 * Splits the gap below 100 by share: overall 80 and brake share 0.8 (2.0 / 2.5) give 16.
	 */
	val brakePointLoss: Double?
		get() = brakeRatio?.let { r -> overall?.let { o -> (100.0 - o) * r } }

	val distractionPointLoss: Double?
		get() = distractionRatio?.let { r -> overall?.let { o -> (100.0 - o) * r } }

	val speedingPointLoss: Double?
		get() = speedingRatio?.let { r -> overall?.let { o -> (100.0 - o) * r } }

	override fun toString(): String =
		"CmtHistoricalScoreItem(date=$date, overall=$overall, km=$km, brake=$brake" +
			", distraction=$distraction, speeding=$speeding, trips=$trips, brakePoints=" +
			"$brakePoints, speedingPoints=$speedingPoints, phoneMotionPoints=$phoneMotionPoints)"
}
