package start

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import com.talvario.dwdemo.R
import com.talvario.dwdemo.core.sdk.LocationManagerSpy
import com.talvario.dwdemo.screens.text
import com.talvario.dwdemo.ui.MainActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

/**
 * From the start, the server's app-rating config (on, one day after registration, one day's cool-down) and the
 * sample user, registered months ago with no reward claimed: the rating modal comes over the dashboard, and a thumbs
 * down is taken (the feedback options open).
 */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
// a sandbox of its own (an empty package added to the start's), as LoginTest
@Config(instrumentedPackages = ["com.talvario.mobilesdk.util.internal", "start.rating"])
class RatingTest {
    @After
    fun dropKeyStore() = java.security.Security.removeProvider("AndroidKeyStore")

    @Test
    fun aUserPastTheThresholdsSeesTheRatingModalAndItTakesAThumbsAnswer() {
        val data = StubServer.sampleData()
        data.getAsJsonObject("mobile_ui_config").addProperty(
            "mobileui:app:apprating", "{\"enabled\":true,\"days_after_registration\":1,\"cool_down_period\":1}")
        val server = StubServer.start(StubServer.DEFAULT_PORT, data)
        try {
            val context = device("5a1e7c3f9b2d4e67")
            val component = signIn(context, server)
            grantAll(context)
            await { LocationManagerSpy.createPermissionRequestsProvider(component).setPermissionsFinished() }
            Robolectric.buildActivity(MainActivity::class.java, context.packageManager.getLaunchIntentForPackage(context.packageName)).setup()
            with(Windows(context)) {
                expect(R.string.enjoying_app_title)
                // the modal's thumbs (up, then down) are the clickable images beside its title
                fun thumbs(n: SemanticsNode): List<SemanticsNode> =
                    listOfNotNull(n.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null }) + n.children.flatMap { thumbs(it) }
                val title = all().first { text(it) == context.getString(R.string.enjoying_app_title) }
                thumbs(title.parent!!)[1].config[SemanticsActions.OnClick].action!!.invoke()
                expect(R.string.app_rating_feedback_option_1)
            }
        } finally {
            server.stop()
        }
    }
}
