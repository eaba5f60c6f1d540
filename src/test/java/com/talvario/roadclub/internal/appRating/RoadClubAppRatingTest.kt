/*
 * Runs the RoadClub rating manager against a real content store under Robolectric. A stub progress
 * provider gives the UI and progress answers that each test sets. The store is seeded with a
 * mobile UI config that turns the prompt on or off, and the manager reads it through the real
 * config provider. Since the manager works asynchronously, the tests wait with timeouts or fixed
 * delays. Then they read the stored rating progress and the provider's call counters.
 */
package com.talvario.roadclub.internal.appRating

import androidx.test.core.app.ApplicationProvider
import app.apptimize.ApptimizeDynamicValues
import app.dispatch2.DispatcherProvider2
import com.talvario.cmtfoundation.api.configuration.appRating.model.AppRatingProgress
import com.talvario.cmtfoundation.api.configuration.mobileUI.model.MobileUIConfig
import com.talvario.cmtfoundation.api.log.CmtLogger
import com.talvario.cmtfoundation.internal.common.SerializersImpl
import com.talvario.cmtfoundation.internal.storage.datastore.ContentDataStoreImpl
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl
import com.talvario.dwdemo.internal.appRating.progressProvider.ProgressProvider
import datastore.ContentDataStore
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The RoadClub rating prompt: once the UI and progress checks pass and the remote config enables
 * it, the manager records a showing in `app-rating.json` and tells its watchers to show the modal.
 */
@RunWith(RobolectricTestRunner::class)
class RoadClubAppRatingTest {

    private object Logger : CmtLogger {
        override fun i(tag: String, message: String) {}
        override fun i(tag: String, message: String, extra: String) {}
        override fun e(tag: String, message: String) {}
        override fun e(tag: String, message: String, throwable: Throwable) {}
        override fun upload() {}
    }

    /** Answers the two checks as told and counts how often they are asked. */
    private class Progress(val store: ContentDataStore, val ui: Boolean, val reached: Boolean) : ProgressProvider {
        /**
         * Atomic so the counts stay consistent if the manager calls in from threads other than the
         * test's.
         */
        val opens = AtomicInteger()
        val progressAsked = AtomicInteger()
        override fun recordAppOpen() { opens.incrementAndGet() }
        override fun stopTracking() {}
        /**
         * Backed by the store, so a showing the manager saves feeds back into the progress it
         * watches.
         */
        override fun getProgressFlow(): Flow<AppRatingProgress> = store.appRatingFlow
        override suspend fun checkUITriggers() = ui
        override suspend fun progressTriggers(): Boolean { progressAsked.incrementAndGet(); return reached }
    }

    private fun store(enabled: Boolean) = runBlocking {
        ContentDataStoreImpl(ApplicationProvider.getApplicationContext(), DispatcherProvider2(), Logger).also {
            // The config value is JSON carried as text inside a JSON string: enabled = true gives
            // the text {"enabled":true}.
            it.updateMobileUi(MobileUIConfig(mapOf("mobileui:app:apprating" to JsonPrimitive("{\"enabled\":$enabled}"))))
        }
    }

    private fun manager(store: ContentDataStore, progress: ProgressProvider) =
        RoadClubAppRatingImpl(store, DispatcherProvider2(), ConfigProviderImpl(store, ApptimizeDynamicValues(), SerializersImpl()), progress)

    @Test
    fun promptIsShownAndCountedWhenTheChecksPass() = runBlocking {
        val store = store(enabled = true)
        val progress = Progress(store, ui = true, reached = true)
        val rating = manager(store, progress)

        // Null after 10 s means no true state was ever emitted.
        val shown = withTimeoutOrNull(10_000) { rating.observeState().first { it } }
        assertNotNull("the prompt was never asked for", shown)
        val saved = store.appRatingFlow.first()
        // At least one, so the check holds however many showings were saved before the read.
        assertTrue(saved.showedCount >= 1)
        assertNotNull(saved.lastShowed)

        // A resume counts an app open through the progress provider.
        rating.reset()
        // Exactly one open is expected, so building the manager records none and the reset records
        // one.
        assertEquals(1, progress.opens.get())
    }

    @Test
    fun aCheckEndingWhileThePromptShowsRecordsNoFurtherShowing() = runBlocking {
        val store = store(enabled = true)
        val rating = manager(store, Progress(store, ui = true, reached = true))
        assertNotNull(withTimeoutOrNull(10_000) { rating.observeState().first { it } })
        // Gives the showing's write time to settle, so the count read next is the settled one.
        delay(1_000)
        val shown = store.appRatingFlow.first().showedCount

        // A check that a progress change started before the prompt showed ends after it.
        rating.checkThresholdsOnProperties()
        // Gives the hand-started check time to write anything it would before the count is read
        // again.
        delay(1_000)
        assertEquals(shown, store.appRatingFlow.first().showedCount)
    }

    @Test
    fun disabledConfigShowsNothing() = runBlocking {
        val store = store(enabled = false)
        val rating = manager(store, Progress(store, ui = true, reached = true))

        // Only a 2 s window, since no prompt is expected and the wait must end.
        assertNull(withTimeoutOrNull(2_000) { rating.observeState().first { it } })
        assertEquals(0, store.appRatingFlow.first().showedCount)
    }

    @Test
    fun aConfigChangeRerunsTheChecksOnce() = runBlocking {
        val store = store(enabled = true)
        // reached = false keeps the prompt from showing, so a config change can still run the
        // checks.
        val progress = Progress(store, ui = true, reached = false)
        manager(store, progress)
        // Lets the checks started by construction finish before the counter is sampled.
        delay(1_000)

        // The checks that the start's config and progress ran must not run again on a later change.
        val before = progress.progressAsked.get()
        // Adds a second key beside the unchanged rating entry. The test expects exactly one more
        // progress check from this change.
        store.updateMobileUi(MobileUIConfig(mapOf("mobileui:app:apprating" to JsonPrimitive("{\"enabled\":true}"),
            "mobileui:app:home" to JsonPrimitive("{}"))))
        delay(1_000)
        assertEquals(1, progress.progressAsked.get() - before)
    }

    @Test
    fun blockedUiSkipsTheProgressRulesAndShowsNothing() = runBlocking {
        val store = store(enabled = true)
        val progress = Progress(store, ui = false, reached = true)
        val rating = manager(store, progress)

        assertNull(withTimeoutOrNull(2_000) { rating.observeState().first { it } })
        // Extra time for any late check to reach the counter before it is read.
        delay(200)
        // The progress rules count their firings, so they must not run while the UI blocks.
        assertEquals(0, progress.progressAsked.get())
        assertEquals(0, store.appRatingFlow.first().showedCount)
    }
}
