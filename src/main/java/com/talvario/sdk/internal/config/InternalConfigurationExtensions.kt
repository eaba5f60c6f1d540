/*
 * Derives two values from InternalConfiguration: a combined flag and an upload configuration.
 */
package com.talvario.sdk.internal.config

import com.talvario.sdk.InternalConfiguration
import com.talvario.sdk.internal.types.PhoneOnlyZenteTraType
import com.talvario.sdk.types.ZenteTraType
import drareria.UploadConfiguration

/**
 * True only for PHONE_ONLY together with UNIFIED; the second getter isn't called when the first
 * check fails.
 */
internal fun InternalConfiguration.isUddEnabled(): Boolean {
    return getZenteTraType() == ZenteTraType.PHONE_ONLY &&
            getPhoneOnlyZenteTraType() == PhoneOnlyZenteTraType.UNIFIED
}

internal fun InternalConfiguration.toDrareRiaUploadConfiguration() =
    UploadConfiguration(getMaxTickUploadFileSize().toInt())
