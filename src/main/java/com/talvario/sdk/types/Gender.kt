package com.talvario.sdk.types

import kotlinx.serialization.Serializable

/**
 * The gender a user's profile may carry.
 */
@Serializable
enum class Gender {
    MALE,
    FEMALE,
    OTHER,
}
