/*
 * Builds RoadClubTripDetailsViewModel for drive D0001 with a ConfigProviderImpl whose stored
 * mobile UI config allows one reclassification per week. The tests drive the model through
 * setReclassifiedTripIds and onTripLabelClick. reclassificationEnabled is derived asynchronously,
 * so every check comes after settle, which subscribes to it and idles the main looper. The
 * analytics provider is a no-op object.
 */
package com.talvario.cmttrips

import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.analytics2.SegmentAnalyticsLoggerImpl
import app.analytics3.AnalyticsEvent
import app.apptimize.ApptimizeDynamicValues
import app.dispatch2.DispatcherProvider2
import com.talvario.cmtfoundation.api.configuration.mobileUI.model.MobileUIConfig
import com.talvario.cmtfoundation.internal.common.SerializersImpl
import com.talvario.cmtfoundation.internal.storage.datastore.ContentDataStoreImpl
import com.talvario.cmttrips.api.tripDetails.viewmodel.RoadClubTripDetailsViewModel
import com.talvario.cmtutility.api.analytics.provider.SegmentAnalyticsProvider
import com.talvario.cmtutility.internal.analytics.model.Event
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import logging.CmtLoggerImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import resources.ResourceProvider

/** A trip's label can be changed while the week's changes last; past that, or for a past trip, the matching notice shows. */
@RunWith(RobolectricTestRunner::class)
class TripRelabelLimitTest {

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val analytics = object : SegmentAnalyticsProvider {
        override fun setUserAttributes(json: String) {}
        override fun clearUserAttributes() {}
        override fun initialize(writeKey: String, sendQueuedAnalyticsToServer: Boolean) {}
        @Deprecated("") override fun logAnalyticsEvent(analyticsEvent: AnalyticsEvent) {}
        override fun sendQueuedAnalyticsToServer() {}
        override fun log(event: Event) {}
    }

    /**
     * Each call builds a new ContentDataStoreImpl on the application context and writes the mobile
     * UI config before the model is built, so the model reads a limit of 1.
     */
    private fun viewModel(isPastTrip: Boolean): RoadClubTripDetailsViewModel {
        val store = ContentDataStoreImpl(context, DispatcherProvider2(), CmtLoggerImpl())
        // The trips section is a JSON string under its key, in the form synced content arrives; a
        // limit of 1 means one other relabelled trip uses up the week.
        runBlocking { store.updateMobileUi(MobileUIConfig(mapOf("mobileui:app:trips" to JsonPrimitive("""{"max_reclassifications_per_week":1}""")))) }
        // D0001 is the trip being viewed; whether it is in the relabelled set decides the outcome
        // of the second test.
        return RoadClubTripDetailsViewModel(SavedStateHandle(mapOf("driveId" to "D0001", "isPastTrip" to isPastTrip)),
            ConfigProviderImpl(store, ApptimizeDynamicValues(), SerializersImpl()), ResourceProvider(context), SegmentAnalyticsLoggerImpl(analytics))
    }

    private fun settle(viewModel: RoadClubTripDetailsViewModel) {
        // Starts a collector so the flow has a subscriber while the looper is idled.
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.reclassificationEnabled.collect {} }
        // Thirty rounds of idling plus a 10 ms sleep, about 300 ms in all, give the asynchronous
        // work time to land, since there is no completion signal to wait on.
        repeat(30) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
    }

    @Test
    fun onceTheWeeksChangeIsUsedTheLimitNoticeShows() {
        val viewModel = viewModel(isPastTrip = false)
        settle(viewModel)
        assertEquals(true, viewModel.reclassificationEnabled.value)

        // D0002 is another trip: one change allowed minus one used leaves 0.
        viewModel.setReclassifiedTripIds(setOf("D0002"))
        settle(viewModel)
        // The lambda stands for opening the label dialog; throwing from it proves the click is
        // refused once the limit is reached.
        viewModel.onTripLabelClick { throw AssertionError("the label dialog must not open") }
        ShadowLooper.idleMainLooper()

        assertEquals(false, viewModel.reclassificationEnabled.value)
        assertEquals(true, viewModel.limitReachedModalVisible.value)
        // 1 allowed minus 1 used gives the 0 in this text.
        assertEquals("0 label changes left this week", viewModel.remainingEditsLabel)
    }

    @Test
    fun aTripRelabelledThisWeekCanBeRelabelledAgainAtTheLimit() {
        val viewModel = viewModel(isPastTrip = false)
        settle(viewModel)
        viewModel.setReclassifiedTripIds(setOf("D0002"))
        settle(viewModel)
        assertEquals(false, viewModel.reclassificationEnabled.value)

        // Adding D0001, the viewed trip, re-enables editing although the set now holds 2 ids: a
        // trip already relabelled this week may be relabelled again.
        viewModel.setReclassifiedTripIds(setOf("D0002", "D0001"))
        settle(viewModel)

        assertEquals(true, viewModel.reclassificationEnabled.value)
    }

    @Test
    fun aPastTripShowsThePastTripNotice() {
        val viewModel = viewModel(isPastTrip = true)
        settle(viewModel)
        // Refused even though no change has been used this week.
        viewModel.onTripLabelClick { throw AssertionError("the label dialog must not open") }
        ShadowLooper.idleMainLooper()

        assertEquals(true, viewModel.pastTripModalVisible.value)
        // Only the past-trip notice shows; the limit notice stays hidden.
        assertEquals(false, viewModel.limitReachedModalVisible.value)
    }
}
