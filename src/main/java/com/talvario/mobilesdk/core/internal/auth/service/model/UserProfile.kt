package com.talvario.mobilesdk.core.internal.auth.service.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The profile part of the login and register answers; only short_user_id is required.
 */
@Serializable
internal data class UserProfile(
    @SerialName("short_user_id") val shortUserId: Long,
    @SerialName("customer_mode") val customerMode: String? = null,
    @SerialName("ubi_eligibility") val ubiEligibility: Boolean? = null,
    @SerialName("mobile") val cellPhone: String? = null,
    @SerialName("email") val email: String? = null,
    @SerialName("account_id") val accountId: String? = null,
    @SerialName("registration_datetime") val registrationDateTime: String? = null,
    @SerialName("registration_date") val registrationDate: String? = null,
    @SerialName("first_name") val firstName: String? = null,
    @SerialName("last_name") val lastName: String? = null,
    @SerialName("tag_user") val uid: Boolean? = null,
    @SerialName("handle_suffix") val handleSuffix: String? = null,
)
