/*
 * Drives the manifest's wakeup receivers against an ApiComponent that is set as
 * MetadataDecoder.currentSource while it is built and cleared after each test. The component's
 * sensorSource is a WakeupManager whose flow counts wakeups. The receiver tests wait for its
 * shared count to gain a subscriber before broadcasting, so no trigger is emitted unheard. The
 * boot test instead watches the initializer, whose awaitInitialized completes the awaited
 * deferred.
 */
package com.dratetec.mobilesdk.drareria.internal.wakeup

import android.app.Application
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.sensor.Initializer
import app.sensor.MetadataDecoder
import app.sensor.EngineComponent
import app.sensor.ApiComponent
import app.sensor.WakeupAwaiter
import app.sensor.WakeupManager
import com.dratetec.mobilesdk.drareria.internal.util.StartReceiver
import drareria.DrareRiaConfiguration
import drareria.DrareRiaEventSource
import drareria.DrareRiaIdProvider
import drareria.DrareRiaMetadata
import drareria.ErrorMapper
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The manifest's wakeup receivers reach the engine through `MetadataDecoder.currentSource`. */
@RunWith(RobolectricTestRunner::class)
class WakeupReceiversTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Completed when anything asks the initializer for the engine, which is how the boot test sees
     * that its broadcast got through.
     */
    private val awaited = CompletableDeferred<Unit>()
    private val initializer = object : Initializer {
        override suspend fun initialize(adapter: ApiComponent, configuration: DrareRiaConfiguration) = Unit
        // Completes the deferred, then suspends until cancelled, so this initializer never hands
        // out an engine.
        override suspend fun awaitInitialized(): EngineComponent { awaited.complete(Unit); awaitCancellation() }
    }
    /**
     * Collaborators made by unused throw on any call, so touching one fails the test. Setting
     * currentSource in also lets receivers created later find this component.
     */
    private val component = ApiComponent(
        app, OkHttpClient(), object : DrareRiaIdProvider by unused() {}, null, object : ErrorMapper by unused() {},
        object : DrareRiaMetadata by unused() {}, object : DrareRiaEventSource by unused() {}, initializer,
    ).also { MetadataDecoder.currentSource = it }

    /**
     * Builds a dynamic proxy over interface T whose every method throws; Proxy accepts only
     * interfaces here.
     */
    private inline fun <reified T> unused(): T = java.lang.reflect.Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> error("unused") } as T

    /** The wakeup manager counts the triggers its shared count has subscribed to (its 0 comes before that). */
    private suspend fun counting() = (component.sensorSource as WakeupManager).triggerFlow.subscriptionCount.first { it > 0 }

    /**
     * Clearing the static source keeps this component out of later tests.
     */
    @After fun clear() { MetadataDecoder.currentSource = null }

    private fun receiverFor(action: String) =
        app.packageManager.queryBroadcastReceivers(Intent(action).setPackage(app.packageName), 0).map { it.activityInfo.name }

    @Test
    fun bluetoothConnectWakesTheEngine() = runBlocking {
        val intent = Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
        assertTrue(WakeupBluetoothConnectivityReceiver::class.java.name in receiverFor(intent.action!!))
        // The count is 0 before any wakeup.
        assertEquals(0, component.sensorSource.flow.first())
        // Broadcasts before this point could be emitted while the shared count has no subscriber.
        counting()
        WakeupBluetoothConnectivityReceiver().onReceive(app, intent.putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_CONNECTED))
        // The timeout bounds the wait if no wakeup arrives, and the first count above 0 must be
        // exactly 1.
        assertEquals(1, withTimeout(5_000) { component.sensorSource.flow.first { it > 0 } })
    }

    @Test
    fun theEnginesGeofenceAndActivityIntentsReachTheirReceivers() = runBlocking {
        // The geofence and activity-transition managers' PendingIntents name the receiver class (no action).
        assertEquals(0, component.sensorSource.flow.first())
        counting()
        for (receiver in listOf(WakeupGeofenceReceiver::class.java, WakeupActivityReceiver::class.java)) {
            assertEquals(1, app.packageManager.queryBroadcastReceivers(Intent(app, receiver), 0).size)
            app.sendBroadcast(Intent(app, receiver))
            // Running the main looper's queued work delivers each broadcast before the next is
            // sent.
            org.robolectric.shadows.ShadowLooper.idleMainLooper()
        }
        // Each of the two receivers adds one wakeup, so the count reaches 2.
        assertEquals(2, withTimeout(5_000) { component.sensorSource.flow.first { it >= 2 } })
    }

    @Test
    fun bootCompletedQueuesTheEngineStop() = runBlocking {
        assertTrue(StartReceiver::class.java.name in receiverFor(Intent.ACTION_BOOT_COMPLETED))
        // runOnce runs on another dispatcher so the broadcast can be sent meanwhile.
        val runner = launch(Dispatchers.Default) { (component.timeProvider as WakeupAwaiter).runOnce() }
        StartReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        // Completes only once awaitInitialized has been called after the boot broadcast.
        withTimeout(5_000) { awaited.await() }
        // The runner stays suspended in the initializer, and runBlocking would otherwise wait for
        // this child forever.
        runner.cancel()
    }
}
