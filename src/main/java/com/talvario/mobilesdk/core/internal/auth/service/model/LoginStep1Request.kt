/*
 * Serializable body for the first login step; every identifier is optional and defaults to null.
 */
package com.talvario.mobilesdk.core.internal.auth.service.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class LoginStep1Request(
    val email: String? = null,
    @SerialName("account_id")
    val accountId: String? = null,
    val mobile: String? = null
)
