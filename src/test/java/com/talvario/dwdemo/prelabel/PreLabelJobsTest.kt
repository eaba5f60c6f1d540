/*
 * Tests the pre-label pieces directly. One test drives PreLabelNotifierImpl with mutable
 * drive-flow and in-vehicle states and checks the exact order of calls on fake state and
 * notification objects. Another sends the notification's broadcast to PreLabelReceiver, whose
 * fields come from the test application's injector, and checks the stored label. The third stores
 * a label, lets WorkManager run PreLabelWorker through a test factory, and checks the trip's
 * transportation mode on a stub server. All three share an in-memory trips database.
 */
package com.talvario.dwdemo.prelabel

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.hilt.work.HiltWorkerFactory
import androidx.hilt.work.WorkerAssistedFactory
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.apptimize.ApptimizeDynamicValues
import app.dispatch2.DispatcherProvider2
import app.trip.model.SdkDateTimePosition
import app.trip.model.Trip
import app.trips.TripRepository
import com.talvario.cmtfoundation.SignedInCmtApi
import com.talvario.cmtfoundation.api.configuration.mobileUI.model.MobileUIConfig
import com.talvario.cmtfoundation.api.trips.model.v1.enums.ClassificationLabel
import com.talvario.cmtfoundation.internal.common.SerializersImpl
import com.talvario.cmtfoundation.internal.trips.CmtTripsApiImpl
import com.talvario.cmtfoundation.internal.storage.datastore.ContentDataStoreImpl
import com.talvario.cmttrips.internal.cache.TripCacheProviderImpl
import com.talvario.cmttrips.internal.cache.database.TripsDatabase
import com.talvario.cmttrips.internal.prelabel.PreLabelerImpl
import com.talvario.cmttrips.internal.prelabel.TimestampTripMatcherImpl
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl
import com.talvario.cmtutility.internal.utils.SystemClocks
import dagger.hilt.internal.GeneratedComponentManager
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.serialization.json.JsonPrimitive
import logging.CmtLoggerImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer
import zentetra.api.DriveFlowSource

/**
 * The pre-label's two jobs without the app's start: the notification's action reaches the
 * manifest's receiver, which stores the label; the scheduled worker sends stored labels to the
 * server for the trip they fall in.
 */
@RunWith(RobolectricTestRunner::class)
class PreLabelJobsTest {

    /** The application's component as the receiver's base finds it. */
    class JobsApp : Application(), GeneratedComponentManager<PreLabelReceiverInjector> {
        /**
         * Must be set by the test before any broadcast; otherwise generatedComponent throws a
         * NullPointerException.
         */
        var injector: PreLabelReceiverInjector? = null
        override fun generatedComponent() = injector!!
    }

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Backs the pre-label DAO and the trip cache. Main-thread queries let the tests read the DAO
     * on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, TripsDatabase::class.java).allowMainThreadQueries().build()
    /**
     * Only the worker test starts a server; it is kept here so tearDown can stop it.
     */
    private var server: StubServer? = null

    @After
    fun tearDown() {
        server?.stop()
        // Clears the WorkManager instance installed by the test init helper, so the next test does
        // not get it.
        WorkManagerImpl.setDelegate(null)
    }

    /**
     * A real PreLabelerImpl over the shared database; only the trip repository varies between
     * tests.
     */
    private fun preLabeler(repository: TripRepository) = PreLabelerImpl(db.preLabelDao(), repository,
        TripCacheProviderImpl(db, SerializersImpl()), TimestampTripMatcherImpl(repository, DispatcherProvider2()), CmtLoggerImpl(),
        DispatcherProvider2(), SystemClocks())

    /**
     * Polls every 20 ms for up to ten seconds and returns either way. A timeout surfaces in the
     * assertions that follow.
     */
    private fun eventually(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) Thread.sleep(20)
    }

    @Test
    fun inADriveFlowTheConfidentInVehicleUpdatePromptsOnceAndTheFlowsEndTakesThePromptDown() {
        val store = ContentDataStoreImpl(context, DispatcherProvider2(), CmtLoggerImpl())
        kotlinx.coroutines.runBlocking {
            // Turns on the trip-start pre-label notification in the mobile UI config that the
            // notifier's config provider is built over.
            store.updateMobileUi(MobileUIConfig(mapOf("mobileui:app:trips" to JsonPrimitive("{\"trip_start_prelabel_notification_enabled\":true}"))))
        }
        // Both states are plain mutable flows that the test flips to walk the notifier through a
        // drive.
        val inDriveFlow = MutableStateFlow(false)
        val inVehicle = MutableStateFlow(false)
        // Copy-on-write because the fakes may be called from the notifier's coroutines while the
        // test thread reads the list.
        val calls = java.util.concurrent.CopyOnWriteArrayList<String>()
        val state = object : PreLabelStateSource {
            override fun getState() = inVehicle
            override suspend fun refresh() { calls += "refresh" }
            override fun reset() { calls += "reset" }
        }
        val notification = object : PreLabelNotifier {
            override fun createChannel() { calls += "channel" }
            override fun sendNotification() { calls += "send" }
            override fun dismiss() { calls += "dismiss" }
        }
        // The drive-flow source is handed over as a factory returning a source backed by
        // inDriveFlow, and onResult starts the notifier.
        PreLabelNotifierImpl({ object : DriveFlowSource { override fun isInDriveFlow(timestamp: Long) = inDriveFlow } },
            DispatcherProvider2(), CmtLoggerImpl(), ConfigProviderImpl(store, ApptimizeDynamicValues(), SerializersImpl()), state,
            notification).onResult()
        // Outside a drive flow the notifier first creates the channel, resets the state and
        // dismisses any prompt.
        eventually { "dismiss" in calls }

        inDriveFlow.value = true
        // Entering a drive flow refreshes the in-vehicle state.
        eventually { "refresh" in calls }
        inVehicle.value = true
        // The first in-vehicle update sends the prompt.
        eventually { "send" in calls }
        inVehicle.value = false
        // These pauses let the notifier see the drop and the second true. No second "send" may
        // follow within the same drive flow.
        Thread.sleep(100)
        inVehicle.value = true
        Thread.sleep(100)
        inDriveFlow.value = false
        // Leaving the drive flow resets the state and dismisses again, giving the second dismiss.
        eventually { calls.count { it == "dismiss" } == 2 }

        // Exact order, so a repeated send or a missing reset fails here.
        assertEquals(listOf("channel", "reset", "dismiss", "refresh", "send", "reset", "dismiss"), calls.toList())
    }

    @Test
    @Config(application = JobsApp::class)
    fun thePassengerActionStoresTheLabelAndTakesTheNotificationDown() {
        var dismissed = 0
        (context as JobsApp).injector = object : PreLabelReceiverInjector {
            override fun inject(receiver: PreLabelReceiver) {
                // A pre-labeler with no trips is enough for storing a label.
                receiver.preLabeler = preLabeler(object : TripRepositoryStub() {})
                receiver.dispatchers = DispatcherProvider2()
                receiver.logger = CmtLoggerImpl()
                receiver.preLabelNotification = object : PreLabelNotifier {
                    override fun createChannel() {}
                    override fun sendNotification() {}
                    override fun dismiss() { dismissed++ }
                }
            }
        }

        // The intent the notification's action carries (PreLabelNotificationImpl.sendNotification).
        context.sendBroadcast(Intent(context, PreLabelReceiver::class.java).setAction("prelabel")
            .setPackage(context.packageName).putExtra("classification_label", "PASSENGER"))
        // Delivers the broadcast queued on the main looper. Storing may finish after idle returns,
        // hence the poll.
        shadowOf(Looper.getMainLooper()).idle()
        eventually { db.preLabelDao().getAllPreLabels().isNotEmpty() }

        assertEquals(ClassificationLabel.PASSENGER, db.preLabelDao().getAllPreLabels().single().classificationLabel)
        // The receiver takes the notification down exactly once.
        assertEquals(1, dismissed)
    }

    @Test
    fun theScheduledWorkerSetsTheTransportationModeOfTheTripTheLabelFallsIn() {
        // The server's data changes through the API calls and is read back below.
        val stub = StubServer.start(0, StubServer.sampleData()).also { server = it }
        // Trips API signed in against the stub server, used for the real update call.
        val api = CmtTripsApiImpl(SignedInCmtApi(context, stub), SerializersImpl())
        val now = System.currentTimeMillis()
        // Trip D0001 spans from one minute before now to one minute after, so a label made now
        // falls inside it.
        val trip = Trip("D0001", 0, false, null, SdkDateTimePosition(Date(now - 60_000), 0f, 0f, null, null, null),
            SdkDateTimePosition(Date(now + 60_000), 0f, 0f, null, null, null), 1f, null, null, 0f, 0f, 0f, 0f, 0f, 0f, 0f,
            0f, 0f, 0f, false, true, 0f, false, null, 0f, 0f, null, null, 0)
        val preLabeler = preLabeler(object : TripRepositoryStub() {
            // Only the trips flow and the mode update are overridden, and the update goes to the
            // stub server through the API.
            override fun getCmtTripsFlow() = flowOf(listOf(trip))
            override suspend fun setTransportationMode(tripId: String, label: ClassificationLabel, isManual: Boolean) =
                api.updateTransportationMode(tripId, label, isManual)
        })
        // The app's worker factory builds the worker the same way (LocationManagerSpy, id 13).
        val factory = HiltWorkerFactory(mapOf(PreLabelWorker::class.java.name to javax.inject.Provider<Any> {
            object : WorkerAssistedFactory<ListenableWorker> {
                override fun create(appContext: Context, workerParams: WorkerParameters) =
                    PreLabelWorker(appContext, workerParams, preLabeler, CmtLoggerImpl())
            }
        }))
        // The synchronous executor runs work on the calling thread, and the factory builds
        // PreLabelWorker with the test's pre-labeler.
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
            Configuration.Builder().setExecutor(SynchronousExecutor()).setWorkerFactory(factory).build())
        // Stores the label before the work is scheduled, so the worker finds it.
        kotlinx.coroutines.runBlocking { preLabeler.create(ClassificationLabel.PASSENGER) }

        PreLabelSchedulerImpl(WorkManagerImpl.getInstance(context), CmtLoggerImpl()).schedule()
        // Exactly one work is expected under the worker's unique name.
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork(PreLabelWorker.WORK_NAME).get().single()
        // The test driver marks the work's constraints as met, which lets it run.
        WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(work.id)
        // Stored labels are removed once the worker has sent them.
        eventually { db.preLabelDao().getAllPreLabels().isEmpty() }

        val drive = stub.data().getAsJsonArray("users")[0].asJsonObject.getAsJsonArray("drives")
            .map { it.asJsonObject }.single { it["id"].asString == "D0001" }
        // The server's drive now carries the label as its transportation mode and "PreLabel" as
        // its business note.
        assertEquals("PASSENGER", drive["transportation_mode"].asString)
        assertEquals("PreLabel", drive["business_note"].asString)
        assertTrue(db.preLabelDao().getAllPreLabels().isEmpty())
    }

    /** Trips the pre-labeler reads; none unless a test gives them. */
    private abstract class TripRepositoryStub : TripRepository {
        /**
         * No trips by default, getTrip yields null, and the drive flows emit nothing.
         */
        override fun getCmtTripsFlow(): kotlinx.coroutines.flow.Flow<List<Trip>> = flowOf(emptyList())
        override fun getTripLabelChangedFlow(): kotlinx.coroutines.flow.Flow<String?> = flowOf()
        override fun getTrip(tripId: String): kotlinx.coroutines.flow.Flow<Trip?> = flowOf(null)
        override fun refreshTrips() {}
        override fun refreshSdkTripLabels(sdkTripLabel: String?) {}
        override suspend fun getDrive(driveId: String): kotlinx.coroutines.flow.Flow<response.Result2<app.drive.Drive,
            com.talvario.cmtfoundation.api.common.result.SdkServerResponse>> = flowOf()
        override suspend fun setTransportationMode(tripId: String, label: ClassificationLabel, isManual: Boolean):
            kotlinx.coroutines.flow.Flow<response.Result2<app.drive.Drive, com.talvario.cmtfoundation.api.common.result.SdkServerResponse>> = flowOf()
    }
}
