/*
 * Composes ChallengesScreen in Robolectric with head-to-head switched on through the mobile UI
 * config held in the data store. Every challenge and score call fails except getH2hChallenges,
 * which returns an empty list, and the trip repository has no trips. The modal state is set to an
 * expired head-to-head before composition. The test waits for its text and for the segment state
 * to become NewUser, and checks that both tab labels and the replay button show but the
 * introduction does not. It then clicks the personal tab and waits for the introduction.
 */
package com.talvario.dwdemo.screens

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import app.analytics2.SegmentAnalyticsLoggerImpl
import app.apptimize.ApptimizeDynamicValues
import app.challenges.ChallengeApi
import app.challenges2.ChallengesRequest
import app.challenges2.H2hChallengesResponse
import app.challenges3.ChallengeState
import app.dispatch2.DispatcherProvider2
import app.score.ScoreSource
import app.telematics.score.CmtScore
import app.trip.review.LatestTripFinder
import app.trips.TripRepository
import com.talvario.cmtfoundation.api.common.result.SdkServerResponse
import com.talvario.cmtfoundation.api.configuration.mobileUI.model.MobileUIConfig
import com.talvario.cmtfoundation.api.trips.model.v1.enums.ClassificationLabel
import com.talvario.cmtfoundation.internal.common.SerializersImpl
import com.talvario.cmtfoundation.internal.storage.datastore.ContentDataStoreImpl
import com.talvario.cmtfoundation.internal.storage.preferences.CmtPreferencesImpl
import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtui.api.navigation.RouteRequest
import com.talvario.cmtutility.api.utils.ScoringWeekCalculatorImpl
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl
import com.talvario.dwdemo.R
import com.talvario.dwdemo.challenges.view.ChallengesScreen
import com.talvario.dwdemo.challenges.viewmodel.ChallengesViewModel
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import profile.ProfileProvider
import resources.ResourceProvider
import response.Result2
import java.util.concurrent.TimeUnit

/**
 * The challenges tab with head-to-head on: the segmented control shows both tabs, head-to-head
 * selected at start and showing last week's finished challenge; choosing the personal tab shows the personal challenges (a driver without a trip yet
 * gets the introduction).
 */
@RunWith(RobolectricTestRunner::class)
class ChallengesTabTest {

    /**
     * One failure flow is shared by every refused call; flowOf is cold, so each collector receives
     * the failure again.
     */
    private val refused = flowOf(Result2.Failure(SdkServerResponse()))

    private inner class Challenges : ChallengeApi {
        override suspend fun getChallenges(request: ChallengesRequest) = refused
        override suspend fun getChallenge(id: Long) = refused
        override suspend fun optIntoChallenge(id: Long) = refused
        override suspend fun getH2hChallengeCohort() = refused
        override suspend fun optIntoH2hChallenge(amount: Double) = refused
        // The only call that succeeds, with an empty head-to-head list.
        override suspend fun getH2hChallenges() = flowOf(Result2.Success(H2hChallengesResponse(emptyList())))
    }

    private inner class Scores : ScoreSource {
        override suspend fun getTargetScore() = refused
        override suspend fun getHistoricalScore() = refused
        override suspend fun getScore() = refused
        override val value = CmtScore()
    }

    /**
     * No trips: the trip flow emits an empty list, the label flow emits nothing and getTrip emits
     * null; setTransportationMode returns the same failure as getDrive.
     */
    private object NoTrips : TripRepository {
        override fun getCmtTripsFlow() = flowOf(emptyList<app.trip.model.Trip>())
        override fun getTripLabelChangedFlow() = flowOf<String?>()
        override fun getTrip(tripId: String) = flowOf(null)
        override fun refreshTrips() {}
        override fun refreshSdkTripLabels(sdkTripLabel: String?) {}
        override suspend fun getDrive(driveId: String) = flowOf(Result2.Failure(SdkServerResponse()))
        override suspend fun setTransportationMode(tripId: String, label: ClassificationLabel, isManual: Boolean) = getDrive(tripId)
    }

    /**
     * Returns texts rather than nodes: up to 300 passes of 20 ms looper time and a 20 ms sleep,
     * and on timeout the last texts read.
     */
    private fun settle(activity: ComponentActivity, until: (List<String>) -> Boolean): List<String> {
        var shown = emptyList<String>()
        repeat(300) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            shown = nodes(activity.window.decorView).mapNotNull { text(it) }
            if (until(shown)) return shown
            Thread.sleep(20)
        }
        return shown
    }

    @Test
    fun headToHeadComesFirstAndThePersonalTabShowsTheIntroduction() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val store = ContentDataStoreImpl(activity, DispatcherProvider2(), Logger)
        runBlocking {
            // h2h.is_active true in this JSON string is what turns on the head-to-head tab;
            // runBlocking stores it before the view model is built.
            store.updateMobileUi(MobileUIConfig(mapOf("mobileui:app:challenges" to JsonPrimitive("{\"h2h\":{\"is_active\":true}}"))))
        }
        val model = ChallengesViewModel(
            Challenges(), Scores(), ProfileProvider(store), NoTrips, LatestTripFinder(), ScoringWeekCalculatorImpl(),
            ConfigProviderImpl(store, ApptimizeDynamicValues(), SerializersImpl()), CmtPreferencesImpl(activity),
            object : Navigator {
                override fun navigateTo(request: RouteRequest) {}
                override fun navigateBack() {}
                override fun navigateHome() {}
                override fun navigateWelcome() {}
            },
            ResourceProvider(activity), Logger, SegmentAnalyticsLoggerImpl(Events),
        )
        // Last week's head-to-head is over (no spinner: an endless animation never lets the looper idle).
        model.modalContentState.value = ChallengeState.ExpiredH2hChallenge
        // Composed only after the modal state is set, so the expired head-to-head content is there
        // from the first frame.
        activity.setContent { ChallengesScreen(model) }

        val h2h = activity.getString(R.string.h2h_tab)
        val personal = activity.getString(R.string.segment_tab_challenges)
        val intro = activity.getString(R.string.happy_challenging)
        val over = activity.getString(R.string.oops_you_didnt_beat_opponent)
        // Waiting for NewUser as well as the text means the personal segment's state has settled
        // before the click below.
        val tabs = settle(activity) { over in it && model.segmentStateFlow.value == ChallengeState.NewUser }
        assertTrue(tabs.toString(), tabs.containsAll(listOf(h2h, personal, over, activity.getString(R.string.replay_button_label))))
        // The introduction must not show while head-to-head is the selected tab.
        assertFalse(intro in tabs)

        // The tab label can sit on a child of the clickable element, so parents are climbed until
        // one carries OnClick.
        var tab: SemanticsNode? = nodes(activity.window.decorView).first { text(it) == personal }
        while (tab != null && tab.config.getOrNull(SemanticsActions.OnClick) == null) tab = tab.parent
        tab!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Switching tabs recomposes on a later pass, so the test waits for the introduction before
        // asserting it.
        val shown = settle(activity) { intro in it }
        assertTrue(shown.toString(), intro in shown)
    }
}
