/*
 * Holds a reward brand decoded from JSON with kotlinx.serialization; each property has a default,
 * so absent keys decode to null, an empty list or an empty status, and only brandName, disclaimer,
 * imageUrls, status and items are readable outside the class.
 */
package api.rewards.model

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
@Serializable
data class RewardBrand(
    @SerialName("brandKey")
    private val brandKey: String? = null,
    @SerialName("brandName")
    val brandName: String? = null,
    @SerialName("disclaimer")
    val disclaimer: String? = null,
    @SerialName("description")
    private val description: String? = null,
    @SerialName("short_description")
    private val shortDescription: String? = null,
    @SerialName("terms")
    private val terms: String? = null,
    @SerialName("imageUrls")
    val imageUrls: ImageUrls? = null,
    @SerialName("categories")
    private val categories: List<BrandCategory> = emptyList(),
    @SerialName("status")
    val status: String = "",
    @SerialName("items")
    val items: List<RewardBrandItem> = emptyList()
)
