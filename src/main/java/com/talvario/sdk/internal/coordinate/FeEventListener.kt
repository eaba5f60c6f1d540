/*
 * Handles callbacks from the filter engine. Generic engine events and tag impacts are only logged.
 * Phone-only impact JSON is decoded into PhoneImpactData with Gson and passed to the impact
 * manager accessor, unless internal configuration turns sending off or the active ZenteTra type
 * together with the crash policy mutes it. Each callback returns 0 on every path.
 */
package com.talvario.sdk.internal.coordinate

import com.talvario.FilterEngine.EngineEventListener
import com.talvario.sdk.CLog
import com.talvario.sdk.ImpactManagerAccessor
import com.talvario.sdk.InternalConfiguration
import com.talvario.sdk.internal.types.CrashDetectorSimultaneousCrashesPolicy
import com.talvario.sdk.internal.types.PhoneImpactData
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.types.ZenteTraType
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class FeEventListener(
    private val internalConfiguration: InternalConfiguration,
    private val configuration: Configuration,
    private val gson: Gson,
    private val impactManagerAccessor: ImpactManagerAccessor
) : EngineEventListener {
    override fun onEngineEvent(
        eventType: Int,
        value: Int
    ): Int {
        CLog.v(
            TAG,
            "Engine event type: $eventType value:$value received."
        )
        when (eventType) {
            // Every event is already logged verbosely above; type 7 alone also gets an info log,
            // and no type changes the return value.
            7 -> CLog.i(TAG, "phone-only impact event $value")
        }
        return 0
    }

    override fun onPhoneImpactEvent(rawImpactData: String): Int {
        // When sending is off, the payload is neither parsed nor forwarded.
        if (!internalConfiguration.isSendingPhoneOnlyImpactsToServer()) {
            CLog.i(TAG, "Received phone-only impact event, not sending data to server")
        } else {
            val usingExternalDriveDetection = configuration.activeZenteTra == ZenteTraType.EXTERNAL_WITH_TAG || configuration.activeZenteTra == ZenteTraType.TAG
            val simultaneousCrashesPolicy = internalConfiguration.getCrashDetectorSimultaneousCrashesPolicy()

            // Muting needs both conditions, so a TAG user under any other policy, or a phone-only
            // user under suppress_phone_impacts, is still forwarded.
            if (
                usingExternalDriveDetection && simultaneousCrashesPolicy == CrashDetectorSimultaneousCrashesPolicy.suppress_phone_impacts
            ) {
                CLog.i(TAG, "Received phone-only impact event but muting because tag user with policy $simultaneousCrashesPolicy")
            } else try {
                // The try covers both the parsing and the forwarding call, so an exception from
                // either is logged and never reaches the engine.
                val impactData = gson.fromJson<PhoneImpactData>(rawImpactData, object : TypeToken<PhoneImpactData>() {}.type)
                CLog.i(TAG, "Received phone-only impact data: $impactData")
                impactManagerAccessor.onReceivePhoneOnlyImpact(impactData)
            } catch (e: Exception) {
                CLog.e(TAG, "Received phone-only impact but failed to parse phone-only impact data", e)
            }
        }
        return 0
    }

    override fun onTagImpactEvent(impactData: String): Int {
        CLog.i(TAG, "onTagImpactEvent****")
        return 0
    }

    private companion object {
        const val TAG = "FeEventListener"
    }

}
