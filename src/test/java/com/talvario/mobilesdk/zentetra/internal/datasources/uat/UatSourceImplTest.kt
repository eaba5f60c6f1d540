/*
 * Checks that UatSourceImpl, with every permission denied, calls the activity recognition client
 * only on SDK 28 and not on 29. A proxy client records the name of each method called and answers
 * each with an already completed task. For each SDK value a source is awaited for 300 ms and then
 * cancelled, so the recorded calls include any removal done on cancellation.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.uat

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.diagnostics.ConfigurationSnapshot
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.tasks.Tasks
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import permissions.PermissionChecker
import platform.BuildVersion
import java.util.Collections

/** The UAT source registers the activity transitions while it is awaited. */
@RunWith(RobolectricTestRunner::class)
class UatSourceImplTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** Without the activity permission, transitions are registered only where Android has no such permission. */
    @Test
    fun withoutTheActivityPermissionOnlyAVersionBeforeAndroid10Registers() = runBlocking {
        // Each SDK value gets its own recording list and source; the results keep the order 28, 29
        // for the comparison below.
        val calls = listOf(28, 29).map { sdk ->
            val called: MutableList<String> = Collections.synchronizedList(mutableListOf())
            // A dynamic proxy over the client interface: every call appends the method name and
            // returns Tasks.forResult(null), a task that is already complete.
            val client = java.lang.reflect.Proxy.newProxyInstance(ActivityRecognitionClient::class.java.classLoader,
                arrayOf(ActivityRecognitionClient::class.java)) { _, method, _ -> called += method.name; Tasks.forResult(null) }
            val source = UatSourceImpl(app, client as ActivityRecognitionClient, object : BuildVersion { override val sdkInt = sdk },
                object : PermissionChecker { override fun hasPermission(permission: String) = false }, ConfigurationSnapshot(emptyMap()))
            // Launched on runBlocking's single thread, so the source only runs while the test is
            // suspended in delay().
            val job = launch { source.awaitTransitions() }
            delay(300)
            // cancel() followed by join() waits until the source has finished its cancellation
            // work, so any removal call is recorded before the list is copied.
            job.cancel()
            job.join()
            called.toList()
        }
        // On 28 the request is followed by a removal on cancellation; on 29 the client is never
        // called.
        assertEquals(listOf(listOf("requestActivityTransitionUpdates", "removeActivityTransitionUpdates"), emptyList<String>()), calls)
    }
}
