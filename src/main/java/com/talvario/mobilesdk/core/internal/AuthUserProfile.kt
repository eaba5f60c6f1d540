/*
 * Immutable value holding a user's profile fields; only shortUserId is required, every other field
 * may be null, and equality compares all fields.
 */
package com.talvario.mobilesdk.core.internal

data class AuthUserProfile(
    val shortUserId: Long,
    val mobile: String?,
    val email: String?,
    val accountId: String?,
    val registrationDatetime: String?,
    val registrationDate: String?,
    val firstName: String?,
    val lastName: String?,
    val tagUser: Boolean?,
    val handleSuffix: String?,
    val customerMode: String?,
    val ubiEligibility: Boolean?
)
