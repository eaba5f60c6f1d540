/*
 * Holds a numeric target score with its type label, read and written under snake_case JSON keys.
 */
package app.telematics.score

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.talvario.cmtfoundation.api.score.model.CmtTargetScore")
data class TargetScore(
	@SerialName("target_score")
	val targetScore: Double,
	@SerialName("target_type")
	val targetType: String
) {

	/**
	 * Prints the CmtTargetScore label instead of the Kotlin class name.
	 */
	override fun toString(): String =
		"CmtTargetScore(targetScore=$targetScore, targetType=$targetType)"
}
