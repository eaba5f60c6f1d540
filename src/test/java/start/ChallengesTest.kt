package start

import com.talvario.authentication.api.onboarding.ui.name.NameRoute
import com.talvario.authentication.api.welcome.ui.ScreenRoute
import com.talvario.cmtui.api.navigation.RouteRequest
import com.talvario.dwdemo.R
import com.talvario.dwdemo.core.sdk.LocationManagerSpy
import com.talvario.dwdemo.screens.text
import com.talvario.dwdemo.ui.MainActivity
import java.time.DayOfWeek
import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.temporal.TemporalAdjusters
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

/**
 * The challenges from the start: on the dashboard the app announces the stand-in server's new limit challenge,
 * joined there (the server holds the opt-in), which leads to the Challenges tab: its head-to-head tab shows this
 * week's challenge under way; the app's navigator then opens the challenge's results and the history.
 */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
// a sandbox of its own (an empty package added to the start's), as LoginTest
@Config(instrumentedPackages = ["com.talvario.mobilesdk.util.internal", "start.challenges"])
class ChallengesTest {
    @After
    fun dropKeyStore() = java.security.Security.removeProvider("AndroidKeyStore")

    @Test
    fun theDashboardAnnouncesTheChallengeAndTheTabShowsItJoinedWithItsResultsAndHistory() {
        // The sample's limit challenge starts an hour ago (joinable on its first day); one two weeks ago was let pass.
        val data = StubServer.sampleData()
        val challenges = data.getAsJsonArray("users")[0].asJsonObject.getAsJsonArray("limit_challenges")
        val now = Instant.now().truncatedTo(ChronoUnit.SECONDS)
        challenges.add(challenges[0].deepCopy().asJsonObject.apply {
            addProperty("challenge_id", 500)
            addProperty("start_time", now.minus(14, ChronoUnit.DAYS).toString())
            addProperty("end_time", now.minus(7, ChronoUnit.DAYS).toString())
        })
        challenges[0].asJsonObject.apply {
            addProperty("start_time", now.minus(1, ChronoUnit.HOURS).toString())
            addProperty("end_time", now.plus(6, ChronoUnit.DAYS).toString())
        }
        // The head-to-head challenge ran last scoring week (weeks start Sunday 05:00 UTC), scored mid-week.
        val week = ZonedDateTime.now(ZoneOffset.UTC).with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY)).truncatedTo(ChronoUnit.DAYS).plusHours(5)
            .let { if (it.toInstant() > now) it.minusWeeks(1) else it }.toInstant()
        val user = data.getAsJsonArray("users")[0].asJsonObject
        user.getAsJsonArray("head_to_head_challenges")[0].asJsonObject.apply {
            addProperty("start_time", week.minus(7, ChronoUnit.DAYS).toString())
            addProperty("end_time", week.toString())
        }
        user.getAsJsonObject("score_history").getAsJsonArray("results")[0].asJsonObject
            .addProperty("date", week.minus(4, ChronoUnit.DAYS).toString())
        // and one runs this week, in the challenges config's head-to-head tab
        user.getAsJsonArray("head_to_head_challenges").add(user.getAsJsonArray("head_to_head_challenges")[0].deepCopy().asJsonObject.apply {
            addProperty("id", 702)
            addProperty("start_time", week.toString())
            addProperty("end_time", week.plus(7, ChronoUnit.DAYS).toString())
        })
        data.getAsJsonObject("mobile_ui_config").addProperty("mobileui:app:challenges", "{\"h2h\":{\"is_active\":true}}")
        val server = StubServer.start(StubServer.DEFAULT_PORT, data)
        try {
            val context = device("5a1e7c3f9b2d4e63")
            val component = signIn(context, server)
            grantAll(context)
            // the permission screens were walked before (else their end's trip home races the announcement)
            await { LocationManagerSpy.createPermissionRequestsProvider(component).setPermissionsFinished() }
            // and an earlier launch synced the server's UI config (the tab reads its h2h switch once, when first shown)
            await { LocationManagerSpy.createContentSyncUseCase(component).syncConfig().first() }
            Robolectric.buildActivity(MainActivity::class.java, context.packageManager.getLaunchIntentForPackage(context.packageName)).setup()
            with(Windows(context)) {
                // the dashboard announces the new challenge; joining it there opts in at the server and leads to the Challenges tab
                shown { it.any { n -> text(n) == "Gentle braking week" } }
                click(R.string.challenges_preview_see_challenge)
                expect(R.string.challenges_name)
                val joined = server.data().getAsJsonArray("users")[0].asJsonObject.getAsJsonArray("limit_challenges")[0].asJsonObject
                assertFalse(joined["opt_in_time"].isJsonNull)
                click(R.string.challenges_name)
                // the head-to-head tab comes first: this week's challenge is under way, its details tell of its reward
                click(R.string.view_details_button_title)
                expect(R.string.h2h_challenge_cta_participating, 100)
                click(R.string.segment_tab_challenges)
                // its trips not yet loaded when the tab's model first looks, the driver gets the introduction
                expect(R.string.happy_challenging)

                // results and history through the app's navigator
                val navigator = component.navigationControllerProvider.get()
                navigator.navigateTo(RouteRequest(NameRoute("challenge_results/501")))
                expect(R.string.challenge_results__view_new_challenge__cta)
                click(R.string.challenge_results__view_new_challenge__cta)
                navigator.navigateTo(RouteRequest(ScreenRoute(3)))
                // last week's head-to-head, with its week's score, is listed as won against JK
                expect(R.string.challenges_past_title)
                expect(R.string.challenges_history_title_h2h)
                expect(R.string.challenges_history_status_win, "JK")
            }
        } finally {
            server.stop()
        }
    }
}
