/*
 * Describes one marketing item. Its content may be plain text, a URL, HTML or a list of strings,
 * and any of these may be missing from the JSON. The list is read from the key text_array, and
 * equality and hashing cover all four fields.
 */
package com.talvario.cmtfoundation.api.configuration.marketingMaterials.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent strings become null, but an absent text_array becomes an empty list. An explicit null and
 * a missing text_array therefore give unequal items.
 */
@Serializable
class MaterialItem(
    private val text: String? = null,
    private val url: String? = null,
    private val html: String? = null,
    @SerialName("text_array") private val textArray: List<String>? = emptyList()
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MaterialItem) return false

        if (text != other.text) return false
        if (url != other.url) return false
        if (html != other.html) return false
        if (textArray != other.textArray) return false

        return true
    }

    override fun hashCode(): Int {
        // Each null field adds 0, so an item built with no arguments hashes to 1. That 1 comes
        // from its empty list.
        var result = text?.hashCode() ?: 0
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (html?.hashCode() ?: 0)
        result = 31 * result + (textArray?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MaterialItem(text=$text, url=$url, html=$html, textArray=$textArray)"
    }
}
