/*
 * Decodes a cohort payload whose only field, incentive, is required.
 */
package app.challenges2

import kotlinx.serialization.Serializable

@Serializable
data class H2hChallengeCohortResponse(
    val incentive: Double,
)
