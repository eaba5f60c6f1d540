/*
 * Decodes the h2h settings block; when is_active is absent the flag defaults to true.
 */
package com.talvario.cmtutility.api.configProvider.model.challengesConfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class H2hChallengesConfig(@SerialName("is_active") val isActive: Boolean = true)
