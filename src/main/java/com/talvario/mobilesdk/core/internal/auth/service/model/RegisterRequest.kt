/*
 * Serializable registration request body whose four fields map to snake_case JSON keys; each field
 * is optional and defaults to null.
 */
package com.talvario.mobilesdk.core.internal.auth.service.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class RegisterRequest(
    @SerialName("email")
    val email: String? = null,
    @SerialName("account_id")
    val accountId: String? = null,
    @SerialName("mobile")
    val mobile: String? = null,
    @SerialName("reg_token")
    val registrationToken: String? = null,
)
