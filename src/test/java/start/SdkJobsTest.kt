package start

import android.app.AlarmManager
import android.app.Application
import android.bluetooth.BluetoothManager
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.os.BatteryManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncherImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkGenerationalId
import com.google.gson.JsonParser
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.talvario.dwdemo.core.sdk.DWApplication
import com.talvario.dwdemo.core.sdk.LocationManagerSpy
import com.talvario.sdk.AnomalyListener
import com.talvario.sdk.BtScan4Service
import com.talvario.sdk.BtScan8ResultReceiver
import com.talvario.sdk.BtScan8WorkSchedulerImpl
import com.talvario.sdk.BtScanType
import com.talvario.sdk.SvrReceiver
import com.talvario.sdk.Syncher
import com.talvario.sdk.VehicleDb
import com.talvario.sdk.types.Device
import com.talvario.sdk.TagConstants
import com.talvario.sdk.TickUploader
import com.talvario.sdk.util.SdkPreferences
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothLeScanner
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer
import java.util.concurrent.TimeUnit

/**
 * The SDK's background jobs from the app's start: DWApplication starts the SDK, whose start enqueues the
 * config fetch and the sync (every 4 h) and the charging check in the app's WorkManager (its worker factory);
 * with the network up (its capabilities set before WorkManager tracks it), the config fetch and the sync run
 * against the stand-in server; signed in as a tag user, the push's result fetch, the sync's non-start reasons, the
 * tick upload, the charging check and the Bluetooth scan service it (and the screen's turning on) restarts, the
 * SDK's permission broadcasts, an SVR beacon the scan sees (uploaded), and the BT8 scanner worker.
 * Its own sandbox (the extra instrumented package): the SDK starts once in one.
 */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(instrumentedPackages = ["start.sdkjobs"])
@OptIn(DelicateCoroutinesApi::class)
class SdkJobsTest {
    @After
    fun dropKeyStore() = java.security.Security.removeProvider("AndroidKeyStore")

    @Test
    fun theStartsJobsRunAgainstTheStandInServer() {
        val server = StubServer.start(StubServer.DEFAULT_PORT, StubServer.sampleData().also { it.getAsJsonObject("config").addProperty("svr_enabled", "true"); it["users"].asJsonArray[0].asJsonObject["profile"].asJsonObject.addProperty("tag_user", true) })
        try {
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5a1e7c3f9b2d4e61")
        java.security.Security.addProvider(DeviceKeyStore())
        val context = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(context).grantPermissions(*context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
        shadowOf(context.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
        val network = context.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        runWorkInTheAppsProcess(context)
        val manager = WorkManagerImpl.getInstance(context)
        val sp = SdkPreferences.get(context)
        val work = WorkManager.getInstance(context)
        val state = { name: String -> work.getWorkInfosForUniqueWork(name).get().singleOrNull() }
        val periods = { name: String -> runBlocking(Dispatchers.IO) { manager.workDatabase.workSpecDao().getWorkSpec(state(name)!!.id.toString())!!.periodCount } }
        until { periods("ConfigFetcher") > 0 && periods("Syncher-recurring") > 0 }
        assertEquals(listOf(1, 1), listOf(periods("ConfigFetcher"), periods("Syncher-recurring")))
        assertTrue(context.getSharedPreferences("cmt_sdk_cached_config", 0).contains("RAW_CONFIG_JSON"))
        assertTrue(sp.getLong("syncher_allow_poke_ts", 0) > System.currentTimeMillis())

        // Signed in: a NEW_RESULTS push to the manifest's messaging service fetches the drive list.
        val component = (context as DWApplication).getComponent() as LocationManagerSpy
        val login = LocationManagerSpy.createAuthenticationApi(component)
        val email = "driver@example.com"
        val signedIn = GlobalScope.async { login.requestUserPin(email).first(); login.authenticateUserPin(email, server.pinFor(email)).first() }
        until { signedIn.isCompleted }
        val messaging = context.packageManager.resolveService(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.packageName), 0)!!
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.buildService(Class.forName(messaging.serviceInfo.name) as Class<Service>).create().get() as FirebaseMessagingService
        service.onMessageReceived(RemoteMessage.Builder("sdk").setCollapseKey("NEW_RESULTS").build())
        until { state("FetchNewResultsWorker")?.state?.isFinished == true }
        assertEquals(WorkInfo.State.SUCCEEDED, state("FetchNewResultsWorker")?.state)
        assertEquals(3, JsonParser.parseString(sp.getString("com.talvario.drivewell.TRIP_LIST", "[]")).asJsonArray.size())

        // Signed in as a tag user, the sync caches the server's vehicles in VehicleDb; in airplane mode, the device
        // settings it posts name that non-start reason.
        Settings.Global.putInt(context.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 1)
        Syncher.get(context).schedule(false)
        until { state("Syncher")?.state?.isFinished == true }
        Settings.Global.putInt(context.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0)
        assertEquals(listOf("V-1"), VehicleDb.get(context).cachedVehicles.map { it.vehicleId })
        val settings = JsonParser.parseString(String(server.posted("/mobile/v3/update_device_settings").last().body)).asJsonObject
        assertTrue(settings.toString(), settings["non_start_reasons"].asJsonArray.any { it.asString == "AIRPLANE_MODE" })

        // The tick upload TickUploader schedules (at a movement's end its tick file is closed first, which waits for
        // the native filter engine the host lacks) runs once connected and uploads through the engine.
        TickUploader[context].scheduleTickUpload("SdkJobsTest")
        until { state("TickUploader-CONNECTED")?.state?.isFinished == true }
        assertEquals(WorkInfo.State.SUCCEEDED, state("TickUploader-CONNECTED")?.state)

        // The charging check the start scheduled runs while the phone charges, then waits a period.
        context.sendBroadcast(Intent(BatteryManager.ACTION_CHARGING))
        until { periods("BatteryChargingWorker") > 0 }
        assertEquals(1, periods("BatteryChargingWorker"))

        // A tag user (the server's profile): the charging check restarted the SDK's Bluetooth scan service, which scans.
        val scan = shadowOf(context).allStartedServices.last { it.component?.className == BtScan4Service::class.java.name }
        Robolectric.buildService(BtScan4Service::class.java, scan).create().startCommand(0, 1)
        val bluetooth = shadowOf(context.getSystemService(BluetoothManager::class.java)!!.adapter)
        until { bluetooth.leScanCallbacks.isNotEmpty() }
        assertTrue(bluetooth.leScanCallbacks.isNotEmpty())

        // The anomaly listener the enabled detection started takes the screen's turning on: the scan service restarts.
        context.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON))
        until { shadowOf(context).allStartedServices.any { it.action == "restart SCREEN_ON" } }
        assertTrue(shadowOf(context).allStartedServices.any { it.action == "restart SCREEN_ON" })
        // and the SDK's permission broadcasts: a missing location permission becomes its state.
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("com.talvario.action.ACTION_GPS_PERMISSIONS_MISSING"))
        until { AnomalyListener.get(context).gpsPermissionState == Device.LocationPermissionState.PERMISSION_DENIED }
        assertEquals(Device.LocationPermissionState.PERMISSION_DENIED, AnomalyListener.get(context).gpsPermissionState)

        // SVR is on: an SVR beacon the scan sees is uploaded by SvrUploadWorker once its location wait times out.
        val adapter = context.getSystemService(BluetoothManager::class.java)!!.adapter
        val record = byteArrayOf(2, 1, 6, 0x1A, 0xFF.toByte(), 0x4C, 0) + TagConstants.SVR_UUID_ACTIVE + ByteArray(5)
        bluetooth.leScanCallbacks.forEach { it.onLeScan(adapter.getRemoteDevice("00:11:22:33:44:55"), -60, record) }
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        val timeout = { alarms.scheduledAlarms.firstOrNull { shadowOf(it.operation).savedIntent.component?.className == SvrReceiver::class.java.name } }
        until { timeout() != null }
        timeout()!!.operation!!.send()
        until { server.posted("/mobile/v3/svr_alert").isNotEmpty() }
        assertTrue(String(server.posted("/mobile/v3/svr_alert").single().body).contains("00:11:22:33:44:55"))

        // The BT8 scanner worker (its bootstrapper, picked only at a signed-in start in BT8-only mode, schedules it
        // through this scheduler): run once its delay is over, it starts the PendingIntent scan for BtScan8ResultReceiver.
        BtScan8WorkSchedulerImpl(work).scheduleScannerWork(BtScanType.TAG)
        val bt8 = state("BtScan8WorkScheduler_TAG")!!.id.toString()
        runBlocking(Dispatchers.IO) { manager.workDatabase.workSpecDao().setLastEnqueueTime(bt8, System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(15)) }
        WorkLauncherImpl(manager.processor, manager.workTaskExecutor).startWork(StartStopToken(WorkGenerationalId(bt8, 0)), null)
        until { periods("BtScan8WorkScheduler_TAG") > 0 }
        val scanner = Shadow.extract<ShadowBluetoothLeScanner>(adapter.bluetoothLeScanner)
        assertEquals(listOf(BtScan8ResultReceiver::class.java.name), scanner.activeScans.mapNotNull { it.pendingIntent() }.map { shadowOf(it).savedIntent.component?.className }.distinct())
        } finally { server.stop() }
    }
}
