/*
 * A settings section named by a required type string; its subsections list can be reassigned and
 * defaults to empty.
 */
package com.talvario.cmtutility.api.configProvider.model.settingsConfig

import kotlinx.serialization.Serializable

@Serializable
data class SettingsSection(
    val type: String,
    var subsections: List<SettingsSubSection> = emptyList()
)
