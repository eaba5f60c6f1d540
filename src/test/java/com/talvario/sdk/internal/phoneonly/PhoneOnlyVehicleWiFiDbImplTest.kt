/*
 * Checks the rule that marks an access point as vehicle Wi-Fi. Three consecutive fixes at driving
 * speed on it set the mark, and a stop resets that count. Three standing-still fixes clear the
 * mark again.
 */
package com.talvario.sdk.internal.phoneonly

import android.content.Context
import android.location.Location
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PhoneOnlyVehicleWiFiDbImplTest {
    /**
     * Builds a fix with only its speed set, in metres per second as Location stores it.
     */
    private fun fix(speed: Float) = Location("gps").apply { this.speed = speed }

    @Test
    fun aNetworkKeptAtDrivingSpeedBecomesVehicleWiFiUntilSeenStandingStill() {
        val db = PhoneOnlyVehicleWiFiDbImpl(ApplicationProvider.getApplicationContext<Context>())
        val car = BSSID("aa:bb")
        repeat(2) { db.onLocation(fix(15f), car) }
        db.onLocation(fix(0f), car) // a stop breaks the streak
        repeat(2) { db.onLocation(fix(15f), car) }
        // Two moving fixes since the stop are one short of the three needed.
        assertFalse(db.isVehicleWiFi(car))
        db.onLocation(fix(15f), car)
        assertTrue(db.isVehicleWiFi(car))

        repeat(3) { db.onLocation(fix(0f), car) }
        assertFalse(db.isVehicleWiFi(car))
    }
}
