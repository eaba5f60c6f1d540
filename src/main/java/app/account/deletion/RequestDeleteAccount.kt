/*
 * Describes the serialized body of an account deletion request: each property is written under a
 * snake_case key, and the class itself carries a fixed serial name.
 */
package app.account.deletion

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.talvario.cmtfoundation.api.authentication.model.requestDeleteAccount.RequestDeleteAccount")
data class RequestDeleteAccount(
    @SerialName("short_user_id")
    val shortUserId: Long,

    @SerialName("email_address")
    val email: String,

    @SerialName("message")
    val message: String,

    @SerialName("user_deletion_request")
    val userDeletionRequest: Map<String, String>
)
