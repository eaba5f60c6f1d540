/*
 * Builds one Challenge with times set around the present and maps it to card state with
 * GoalCardMapper. It then composes ChallengesCurrentView from that state in a Robolectric
 * activity. The loop advances the main looper in 20 ms steps until the title appears. The test
 * then checks that the title and the mapped timer and progress-limit texts are all shown.
 */
package com.talvario.dwdemo.screens

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.challenges2.Challenge
import app.progress.GoalCardMapper
import com.talvario.dwdemo.challenges.view.ChallengesCurrentView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import resources.ResourceProvider
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit

/** A joined challenge, mapped by GoalCardMapper, shows its title, countdown and limit in the current view. */
@RunWith(RobolectricTestRunner::class)
class ChallengeCardTest {

    @Test
    fun aJoinedChallengeShowsItsTitleCountdownAndLimit() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Truncated to whole seconds so the ISO strings below carry no fractional part; the three
        // times are one hour before, two hours after and half an hour before now.
        val now = Instant.now().truncatedTo(ChronoUnit.SECONDS)
        val challenge = Challenge(
            42, 1, now.minusSeconds(3600).toString(), now.plusSeconds(7200).toString(), now.minusSeconds(1800).toString(),
            "Brake gently", 3.0, 1.0, "negative", "events", "details", "signup", "in progress", "done", "history",
            "braking", 0.0, 12.0,
        )
        val state = GoalCardMapper.toGoalCard(challenge, ResourceProvider(activity))
        activity.setContent { ChallengesCurrentView(state, {}, { _, _ -> }) }
        var shown = emptyList<String>()
        // At most 300 passes, each advancing the looper 20 ms and sleeping 20 ms, about 6 s of
        // real sleep in all; after the loop, shown holds the last pass's texts whether or not the
        // title appeared.
        for (i in 0 until 300) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            shown = nodes(activity.window.decorView).mapNotNull { text(it) }
            if ("Brake gently" in shown) break
            Thread.sleep(20)
        }
        // The expected texts come from state itself, so their exact format is not fixed here.
        assertTrue(shown.toString(), shown.containsAll(listOf("Brake gently", state.timerText, state.progressLimitText)))
    }
}
