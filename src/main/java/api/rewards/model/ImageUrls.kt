/*
 * Decodes a JSON object whose keys name image widths at 326 ppi. It exposes one URL, chosen by
 * scanning the widths from 1200 down to 80 and taking the first one that is set.
 */
package api.rewards.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so a payload may omit any key. If only the 200w and 80w keys are
 * set, url returns the 200w value.
 */
@Serializable
data class ImageUrls(
    @SerialName(value = "80w-326ppi")
    val i80w326ppi: String? = null,
    @SerialName(value = "130w-326ppi")
    val i130w326ppi: String? = null,
    @SerialName(value = "200w-326ppi")
    val i200w326ppi: String? = null,
    @SerialName(value = "278w-326ppi")
    val i278w326ppi: String? = null,
    @SerialName(value = "300w-326ppi")
    val i300w326ppi: String? = null,
    @SerialName(value = "1200w-326ppi")
    val i1200w326ppi: String? = null,
) {
    // Largest available image first; throws when no size is set.
    val url: String
        get() = listOf(
            i1200w326ppi,
            i300w326ppi,
            i278w326ppi,
            i200w326ppi,
            i130w326ppi,
            i80w326ppi,
        ).first { it != null }!!
}
