/*
 * Runs PreLabelerImpl against an in-memory TripsDatabase, a TripCacheProviderImpl over that
 * database, and a TripRepository object that holds one trip spanning the current time. create
 * stores a pre-label, and processAll matches it to that trip through TimestampTripMatcherImpl. The
 * repository answers both getDrive and setTransportationMode with the same canned Result2, and
 * that result decides whether the cached drive is updated and the pre-label removed. Calls to
 * refreshSdkTripLabels are recorded in labelled so the tests can check which trip ids were
 * reported.
 */
package com.talvario.cmttrips

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.dispatch2.DispatcherProvider2
import app.drive.Drive
import app.drives.data.toLocalDrive
import app.trip.model.SdkDateTimePosition
import app.trip.model.Trip
import app.trips.TripRepository
import com.talvario.cmtfoundation.api.common.result.SdkServerResponse
import com.talvario.cmtfoundation.api.trips.model.v1.enums.ClassificationLabel
import com.talvario.cmtfoundation.internal.common.SerializersImpl
import com.talvario.cmttrips.internal.cache.TripCacheProviderImpl
import com.talvario.cmttrips.internal.cache.database.TripsDatabase
import com.talvario.cmttrips.internal.prelabel.PreLabelerImpl
import com.talvario.cmttrips.internal.prelabel.TimestampTripMatcherImpl
import com.talvario.cmtutility.internal.utils.SystemClocks
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import logging.CmtLoggerImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import response.Result2
import stubserver.StubServer

/**
 * A pre-label taken during a trip is matched to the trip by time, sent to the server through the
 * trip repository and written to the trip cache (the Room trips database); a failed send keeps it.
 */
@RunWith(RobolectricTestRunner::class)
class PreLabelJobTest {

    /**
     * JUnit creates a new instance for each test, so each test gets its own empty database.
     * allowMainThreadQueries lets DAO calls run on the test thread inside runBlocking.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), TripsDatabase::class.java)
        .allowMainThreadQueries().build()
    /**
     * The first drive of the first user in StubServer's sample data; ignoreUnknownKeys lets the
     * JSON carry fields that Drive does not declare.
     */
    private val drive: Drive = Json { ignoreUnknownKeys = true }.decodeFromString(
        Drive.serializer(), StubServer.sampleData().getAsJsonArray("users")[0].asJsonObject.getAsJsonArray("drives")[0].toString())
    /**
     * Collects every label refresh; the success test expects exactly one entry, the drive's id.
     */
    private val labelled = mutableListOf<String?>()

    private fun repository(result: Result2<Drive, SdkServerResponse>) = object : TripRepository {
        val now = System.currentTimeMillis()
        // The trip starts 60,000 ms before the repository is built and ends 60,000 ms after it, so
        // a pre-label created right afterwards falls inside the trip.
        val trip = Trip(drive.driveId, 0, false, null, SdkDateTimePosition(Date(now - 60_000), 0f, 0f, null, null, null),
            SdkDateTimePosition(Date(now + 60_000), 0f, 0f, null, null, null), 1f, null, null, 0f, 0f, 0f, 0f, 0f, 0f, 0f,
            0f, 0f, 0f, false, true, 0f, false, null, 0f, 0f, null, null, 0)
        override fun getCmtTripsFlow(): Flow<List<Trip>> = flowOf(listOf(trip))
        override fun getTripLabelChangedFlow(): Flow<String?> = flowOf()
        override fun getTrip(tripId: String): Flow<Trip?> = flowOf(trip)
        override fun refreshTrips() {}
        override fun refreshSdkTripLabels(sdkTripLabel: String?) { labelled += sdkTripLabel }
        override suspend fun getDrive(driveId: String) = flowOf(result)
        override suspend fun setTransportationMode(tripId: String, label: ClassificationLabel, isManual: Boolean) = flowOf(result)
    }

    /**
     * The matcher reads trips from the same repository as the labeler, so both see the one trip.
     * SystemClocks supplies real time, which must still fall inside that two-minute window.
     */
    private fun preLabeler(repository: TripRepository, cache: TripCacheProviderImpl) = PreLabelerImpl(db.preLabelDao(), repository, cache,
        TimestampTripMatcherImpl(repository, DispatcherProvider2()), CmtLoggerImpl(), DispatcherProvider2(), SystemClocks())

    @Test
    fun aPreLabelTakenDuringATripLabelsTheCachedTrip() = runBlocking {
        val cache = TripCacheProviderImpl(db, SerializersImpl())
        // The drive is cached first so the labeler has a stored drive to update.
        cache.saveDrive(drive.toLocalDrive())
        val preLabeler = preLabeler(repository(Result2.Success(drive)), cache)

        preLabeler.create(ClassificationLabel.PASSENGER)
        preLabeler.processAll()

        assertEquals("PASSENGER", cache.getDrive(drive.driveId).first()?.transportationMode)
        assertEquals(listOf(drive.driveId), labelled)
        // A handled pre-label is deleted, leaving no rows.
        assertEquals(0, db.preLabelDao().getAllPreLabels().size)
    }

    @Test
    fun aPreLabelTheServerRefusedStaysForTheNextRun() = runBlocking {
        val cache = TripCacheProviderImpl(db, SerializersImpl())
        cache.saveDrive(drive.toLocalDrive())
        // Both repository calls answer with an HTTP 500 failure.
        val preLabeler = preLabeler(repository(Result2.Failure(SdkServerResponse(httpCode = 500))), cache)

        preLabeler.create(ClassificationLabel.PASSENGER)
        preLabeler.processAll()

        // On failure the cache is left alone, and the mode stays null.
        assertEquals(null, cache.getDrive(drive.driveId).first()?.transportationMode)
        // The pre-label row survives with its label, ready for a later processAll.
        assertEquals(ClassificationLabel.PASSENGER, db.preLabelDao().getAllPreLabels().single().classificationLabel)
    }
}
