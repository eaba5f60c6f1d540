package com.talvario.cmtfoundation.api.configuration.mobileUI.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * The mobile UI configuration the server sends: its top-level keys (`mobileui:app:home`, ...)
 * with their JSON values.
 */
@Serializable
data class MobileUIConfig(val properties: Map<String, JsonElement>)
