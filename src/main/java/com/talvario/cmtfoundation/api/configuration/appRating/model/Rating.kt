/*
 * Rating choices, each encoded under its lowercase SerialName rather than the constant name.
 */
package com.talvario.cmtfoundation.api.configuration.appRating.model

import kotlinx.serialization.SerialName

enum class Rating {
    @SerialName("positive")
    POSITIVE,

    @SerialName("neutral")
    NEUTRAL,

    @SerialName("negative")
    NEGATIVE,
}
