/*
 * Checks how HeartbeatCollector.createHeartbeat fills a heartbeat from its inputs: a fixed clock,
 * granted permissions, location authorization, battery status, SDK identity and Wi-Fi state. The
 * collector helper fixes every input except the location authorization. The first test traces each
 * input to one heartbeat field. The second checks gpsLoc for two more authorization levels.
 */
package app.sensor

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.LocationManager
import androidx.test.core.app.ApplicationProvider
import com.dratetec.mobilesdk.drareria.internal.HeartbeatReason
import com.dratetec.mobilesdk.drareria.internal.LocationAuthorization
import com.dratetec.mobilesdk.drareria.internal.collectors.model.HeartbeatData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HeartbeatCollectorTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * 7,200,000,000,000 ns is 7,200 s, the timeUnixEpoch asserted below; the offset 60 comes out
     * as timeZone.
     */
    private val clock = FixedClock(nanos = 7_200_000_000_000L, zoneOffset = 60)

    private fun collector(authorization: LocationAuthorization) = HeartbeatCollector(
        clock,
        PermissionChecker(app),
        app.getSystemService(Context.LOCATION_SERVICE) as LocationManager,
        object : ReadingsSource { override fun getReadings() = authorization },
        BuildMaster(),
        object : NotificationChecker { override val isAvailable = true },
        object : HeartbeatFeatureProvider {
            override val heartbeatFeatures = HeartbeatData.HeartbeatOnPhoneFeatures(1, 0, 0, 1)
        },
        HeartbeatInfoSource { HeartbeatData.HeartbeatAdditionalInfo(1, 0, "standard", 10, 2, emptyMap(), "b", 0, 0, null) },
        object : SdkIdentity {
            override fun getConfigName() = "4.2.0"
            override fun getConfigKey() = ""
            override fun getConfigValue() = ""
        },
        object : SensorStatus {
            // isActive true and accuracy 0.8 show up below as powered 1 and batteryLevel 0.8.
            override fun isActive() = true
            override val accuracy = 0.8f
        },
        object : EnabledCheck { override val isEnabled = false },
    )

    @Test
    fun theHeartbeatTakesTheReasonPermissionsBatteryAndClock() {
        // Only READ_PHONE_STATE is granted, so phoneCallPerm is 1 and smsPerm is 0.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val heartbeat = collector(LocationAuthorization.LOCATION_AUTHORIZED_WHEN_IN_USE)
            .createHeartbeat(HeartbeatReason.DAILY, null, null)
        assertEquals("DAILY", heartbeat.reason)
        // appVersion comes from the identity's getConfigName.
        assertEquals("4.2.0", heartbeat.appVersion)
        assertEquals(0.8f, heartbeat.batteryLevel)
        assertEquals(1, heartbeat.powered)
        assertEquals(1, heartbeat.phoneCallPerm)
        assertEquals(0, heartbeat.smsPerm)
        // LOCATION_AUTHORIZED_WHEN_IN_USE gives gpsLoc 2.
        assertEquals(2, heartbeat.gpsLoc)
        // Wi-Fi is off, so network location counts as off.
        assertEquals(0, heartbeat.wifiLoc)
        assertEquals(7_200L, heartbeat.timeUnixEpoch)
        assertEquals(60, heartbeat.timeZone)
        assertEquals("UNKNOWN", heartbeat.trackingState)
    }

    @Test
    fun locationAuthorizationHasFourLevels() {
        // DISABLED_FOR_SYSTEM gives 0 and AUTHORIZED_ALWAYS gives 3, alongside the 2 for
        // WHEN_IN_USE above.
        assertEquals(0, collector(LocationAuthorization.LOCATION_DISABLED_FOR_SYSTEM).createHeartbeat(HeartbeatReason.UNKNOWN, null, "S").gpsLoc)
        assertEquals(3, collector(LocationAuthorization.LOCATION_AUTHORIZED_ALWAYS).createHeartbeat(HeartbeatReason.UNKNOWN, null, "S").gpsLoc)
    }
}
