/*
 * Holds home settings decoded by kotlinx.serialization, with percentile messages and a
 * share-button flag.
 */
package com.talvario.cmtutility.api.configProvider.model.homeConfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
public data class HomeConfig(
    val cards: List<String> = emptyList(),
    @SerialName("percentile-message")
    val percentileMessages: List<PercentileMessage> = emptyList(),
    @SerialName("percentile-calculation-type")
    val calculationType: String = "",
    @SerialName("should_show_share_button")
    val shouldShowShareButton: Boolean = false,
    @Transient
    val popUp: List<String> = listOf(HomePopUp.ALL_SET.value)
)
