/*
 * Decodes a JSON object whose challenges key holds an array of Challenge records.
 */
package app.challenges2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.talvario.cmtfoundation.api.challenges.model.ChallengesResponse")
data class ChallengesResponse(val challenges: List<Challenge>)
