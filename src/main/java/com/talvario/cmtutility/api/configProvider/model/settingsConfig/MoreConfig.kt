/*
 * Settings model decoded with kotlinx.serialization: a share-banner flag and an ordered list of
 * sections.
 */
package com.talvario.cmtutility.api.configProvider.model.settingsConfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields have defaults, so missing keys decode to false and no sections.
 */
@Serializable
data class MoreConfig(
    @SerialName("should_show_share_banner")
    val shouldShowShareBanner: Boolean = false,
    val sections: List<SettingsSection> = emptyList()
)
