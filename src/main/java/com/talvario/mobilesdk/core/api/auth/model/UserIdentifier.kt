package com.talvario.mobilesdk.core.api.auth.model

/**
 * The ways a user can be named when signing in.
 */
sealed class UserIdentifier {

    data class PhoneNumber(val phoneNumber: String) : UserIdentifier()

    data class Email(val email: String) : UserIdentifier()

    data class AccountId(val accountId: String) : UserIdentifier()

    data class ShortUserId(val shortUserId: Long) : UserIdentifier()
}
