/*
 * Carries a serializable list of field names stored under the editing_fields key.
 */
package com.talvario.cmtutility.api.configProvider.model.settingsConfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * If the key is missing, decoding yields an empty list.
 */
@Serializable
data class TypeConfig(
    @SerialName("editing_fields")
    val editingFields: List<String> = listOf()
) {
}
