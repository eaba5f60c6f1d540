/*
 * Decodes challenge settings; a missing is_active key yields true, a missing h2h section null.
 */
package com.talvario.cmtutility.api.configProvider.model.challengesConfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChallengesConfig(
    @SerialName("is_active") val isActive: Boolean = true,
    val h2h: H2hChallengesConfig? = null,
)
