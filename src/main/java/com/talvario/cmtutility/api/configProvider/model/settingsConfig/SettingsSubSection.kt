/*
 * A settings subsection with a required type string and an optional TypeConfig that is null when
 * absent.
 */
package com.talvario.cmtutility.api.configProvider.model.settingsConfig

import kotlinx.serialization.Serializable

@Serializable
data class SettingsSubSection(
    val type: String,
    val config: TypeConfig? = null
)
