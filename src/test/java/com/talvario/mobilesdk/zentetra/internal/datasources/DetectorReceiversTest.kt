package com.talvario.mobilesdk.zentetra.internal.datasources

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.talvario.mobilesdk.zentetra.internal.datasources.datacleared.DataClearedBroadcastReceiver
import com.talvario.mobilesdk.zentetra.internal.datasources.geofence.GeofenceBroadcastReceiver
import com.talvario.mobilesdk.zentetra.internal.init.ComponentHolder
import com.talvario.mobilesdk.zentetra.internal.init.DdInit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPowerManager

/** The detector's receivers, as the manifest declares them, hand their broadcasts to the graph's event sink. */
@RunWith(RobolectricTestRunner::class)
class DetectorReceiversTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** The tag of the wakelock the event sink took for the broadcast's event. */
    private fun wakelockTagAfter(intent: Intent): String {
        app.sendBroadcast(intent)
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(ShadowPowerManager.getLatestWakeLock()).tag
    }

    @Test
    fun bootDataClearedAndGeofenceBroadcastsReachTheDetector() {
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        ComponentHolder::class.java.getDeclaredField("component").apply { isAccessible = true }.set(null, null)
        Robolectric.setupContentProvider(DdInit::class.java)

        assertEquals("Acme.ZenteTra:Boot", wakelockTagAfter(Intent(Intent.ACTION_BOOT_COMPLETED)))
        // Robolectric registers the manifest's receivers with their actions alone, so a broadcast with data is addressed.
        assertEquals("Acme.ZenteTra:Other", wakelockTagAfter(Intent(Intent.ACTION_PACKAGE_DATA_CLEARED,
            Uri.parse("package:com.google.android.gms"), app, DataClearedBroadcastReceiver::class.java)))
        // Play services' geofence error "not available" (1000), as the geofencing client delivers it.
        assertEquals("Acme.ZenteTra:Geofence", wakelockTagAfter(
            Intent(app, GeofenceBroadcastReceiver::class.java).putExtra("gms_error_code", 1000)))
    }
}
