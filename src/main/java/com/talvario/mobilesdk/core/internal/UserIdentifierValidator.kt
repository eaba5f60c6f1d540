package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier

/**
 * Returns true when this identifier's value is not blank, or, for a short user id, positive.
 */
internal fun UserIdentifier.isValid(): Boolean {
    // There is no else branch, so a new UserIdentifier subtype will not compile until it is
    // handled here.
    return when (this) {
        is UserIdentifier.PhoneNumber -> phoneNumber.isNotBlank()
        is UserIdentifier.Email -> email.isNotBlank()
        is UserIdentifier.AccountId -> accountId.isNotBlank()
        is UserIdentifier.ShortUserId -> shortUserId > 0
    }
}
