package com.talvario.sdk.internal.eligibility

import com.talvario.mobilesdk.crash.internal.CrashDetectionStatus2

/**
 * Determines whether crash detection is eligible based on both account and device configuration.
 *
 * @return True if crash detection is not disabled for the account and is enabled for the device
 */
internal fun CrashDetectionStatus2.isEligible() = isEnabledForAccount != false && isEnabledForDevice == true
