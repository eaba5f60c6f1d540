package start

import android.app.NotificationManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsNode
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncherImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkGenerationalId
import com.talvario.dwdemo.R
import com.talvario.dwdemo.core.sdk.DWApplication
import com.talvario.dwdemo.core.sdk.LocationManagerSpy
import com.talvario.dwdemo.screens.nodes
import com.talvario.dwdemo.screens.text
import com.talvario.dwdemo.ui.MainActivity
import com.talvario.realtimealert.core.alert.AlertPlayer.AlertType
import com.talvario.realtimealert.core.alert.AlertPlayerPackage
import com.talvario.cmtfoundation.api.trips.model.v1.enums.ClassificationLabel
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer

/**
 * The app's own background jobs as the started app runs them: the channels made at the start, the
 * pre-label prompt's action reaching the manifest's receiver, and the first hard brake's one
 * notification, whose tap opens the booster settings through MainActivity's deep link. One test:
 * the SDK starts once a sandbox (the package `start.jobs`, which holds no class, gives this class its own).
 */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(instrumentedPackages = ["start.jobs"])
@OptIn(DelicateCoroutinesApi::class)
class AppJobsTest {
    private val server = StubServer.start(StubServer.DEFAULT_PORT, StubServer.sampleData())

    @After
    fun stop() {
        server.stop()
        java.security.Security.removeProvider("AndroidKeyStore")
    }

    private fun until(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(50) }
    }

    @Test
    fun theStartedAppsJobsPostTheirNotificationsAndTheirActionsReachTheApp() {
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5a1e7c3f9b2d4e60")
        java.security.Security.addProvider(DeviceKeyStore())
        val context = ApplicationProvider.getApplicationContext<DWApplication>()
        val component = context.getComponent() as LocationManagerSpy
        val notifications = context.getSystemService(NotificationManager::class.java)!!
        val channels = listOf("CMT_WARNING_CHANNEL", "preLabel", "rewardsBooster")
        until { channels.all { notifications.getNotificationChannel(it) != null } }
        assertEquals(channels, channels.filter { notifications.getNotificationChannel(it) != null })

        // The pre-label prompt's action: the manifest's receiver, injected by the app, stores the label.
        component.preLabelNotifierProvider.get().sendNotification()
        shadowOf(notifications).getNotification(15).actions.single().actionIntent.send()
        val labels = { runBlocking(Dispatchers.IO) { component.preLabelDaoProvider.get().getAllPreLabels() } }
        until { labels().isNotEmpty() }
        assertEquals(ClassificationLabel.PASSENGER, labels().single().classificationLabel)
        assertEquals(null, shadowOf(notifications).getNotification(15))

        // A played hard-brake alert schedules the notification 30 minutes on; when the app's WorkManager runs
        // it (started as WorkManager's test driver does) it is posted on the booster channel; a later alert posts none.
        val enabled = GlobalScope.async { component.jalsaVioAlertControllerProvider.get().enableJalsaVioAlert(true) }
        until { enabled.isCompleted }
        val play = { GlobalScope.async { AlertPlayerPackage.getAlertPlayer().playAlert(AlertType.HardBraking) }.let { until { it.isCompleted } } }
        play()
        val work = { WorkManager.getInstance(context).getWorkInfosForUniqueWork("FirstJalsaVioNotification").get() }
        until { work().isNotEmpty() }
        val manager = WorkManagerImpl.getInstance(context)
        WorkLauncherImpl(manager.processor, manager.workTaskExecutor).startWork(StartStopToken(WorkGenerationalId(work().single().id.toString(), 0)), null)
        val posted = { shadowOf(notifications).allNotifications.filter { it.channelId == "rewardsBooster" } }
        until { posted().isNotEmpty() }
        play()
        repeat(40) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(50) }
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), work().map { it.state })
        assertEquals(1, posted().size)

        // Signed in, the notification's tap, delivered as the manifest resolves it, shows the booster settings.
        val network = context.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        val login = LocationManagerSpy.createAuthenticationApi(component)
        val email = "driver@example.com"
        val signedIn = GlobalScope.async { login.requestUserPin(email).first(); login.authenticateUserPin(email, server.pinFor(email)).first() }
        until { signedIn.isCompleted }
        val tap = shadowOf(posted().single().contentIntent).savedIntents.single()
        val handler = context.packageManager.resolveActivity(tap, 0)!!.activityInfo.name
        assertEquals(MainActivity::class.java.name, handler)
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(tap).setClassName(context, handler)).setup().get()
        val statement = context.getString(R.string.r_b_hba_opt_in_statement)
        var shown = emptyList<SemanticsNode>()
        until { shown = nodes(activity.window.decorView); shown.any { text(it) == statement } }
        assertTrue(shown.mapNotNull { text(it) }.toString(), shown.any { text(it) == statement })
    }
}
