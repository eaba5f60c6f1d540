package start

import android.bluetooth.BluetoothManager
import androidx.work.WorkManager
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncherImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkGenerationalId
import com.talvario.sdk.BtScan8ResultReceiver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothLeScanner
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import java.util.concurrent.TimeUnit

/**
 * The BT8 scanner from the app's start: the SDK picks its bootstrapper once, as the start builds its graph, so
 * BT8-only mode is the server's setting an earlier start's config fetch left in the SDK's preferences (written to the
 * app's data folder before this start). Signed in as the server's tag user, the tag scan schedules the BT8 scanner
 * worker, which, run by the app's WorkManager, starts the PendingIntent scan. Its own sandbox: the SDK starts once in one.
 */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(instrumentedPackages = ["com.talvario.mobilesdk.util.internal", "start.bt8"])
class Bt8StartTest {
    @After
    fun dropKeyStore() = java.security.Security.removeProvider("AndroidKeyStore")

    private fun until(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(50) }
    }

    @Test
    fun aTagUserInBt8OnlyModeRunsTheBt8Scanner() {
        val prefs = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.talvario.dwdemo-dataDir").resolve("shared_prefs").toFile()
        prefs.mkdirs()
        prefs.resolve("cmt_sdk_prefs.xml").writeText("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n" +
            "<map><string name=\"is_bt8_only_mode\">true</string></map>")
        val server = StubServer.start(StubServer.DEFAULT_PORT, StubServer.sampleData().also { it["users"].asJsonArray[0].asJsonObject["profile"].asJsonObject.addProperty("tag_user", true) })
        val context = device("5a1e7c3f9b2d4e63")
        grantAll(context)
        shadowOf(context.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
        runWorkInTheAppsProcess(context)
        signIn(context, server)

        val name = "BtScan8WorkScheduler_TAG"
        val work = { WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get().singleOrNull() }
        until { work() != null }
        val manager = WorkManagerImpl.getInstance(context)
        // As WorkManager's test driver does: the 15-minute initial delay is over.
        runBlocking(Dispatchers.IO) { manager.workDatabase.workSpecDao().setLastEnqueueTime(work()!!.id.toString(), System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(15)) }
        WorkLauncherImpl(manager.processor, manager.workTaskExecutor).startWork(StartStopToken(WorkGenerationalId(work()!!.id.toString(), 0)), null)
        val periods = { runBlocking(Dispatchers.IO) { manager.workDatabase.workSpecDao().getWorkSpec(work()!!.id.toString())!!.periodCount } }
        until { periods() > 0 }
        assertEquals(1, periods())
        val scanner = Shadow.extract<ShadowBluetoothLeScanner>(context.getSystemService(BluetoothManager::class.java)!!.adapter.bluetoothLeScanner)
        assertEquals(listOf(BtScan8ResultReceiver::class.java.name), scanner.activeScans.map { shadowOf(it.pendingIntent()).savedIntent.component?.className }.distinct())
        server.stop()
    }
}
