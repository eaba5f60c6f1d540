package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.internal.auth.service.model.UserProfile

/**
 * Copies each listed field by name with no transformation, so email, phone and names pass through
 * unchanged.
 */
internal fun UserProfile.authUserProfileMapper() =
    AuthUserProfile(
        shortUserId = shortUserId,
        customerMode = customerMode,
        ubiEligibility = ubiEligibility,
        cellPhone = cellPhone,
        email = email,
        accountId = accountId,
        registrationDateTime = registrationDateTime,
        registrationDate = registrationDate,
        firstName = firstName,
        lastName = lastName,
        uid = uid,
        handleSuffix = handleSuffix
    )
