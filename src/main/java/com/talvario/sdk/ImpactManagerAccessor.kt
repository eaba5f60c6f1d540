package com.talvario.sdk

import com.talvario.sdk.internal.types.PhoneImpactData

/**
 * The impact manager as the impact coordinator and the filter engine's listener reach it: set up
 * and cleared with impact processing, and handed each phone-only impact. Written from its callers.
 */
interface ImpactManagerAccessor {
    fun initializeManager()

    fun clearManager()

    fun onReceivePhoneOnlyImpact(data: PhoneImpactData)
}
