/*
 * Holds one crash settings flag; it has no default, so decoding needs the eligibility key.
 */
package com.talvario.mobilesdk.crash.internal.network.crashsettings.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class CrashSettingsApiModel(
    @SerialName("is_driver_crash_eligible")
    val isDriverCrashEligible: Boolean,
)
