/*
 * One Robolectric test signs in on a fresh device context against the stub server, then drives the
 * app's manifest-registered services in turn and checks each effect through Robolectric shadows.
 * Service classes are looked up by name rather than imported, and the server is stopped in the
 * finally block whichever assertion fails.
 */
package start

import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.talvario.dwdemo.R
import com.talvario.dwdemo.ui.MainActivity
import com.talvario.sdk.CmtService
import com.talvario.sdk.DeviceSettingsManager
import com.talvario.sdk.types.ServiceState
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

/**
 * The manifest's services of the signed-in app: an app push (target REWARDS) becomes the app's notification whose
 * tap opens MainActivity on the rewards deep link, a new FCM token reaches the SDK, and the trip-recording
 * service shows the app's recording notification, the driving text while a trip records; the trip status
 * follows the SDK's recording state.
 */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(instrumentedPackages = ["com.talvario.mobilesdk.util.internal", "start.push"])
class PushAndRecordingTest {
    /**
     * Security providers are JVM-wide, and addProvider ignores a name that is already installed,
     * so removing AndroidKeyStore after each test lets the next setup register its own.
     */
    @After
    fun dropKeyStore() = java.security.Security.removeProvider("AndroidKeyStore")

    @Test
    fun aPushBecomesTheLinkedNotificationTheTokenReachesTheSdkAndRecordingShowsItsNotification() {
        val server = StubServer.start(StubServer.DEFAULT_PORT, StubServer.sampleData())
        try {
            val context = device("7c2e9a41d05b3f86")
            signIn(context, server)
            // The messaging service is found as the system would find it, by resolving the
            // MESSAGING_EVENT action inside the app's own package; the !! fails the test if the
            // manifest declares none.
            val messaging = context.packageManager.resolveService(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.packageName), 0)!!
            // Class.forName returns Class<*>, hence the unchecked cast before building the
            // service.
            @Suppress("UNCHECKED_CAST")
            val push = Robolectric.buildService(Class.forName(messaging.serviceInfo.name) as Class<Service>).create().get() as FirebaseMessagingService
            push.onMessageReceived(RemoteMessage.Builder("app").addData("target_view", "REWARDS").addData("custom_text", "You earned 25 points").build())
            // single fails if no notification, or more than one, carries the push's custom_text.
            val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
                .single { shadowOf(it).contentText == "You earned 25 points" }
            // The last saved intent is what tapping the notification would fire.
            val tap = shadowOf(notification.contentIntent).savedIntents.last()
            assertEquals("open://dwadvance/rewards_detail", tap.dataString)
            // Resolving the tap intent through the package manager proves the manifest routes the
            // deep link to MainActivity.
            assertEquals(MainActivity::class.java.name, context.packageManager.resolveActivity(tap, 0)!!.activityInfo.name)

            push.onNewToken("fcm-token-1")
            // A new DeviceSettingsManager reads the id back, so the token must be stored where a
            // fresh instance sees it.
            assertEquals("fcm-token-1", DeviceSettingsManager(context).firebaseId)

            @Suppress("UNCHECKED_CAST")
            val recording = Robolectric.buildService(Class.forName("com.talvario.cmtfoundation.internal.sdk.service.TelematicsService") as Class<CmtService>)
                .create().startCommand(0, 1).get()
            // Right after startCommand, before any state change, the foreground notification
            // carries the recording text.
            assertEquals(context.getString(R.string.recording_notification_text), shadowOf(shadowOf(recording).lastForegroundNotification).contentText)
            recording.onServiceStateChanged(ServiceState.ACTIVE_RECORDING)
            // After ACTIVE_RECORDING the notification under the same foreground id is replaced,
            // and its text is now the recording title string.
            assertEquals(context.getString(R.string.recording_notification_title), shadowOf(context.getSystemService(NotificationManager::class.java))
                .getNotification(shadowOf(recording).lastForegroundNotificationId).let { shadowOf(it).contentText })

            // the trips list's trip status follows the SDK's recording state
            val status = com.talvario.cmtfoundation.internal.sdk.provider.TripStatusProviderImpl()
            // await blocks until the flow's first value; no trip has started yet, so it is false.
            assertEquals(false, await { status.isInDriveFlow(10).first() })
            // The trip is started directly on the SDK's repository, with no sensor input involved.
            com.talvario.sdk.SdkComponentImpl.instance.tripRecordingStateRepository.onTripStarted(com.talvario.sdk.types.DriveStartStopMethod.AUTOMATIC)
            assertEquals(true, await { status.isInDriveFlow(10).first() })
        } finally {
            server.stop()
        }
    }
}
