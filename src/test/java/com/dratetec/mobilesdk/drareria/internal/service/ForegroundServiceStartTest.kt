/*
 * Checks the path from a broadcast to the foreground service. The manifest routes
 * ACTION_START_FOREGROUND to RecordingServiceStarterReceiver, whose onReceive starts
 * DrareRiaForegroundService. On a start command the service promotes itself with notification id
 * 100 on the tmo_foreground_service channel. Robolectric's shadows record the started service and
 * the foreground notification so the tests can read them back.
 */
package com.dratetec.mobilesdk.drareria.internal.service

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.sensor.DrareRiaForegroundService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ForegroundServiceStartTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun startForegroundActionFromTheManifestStartsTheEngineService() {
        val intent = Intent(RecordingServiceStarterReceiver.ACTION_START_FOREGROUND).setPackage(app.packageName)
        val receivers = app.packageManager.queryBroadcastReceivers(intent, 0)
        // single() also fails if the manifest declares more than one receiver for this action.
        assertEquals(RecordingServiceStarterReceiver::class.java.name, receivers.single().activityInfo.name)

        RecordingServiceStarterReceiver().onReceive(app, intent)

        // Robolectric only records the start request, and nextStartedService hands back that
        // intent.
        val started = shadowOf(app).nextStartedService
        assertEquals(DrareRiaForegroundService::class.java.name, started.component!!.className)
    }

    @Test
    fun otherActionsStartNothing() {
        RecordingServiceStarterReceiver().onReceive(app, Intent("something.else"))
        // An unrelated action records no start, so the queue is empty.
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun serviceGoesForegroundWithItsNotification() {
        val controller = Robolectric.buildService(DrareRiaForegroundService::class.java).create()
        // Flags 0 and start id 1 are passed for the start command that is checked below.
        controller.startCommand(0, 1)
        val shadow = shadowOf(controller.get())
        assertEquals(100, shadow.lastForegroundNotificationId)
        val notification = shadow.lastForegroundNotification
        assertNotNull(notification)
        assertEquals("tmo_foreground_service", notification.channelId)
    }
}
