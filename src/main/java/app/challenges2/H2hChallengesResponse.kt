/*
 * Wraps the challenge list read from the head_to_head_challenges key, which has no default and so
 * must be present.
 */
package app.challenges2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class H2hChallengesResponse(
    @SerialName("head_to_head_challenges")
    val h2hChallenges: List<H2hChallenge>,
)
