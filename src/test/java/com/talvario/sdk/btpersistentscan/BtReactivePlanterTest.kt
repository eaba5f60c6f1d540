/*
 * Checks that BtReactivePlanterImpl answers local broadcasts by starting each registered
 * BtScanType through BtScan8ConnectionUtility. It starts them only once the Bluetooth and location
 * permissions are granted and the adapter is enabled. The fake utility appends every startScan to
 * started. The test first sends an event with nothing granted, then two events a second apart
 * after granting, and it expects exactly one start per registered type.
 */
package com.talvario.sdk.btpersistentscan

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import com.talvario.sdk.BtScan8ConnectionUtility
import com.talvario.sdk.BtScanType
import com.talvario.sdk.bluetooth.CmtBluetoothProvider
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BtReactivePlanterTest {
    @Test
    fun aBurstOfEventsReplantsEachRegisteredScanOnceAndOnlyWithBluetoothUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Resets the provider's shared state so adapter state from an earlier test does not leak
        // in.
        CmtBluetoothProvider.reset()
        // A thread-safe list, because the scan starts run in coroutines and are not guaranteed to
        // run on the test thread.
        val started = CopyOnWriteArrayList<BtScanType>()
        // This scope is passed to the planter and cancelled at the end, which ends any work still
        // pending.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val utility = object : BtScan8ConnectionUtility {
            override suspend fun startScan(type: BtScanType): Boolean = started.add(type)
            override suspend fun stopScan(type: BtScanType): Boolean = true
        }
        val broadcasts = LocalBroadcastManager.getInstance(app)
        val planter = BtReactivePlanterImpl(utility, app, broadcasts, scope)
        planter.startListening(BtScanType.TAG)

        // Without the Bluetooth permissions nothing is replanted.
        broadcasts.sendBroadcastSync(Intent("com.talvario.action.ACTION_BT_AUTO"))
        // The pause leaves time for any delayed replant to happen before the test asserts that
        // none did.
        Thread.sleep(2_500)
        assertEquals(emptyList<BtScanType>(), started)

        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        )
        (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter.enable()
        // TAG was registered earlier and SVR is added now, so the next burst must replant both.
        planter.startListening(BtScanType.SVR)
        broadcasts.sendBroadcastSync(Intent("com.talvario.action.ACTION_BT_AUTO"))
        Thread.sleep(1_000)
        broadcasts.sendBroadcastSync(Intent("com.talvario.action.ACTION_APP_LIFECYCLE_FOREGROUND"))
        Thread.sleep(2_500)
        // The two broadcasts, a second apart, produce one start per type, four starts would fail
        // the size check, so the burst is merged.
        assertEquals(setOf(BtScanType.TAG, BtScanType.SVR), started.toSet())
        assertEquals(2, started.size)
        // Unregisters both types so the planter stops listening before the scope is cancelled.
        planter.stopListening(BtScanType.TAG)
        planter.stopListening(BtScanType.SVR)
        scope.cancel()
    }
}
