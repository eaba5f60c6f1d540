/*
 * Body for the second login step: the same three optional identifiers, plus an optional
 * shortUserId and an authCode that has no default and must be supplied.
 */
package com.talvario.mobilesdk.core.internal.auth.service.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class LoginStep2Request(
    val email: String? = null,
    @SerialName("account_id")
    val accountId: String? = null,
    val mobile: String? = null,
    @SerialName("short_user_id")
    val shortUserId: Long? = null,
    @SerialName("auth_code")
    val authCode: String
)
