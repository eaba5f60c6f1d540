/*
 * Sends the same phone-impact JSON to FeEventListener three times under three setups and counts
 * what reaches the ImpactManagerAccessor. The setups are: sending off, sending on, and sending on
 * with a TAG configured. The InternalConfiguration proxy reads the mutable sending flag, so the
 * test can switch it between calls.
 */
package com.talvario.sdk.internal.coordinate

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.talvario.sdk.ImpactManagerAccessor
import com.talvario.sdk.InternalConfiguration
import com.talvario.sdk.internal.types.CrashDetectorSimultaneousCrashesPolicy
import com.talvario.sdk.internal.types.PhoneImpactData
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.types.ZenteTraType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/** The filter engine's phone-only impacts reach the impact manager only when the server asks for them and no tag user mutes them. */
@RunWith(RobolectricTestRunner::class)
class FeEventListenerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val configuration = Configuration(context)
    private val received = mutableListOf<PhoneImpactData>()
    private var sending = false
    /**
     * Every method other than isSendingPhoneOnlyImpactsToServer returns the suppress_phone_impacts
     * policy. Any other member the listener calls must return that policy type.
     */
    private val internal = Proxy.newProxyInstance(InternalConfiguration::class.java.classLoader, arrayOf(InternalConfiguration::class.java)) { _, method, _ ->
        if (method.name == "isSendingPhoneOnlyImpactsToServer") sending else CrashDetectorSimultaneousCrashesPolicy.suppress_phone_impacts
    } as InternalConfiguration
    private val listener = FeEventListener(internal, configuration, Gson(),
        object : ImpactManagerAccessor {
            override fun initializeManager() {}
            override fun clearManager() {}
            override fun onReceivePhoneOnlyImpact(data: PhoneImpactData) { received += data }
        })
    /**
     * The guid 7 in this JSON is expected back as the PhoneImpactData id 7L.
     */
    private val impact = """{"planarMagnitude":3.5,"durationMs":120,"guid":7,"phoneTs":1000,"version":"2"}"""

    @Test
    fun aPhoneImpactIsSentWhenAskedForAndMutedForATagUser() {
        listener.onPhoneImpactEvent(impact)
        // Sending is off, so nothing is delivered.
        assertEquals(0, received.size)
        sending = true
        listener.onPhoneImpactEvent(impact)
        assertEquals(7L, received.single().id)
        configuration.activeZenteTra = ZenteTraType.TAG
        listener.onPhoneImpactEvent(impact)
        // With TAG active the count stays at one, so the third impact was muted.
        assertEquals(1, received.size)
    }
}
