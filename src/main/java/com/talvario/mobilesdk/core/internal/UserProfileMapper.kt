/*
 * Copies a service UserProfile into AuthUserProfile field by field. cellPhone becomes mobile and
 * uid becomes tagUser, while the other fields keep their names apart from letter case.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.internal.auth.service.model.UserProfile

internal fun UserProfile.toAuthUserProfile() =
    AuthUserProfile(
        shortUserId = shortUserId,
        customerMode = customerMode,
        ubiEligibility = ubiEligibility,
        mobile = cellPhone,
        email = email,
        accountId = accountId,
        registrationDatetime = registrationDateTime,
        registrationDate = registrationDate,
        firstName = firstName,
        lastName = lastName,
        tagUser = uid,
        handleSuffix = handleSuffix
    )
