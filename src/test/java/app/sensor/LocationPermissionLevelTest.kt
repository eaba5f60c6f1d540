/*
 * Checks that LocationPermissionProvider.getConfig maps granted location permissions to a level,
 * adding one grant per step.
 */
package app.sensor

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dratetec.mobilesdk.drareria.internal.LocationPermissionLevel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationPermissionLevelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    // Built as CombiningFactory (app.sensor.ServiceFactory) case 3 builds it.
    private val provider = LocationPermissionProvider(BuildMaster(), PermissionChecker(app))

    @Test
    fun fineLocationIsPreciseCoarseAloneApproximateNoneDenied() {
        // The Robolectric app starts with no runtime permissions granted.
        assertEquals(LocationPermissionLevel.DENIED, provider.getConfig())
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        assertEquals(LocationPermissionLevel.APPROXIMATE, provider.getConfig())
        // Coarse location stays granted from the previous step, and fine location on top of it
        // reports PRECISE.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        assertEquals(LocationPermissionLevel.PRECISE, provider.getConfig())
    }
}
