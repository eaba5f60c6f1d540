package start

import android.os.PowerManager
import com.talvario.dwdemo.R
import com.talvario.dwdemo.ui.MainActivity
import com.talvario.dwdemo.screens.text
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import app.drives.data.PreLabelEntity
import com.talvario.cmtfoundation.api.trips.model.v1.enums.ClassificationLabel
import com.talvario.cmtutility.api.utils.ScoringWeekCalculatorImpl
import com.google.gson.JsonObject
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

/**
 * The dashboard after the first login, in power-save mode: the low-power and all-set pop-ups come,
 * then Home shows the stand-in server's score and balance and the card deck; My Driving lists the
 * server's trips, a trip opens its details, where it is relabelled (the list shows the label, as it shows a
 * pre-label's), and the weekly recaps (score graph), and a recap opens its details, whose "view trips" lists the week's trip.
 */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
// a sandbox of its own (an empty package added to the start's), as LoginTest
@Config(instrumentedPackages = ["com.talvario.mobilesdk.util.internal", "start.home"])
class HomeTest {
    @After
    fun dropKeyStore() = java.security.Security.removeProvider("AndroidKeyStore")

    @Test
    fun theDashboardShowsTheServersScoreBalanceTripsAndRecapsAfterThePopUps() {
        // the sample's weeks moved to today's (the screens show the weeks around the clock's date); its score weeks follow
        // the app's recap week (the sample's is Dec 6), which moves on a day before the Monday-based week, on Sunday
        val data = StubServer.sampleData()
        val user = data.getAsJsonArray("users")[0].asJsonObject
        val shift = ChronoUnit.DAYS.between(LocalDate.parse("2026-12-14"), LocalDate.now(ZoneOffset.UTC).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)))
        val recapShift = ChronoUnit.DAYS.between(LocalDate.parse("2026-12-06"), ScoringWeekCalculatorImpl().recapDate)
        fun JsonObject.move(key: String, days: Long = shift) = addProperty(key, Instant.parse(this[key].asString).plus(days, ChronoUnit.DAYS).toString())
        user.getAsJsonObject("score_history").getAsJsonArray("results").forEach { it.asJsonObject.move("date", recapShift) }
        user.getAsJsonArray("drives").forEach { drive -> listOf("start", "end").forEach { drive.asJsonObject.getAsJsonObject(it).move("ts") } }
        // one drive (D0003, 7.8 km) three weeks back, in the first recap week, whose trips the test opens
        user.getAsJsonArray("drives")[2].asJsonObject.let { drive -> listOf("start", "end").forEach { drive.getAsJsonObject(it).move("ts", recapShift - shift - 21) } }
        // the server's trips config allows relabels
        data.getAsJsonObject("mobile_ui_config").addProperty("mobileui:app:trips", "{\"max_reclassifications_per_week\":3}")
        val server = StubServer.start(StubServer.DEFAULT_PORT, data)
        try {
            val context = device("5a1e7c3f9b2d4e64")
            val component = signIn(context, server)
            // as the PIN screen marks a first login
            await { component.preferenceStoreProvider.get().setBoolean("prefs_first_login", true) }
            grantAll(context)
            shadowOf(context.getSystemService(PowerManager::class.java)).setIsPowerSaveMode(true)
            val activity = Robolectric.buildActivity(MainActivity::class.java, context.packageManager.getLaunchIntentForPackage(context.packageName)).setup().get()
            with(Windows(context)) {
                // power-save mode: the low-power pop-up; the first login: the all-set pop-up, closed by its button
                expect(R.string.low_power_mode_title)
                expect(R.string.allSet, "Dana")
                click(R.string.done)
                shown { !has(R.string.allSet, "Dana")(it) }
                // Home: the server's balance, its score in the ring, a card of the deck
                expect(R.string.rewards_points, 2500)
                assertTrue(shown { now -> now.any { text(it) == "86" } }.any { text(it) == "86" })
                expect(R.string.rewards_reached_card_title)

                // More opens from its tab
                click(R.string.more_name)
                expect(R.string.more_nav_title)

                // My Driving: the server's drives (12.4 km), then the weekly recaps with the week's trips and score graph
                click(R.string.my_driving_name)
                expect(R.string.my_driving)
                assertTrue(shown { now -> now.any { text(it)?.endsWith("7.7 mi") == true } }.mapNotNull { text(it) }.any { it.endsWith("7.7 mi") })
                // a trip's row opens its details, whose label sheet sets the trip's mode at the server; back on the list
                // the row shows it; then a pre-label sent for another trip reaches the open list
                val passenger = context.getString(R.string.txt_label_driving_dialog_passenger)
                fun SemanticsNode.texts(): List<String?> = listOf(text(this)) + children.flatMap { it.texts() }
                fun row(miles: String) = all().let { now -> now.firstOrNull { text(it)?.endsWith(miles) == true }?.let { button(now, text(it)!!) } }
                row("7.7 mi")!!.config[SemanticsActions.OnClick].action!!.invoke()
                next(R.string.how_it_works, R.string.my_driving)
                click(R.string.txt_label_driving_dialog_me)
                expect(R.string.txt_cmt_trips_in_car_labeling_dialog_title)
                click(R.string.txt_label_driving_dialog_passenger)
                click(R.string.txt_label_driving_dialog_save)
                val drive = { id: String -> server.data().getAsJsonArray("users")[0].asJsonObject.getAsJsonArray("drives").first { it.asJsonObject["id"].asString == id }.asJsonObject }
                until { !drive("D0001")["transportation_mode"].isJsonNull }
                assertEquals("PASSENGER", drive("D0001")["transportation_mode"].asString)
                fun passengers(miles: String) = shown { row(miles)?.texts()?.contains(passenger) == true }.let { row(miles)!!.texts() }
                    .let { assertTrue(it.toString(), passenger in it) }
                activity.onBackPressedDispatcher.onBackPressed()
                passengers("7.7 mi")
                val start = Instant.parse(drive("D0002").getAsJsonObject("start")["ts"].asString).toEpochMilli()
                await { component.preLabelDaoProvider.get().updatePreLabel(PreLabelEntity(timestamp = start + 60_000, classificationLabel = ClassificationLabel.PASSENGER)); component.preLabelerProvider.get().processAll() }
                passengers("15.6 mi")
                click(R.string.recaps)
                val weeks = StubServer.sampleData().getAsJsonArray("users")[0].asJsonObject.getAsJsonObject("score_history").getAsJsonArray("results")
                    .map { context.getString(R.string.DWDemo_install_trips, it.asJsonObject["trips"].asInt) to it.asJsonObject["overall"].asDouble.toInt().toString() }
                val now = shown { now -> weeks.any { (label, _) -> now.any { text(it) == label } } }
                val (trips, score) = weeks.first { (label, _) -> now.any { text(it) == label } }
                assertTrue(now.mapNotNull { text(it) }.toString(), now.any { text(it) == score })
                // a week opens its details
                button(now, trips)!!.config[SemanticsActions.OnClick].action!!.invoke()
                next(R.string.recap_miles_title, R.string.recaps)
                assertTrue(shown { true }.any { text(it) == score })
                // its three point-loss chips and the score add up to 100
                val chip = context.getString(R.string.ic_recap_brake, "")
                assertEquals(100, shown { true }.mapNotNull { text(it)?.removePrefix(chip)?.toIntOrNull() }.sum())
                // its "view trips": the week's trip (D0003, moved into the first week above)
                click(R.string.recap_details_view_trips)
                next(R.string.trips_title, R.string.recap_miles_title)
                val listed = shown { now -> now.any { text(it)?.endsWith("4.8 mi") == true } }.mapNotNull { text(it) }
                assertTrue(listed.toString(), listed.any { it.endsWith("4.8 mi") })
            }
        } finally {
            server.stop()
        }
    }
}
