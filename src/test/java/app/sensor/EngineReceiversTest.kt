/*
 * Checks that broadcasts sent to the app reach the flows built by GeofenceRegistrar and
 * GoogleActivityWrapper, which register receivers on the handlers from HandlerProviderImpl. The
 * Play services clients are reflection proxies whose calls return completed tasks, so registration
 * never waits on location services. The received helper collects a flow's first element on a
 * background dispatcher, waits for the matching receiver, sends the intent and idles the main
 * looper until the value arrives. A geofence exit, an activity recognition result and an activity
 * transition are each checked through one field of what arrives.
 */
package app.sensor

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.gms.location.*
import com.google.android.gms.tasks.Tasks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The engine's dynamic receivers, as its geofence and activity wrappers register them on the worker handler:
 * each broadcast Play services sends to the app reaches the collecting flow as the engine's value.
 */
@RunWith(RobolectricTestRunner::class)
class EngineReceiversTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val handlers = HandlerProviderImpl()

    /** Play services' client: each request succeeds. */
    private inline fun <reified T> client(): T = java.lang.reflect.Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ ->
        Tasks.forResult(null)
    } as T

    /**
     * Generic over the element type, so one helper serves the geofence, activity and transition
     * flows; on timeout the assertion message is the intent's action.
     */
    private fun <T> received(flow: Flow<T>, intent: Intent): T = runBlocking {
        val value = async(Dispatchers.Default) { flow.first() }
        // A broadcast sent before the matching receiver is registered would be dropped, so this
        // polls until one for this intent's action exists.
        while (shadowOf(app).registeredReceivers.none { it.intentFilter.hasAction(intent.action) }) Thread.sleep(10)
        // Addressed to the app's own package before sending.
        app.sendBroadcast(intent.setPackage(app.packageName))
        val end = System.currentTimeMillis() + 20_000
        // Idling the main looper delivers the broadcast; the 20-second bound turns a value that
        // never arrives into the failed assertion below.
        while (!value.isCompleted && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertTrue(intent.action, value.isCompleted)
        value.await()
    }

    @Test
    fun geofenceActivityAndTransitionBroadcastsReachTheirFlows() {
        val exit = received(
            GeofenceRegistrar(app, client<GeofencingClient>(), handlers).observeGeofences(GeofencingRequest.Builder().addGeofence(
                Geofence.Builder().setRequestId("home").setCircularRegion(1.0, 2.0, 100f).setExpirationDuration(Geofence.NEVER_EXPIRE)
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT).build()).build()),
            Intent(GeofenceRegistrar.GEOFENCE_UPDATE_ACTION).putExtra("gms_error_code", 0)
                .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_EXIT),
        )
        assertEquals(Geofence.GEOFENCE_TRANSITION_EXIT, exit.count)

        val activities = GoogleActivityWrapper(app, handlers, client<ActivityRecognitionClient>())
        // An IN_VEHICLE activity at confidence 90, time 5,000 and elapsed-realtime 1; the update
        // must carry back an equal result.
        val driving = ActivityRecognitionResult(DetectedActivity(DetectedActivity.IN_VEHICLE, 90), 5_000L, 1L)
        val update = received(activities.observeActivities(0L),
            Intent(GoogleActivityWrapper.ACTIVITY_UPDATE_ACTION).putExtra("com.google.android.location.internal.EXTRA_ACTIVITY_RESULT", driving))
        assertEquals(driving, (update as ActivityRecognitionUpdate).activityResult)

        val transition = Intent(GoogleActivityWrapper.UA_TRANSITION_TUPLE_ACTION)
        // The transition result is written with the safe-parcel serializer under the
        // transition-result extra; its single STILL enter event at time 9 comes back as one entry
        // with timestamp 9.
        SafeParcelableSerializer.serializeToIntentExtra(ActivityTransitionResult(listOf(ActivityTransitionEvent(DetectedActivity.STILL,
            ActivityTransition.ACTIVITY_TRANSITION_ENTER, 9L))), transition, "com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT")
        assertEquals(listOf(9L), received(activities.observeStatus(false), transition).getEntries().map { it.timestamp })
    }
}
