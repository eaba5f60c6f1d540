/*
 * Holds a sequence number, read from the JSON key marketing_sequence, and a map of named
 * MaterialItem entries. Both fields are private, so equality, hashing and printing are written out
 * by hand.
 */
package com.talvario.cmtfoundation.api.configuration.marketingMaterials.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class MarketingMaterials(
    @SerialName("marketing_sequence")
    private val marketingSequence: Int,
    private val materials: Map<String, MaterialItem>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MarketingMaterials) return false

        // Two maps are equal when they hold the same keys, so each MaterialItem's own equals
        // decides whether the maps match.
        if (marketingSequence != other.marketingSequence) return false
        if (materials != other.materials) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the two fields in the order equals checks them.
        var result = marketingSequence.hashCode()
        result = 31 * result + materials.hashCode()
        return result
    }

    override fun toString(): String {
        return "MarketingMaterials(marketingSequence=$marketingSequence, materials=$materials)"
    }
}
