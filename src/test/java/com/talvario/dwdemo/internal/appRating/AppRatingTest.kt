/*
 * Builds AppRatingImpl over a real data store, an in-memory trip cache holding two trips, and
 * fakes for scores, progress and durations, then takes the first value of its state flow. Every
 * duration check passes, so the outcome depends on the stored progress and on the trip the
 * implementation picks as latest. The duration fake records that trip for the assertions.
 */
package com.talvario.dwdemo.internal.appRating

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.apptimize.ApptimizeDynamicValues
import app.dispatch2.DispatcherProvider2
import app.drive.Drive
import app.drives.data.toLocalDrive
import app.score.ScoreSource
import app.telematics.score.CmtScore
import app.telematics.score.ScoreResponse
import app.telematics.score.TargetScore
import com.talvario.cmtfoundation.api.common.result.SdkServerResponse
import com.talvario.cmtfoundation.api.configuration.appRating.model.AppRatingProgress
import com.talvario.cmtfoundation.api.configuration.mobileUI.model.MobileUIConfig
import com.talvario.cmtfoundation.api.log.CmtLogger
import com.talvario.cmtfoundation.internal.common.SerializersImpl
import com.talvario.cmtfoundation.internal.storage.datastore.ContentDataStoreImpl
import com.talvario.cmttrips.internal.cache.TripCacheProviderImpl
import com.talvario.cmttrips.internal.cache.database.TripsDatabase
import com.talvario.cmtutility.api.configProvider.model.appRatingConfig.AppRatingConfig
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl
import com.talvario.dwdemo.internal.appRating.progressProvider.ProgressProvider
import com.talvario.dwdemo.internal.appRating.ratingDuration.RatingDuration
import datetime.Timestamp
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import response.Result2
import stubserver.StubServer

/**
 * The rating popup: once registration and cooldown are due, the latest cached trip decides; an
 * earlier attempt skips it.
 */
@RunWith(RobolectricTestRunner::class)
class AppRatingTest {

    private object Logger : CmtLogger {
        override fun i(tag: String, message: String) {}
        override fun i(tag: String, message: String, extra: String) {}
        override fun e(tag: String, message: String) {}
        override fun e(tag: String, message: String, throwable: Throwable) {}
        override fun upload() {}
    }

    /**
     * Score source fake that gives only the current value, an overall of 91.0; every flow is
     * empty.
     */
    private object Scores : ScoreSource {
        override suspend fun getTargetScore(): Flow<Result2<TargetScore, SdkServerResponse>> = emptyFlow()
        override suspend fun getHistoricalScore(): Flow<Result2<ScoreResponse, SdkServerResponse>> = emptyFlow()
        override suspend fun getScore(): Flow<Result2<CmtScore, SdkServerResponse>> = emptyFlow()
        override val value = CmtScore(overall = 91.0)
    }

    /**
     * Progress comes from the store's own app rating flow, so the progress passed to rating() is
     * what the implementation sees. Both trigger checks pass.
     */
    private class Progress(val store: ContentDataStoreImpl) : ProgressProvider {
        override fun recordAppOpen() {}
        override fun stopTracking() {}
        override fun getProgressFlow(): Flow<AppRatingProgress> = store.appRatingFlow
        override suspend fun checkUITriggers() = true
        override suspend fun progressTriggers() = true
    }

    /** Every period is due; the trip asked about is kept. */
    private class Durations : RatingDuration {
        var trip: Drive? = null
        override fun isOlderThanTwoWeeks(createDate: LocalDateTime?) = true
        override suspend fun isDueAfterRegistration(config: AppRatingConfig) = true
        override fun isCoolDownElapsed(progress: AppRatingProgress, config: AppRatingConfig) = true
        /**
         * Keeps the trip handed in, so a test can see which trip was checked, or that none was.
         */
        override fun isWithinTwoWeeksOfStart(latestTrip: Drive): Boolean { trip = latestTrip; return true }
        override fun isUpgradeDurationElapsed(config: AppRatingConfig) = true
    }

    /**
     * The first drive of the first user in the sample server data. Unknown keys are ignored so
     * that fields Drive does not declare don't fail the decode.
     */
    private val drive: Drive = Json { ignoreUnknownKeys = true }.decodeFromString(
        Drive.serializer(), StubServer.sampleData().getAsJsonArray("users")[0].asJsonObject.getAsJsonArray("drives")[0].toString())

    private fun rating(progress: AppRatingProgress, durations: Durations) = runBlocking {
        val store = ContentDataStoreImpl(ApplicationProvider.getApplicationContext(), DispatcherProvider2(), Logger)
        // Rating config with show_popup_once_rated false, given as a JSON string under the app
        // rating mobile UI key.
        store.updateMobileUi(MobileUIConfig(mapOf("mobileui:app:apprating" to JsonPrimitive("{\"show_popup_once_rated\":false}"))))
        // Stored before AppRatingImpl is built, so the first observed state reflects this
        // progress.
        store.updateAppRating(progress)
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), TripsDatabase::class.java)
            .allowMainThreadQueries().build()
        val cache = TripCacheProviderImpl(db, SerializersImpl())
        // A copy of the sample drive that starts one hour later, saved alongside it. The test
        // expects this copy to be the trip checked.
        val later = drive.copy(driveId = "later", start = drive.start.copy(ts = Timestamp(drive.start.ts.instant.plusSeconds(3600))))
        cache.saveAllDrives(listOf(later.toLocalDrive(), drive.toLocalDrive()))
        AppRatingImpl(store, DispatcherProvider2(), ConfigProviderImpl(store, ApptimizeDynamicValues(), SerializersImpl()),
            Scores, Progress(store), cache, durations)
    }

    @Test
    fun popupShowsWhenTheLatestTripIsRecent() = runBlocking {
        val durations = Durations()
        // With default progress and every period due, the first state is true and the later trip
        // is the one checked.
        val shown = withTimeout(10_000) { rating(AppRatingProgress(), durations).observeState().first() }
        assertTrue(shown)
        assertEquals("later", durations.trip?.driveId)
    }

    @Test
    fun anEarlierAttemptSkipsThePopup() = runBlocking {
        val durations = Durations()
        // One lifetime attempt makes the first state false, and the duration fake never sees a
        // trip. The attempt is therefore checked before the latest trip is looked at.
        val shown = withTimeout(10_000) { rating(AppRatingProgress(lifeTimeAttempts = 1), durations).observeState().first() }
        assertEquals(false, shown)
        assertEquals(null, durations.trip)
    }
}
