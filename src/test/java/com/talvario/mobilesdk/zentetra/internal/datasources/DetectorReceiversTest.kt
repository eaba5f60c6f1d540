/*
 * Brings up the detector's graph through its DdInit provider, then sends broadcasts that its
 * manifest receivers handle: boot completed, package data cleared, a geofence error and a
 * car-audio A2DP connection. Which kind of event each receiver passed on is read from the tag of
 * the latest wakelock. WorkManager is set up and the holder's component cleared before the
 * provider is created, so the graph is built in this test.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.ComponentName
import android.content.pm.PackageManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.talvario.mobilesdk.zentetra.internal.datasources.bluetooth.BluetoothBroadcastReceiver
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
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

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
    fun bootDataClearedGeofenceAndBluetoothBroadcastsReachTheDetector() {
        // WorkManager.initialize throws if it has already been initialized, so it is called only
        // when needed.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        // The private static component field is set to null by reflection, so DdInit's setup does
        // not find a component left in place by another test.
        ComponentHolder::class.java.getDeclaredField("component").apply { isAccessible = true }.set(null, null)
        // setupContentProvider creates the provider and runs its onCreate, which builds the graph
        // the receivers use.
        Robolectric.setupContentProvider(DdInit::class.java)

        assertEquals("Acme.ZenteTra:Boot", wakelockTagAfter(Intent(Intent.ACTION_BOOT_COMPLETED)))
        // Robolectric registers the manifest's receivers with their actions alone, so a broadcast with data is addressed.
        assertEquals("Acme.ZenteTra:Other", wakelockTagAfter(Intent(Intent.ACTION_PACKAGE_DATA_CLEARED,
            Uri.parse("package:com.google.android.gms"), app, DataClearedBroadcastReceiver::class.java)))
        // Play services' geofence error "not available" (1000), as the geofencing client delivers it.
        assertEquals("Acme.ZenteTra:Geofence", wakelockTagAfter(
            Intent(app, GeofenceBroadcastReceiver::class.java).putExtra("gms_error_code", 1000)))

        // A bonded car-audio device connects over A2DP, once the detector's configuration has enabled the receiver.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        // The receiver is enabled directly through the package manager. DONT_KILL_APP leaves the
        // running process alone.
        app.packageManager.setComponentEnabledSetting(ComponentName(app, BluetoothBroadcastReceiver::class.java),
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
        val device = app.getSystemService(BluetoothManager::class.java)!!.adapter.getRemoteDevice("00:11:22:33:AA:BB")
        // The shadow device is made bonded and given the car-audio class. BluetoothClass has no
        // public constructor, so ReflectionHelpers calls its int constructor.
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED)
        shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass::class.java,
            ClassParameter.from(Int::class.javaPrimitiveType, BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO)))
        // The connection state goes in EXTRA_STATE and the device in EXTRA_DEVICE.
        assertEquals("Acme.ZenteTra:Other", wakelockTagAfter(Intent(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)
            .putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device)))
    }
}
