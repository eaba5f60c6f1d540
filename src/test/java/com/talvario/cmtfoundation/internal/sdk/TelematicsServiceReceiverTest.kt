/*
 * Sends the SDK's service-notification broadcast to this package, then inspects the shadow
 * NotificationManager for what the receiver posted. Idling the main looper between the send and
 * the checks is what delivers the broadcast.
 */
package com.talvario.cmtfoundation.internal.sdk

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.talvario.sdk.ServiceNotificationReceiver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The SDK's service notification reaches the app's receiver (from the manifest) and opens the app's main activity. */
@RunWith(RobolectricTestRunner::class)
class TelematicsServiceReceiverTest {

    @Test
    fun aServiceNotificationIsShownAndOpensTheMainActivity() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // setPackage limits delivery to this app's receivers.
        context.sendBroadcast(Intent(ServiceNotificationReceiver.ACTION_SERVICE_NOTIFICATION).setPackage(context.packageName)
            .putExtra(ServiceNotificationReceiver.EXTRA_TYPE, "SUSPENDED_LOW_BATTERY"))
        // Robolectric queues the broadcast; idling the main looper runs the receiver before the
        // notification is read.
        ShadowLooper.idleMainLooper()

        // single() fails if the receiver posted no notification or more than one.
        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("The battery is too low to record trips.", shadowOf(notification).contentText)
        assertEquals(context.packageName + ".action.START_MAIN_ACTIVITY", shadowOf(notification.contentIntent).savedIntent.action)
    }
}
