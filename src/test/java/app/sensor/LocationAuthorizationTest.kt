/*
 * Checks how LocationAuthorizationProvider.getReadings combines granted location permissions with
 * the system location state. Robolectric shadows set the location switch, the GPS provider and the
 * grants step by step within one test. The settings flag reader is stubbed to always report
 * enabled.
 */
package app.sensor

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.LocationManager
import androidx.test.core.app.ApplicationProvider
import com.dratetec.mobilesdk.drareria.internal.LocationAuthorization
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationAuthorizationTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val provider = LocationAuthorizationProvider(
        PermissionChecker(app), locationManager,
        LocationSettings(locationManager, object : SettingsFlagReader { override fun isSettingEnabled() = true }, BuildMaster()),
        BuildMaster(),
    )

    @Test
    fun backgroundAloneIsDeniedAndSystemOffWinsOverGrants() {
        // Location and GPS are switched on first, so the first two readings depend on permissions
        // alone.
        shadowOf(locationManager).setLocationEnabled(true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Grants added through the shadow accumulate, so later steps keep the earlier grants.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        assertEquals(LocationAuthorization.LOCATION_PERMISSION_DENIED, provider.getReadings())
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // With background location already granted, adding fine location yields the
        // always-authorized answer.
        assertEquals(LocationAuthorization.LOCATION_AUTHORIZED_ALWAYS, provider.getReadings())
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        // Both permissions are still granted, so turning GPS off is the only change, and it alone
        // moves the answer to disabled-for-system.
        assertEquals(LocationAuthorization.LOCATION_DISABLED_FOR_SYSTEM, provider.getReadings())
    }
}
