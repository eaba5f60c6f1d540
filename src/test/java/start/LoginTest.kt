package start

import android.app.Application
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import com.talvario.dwdemo.R
import com.talvario.dwdemo.core.sdk.DWApplication
import com.talvario.dwdemo.core.sdk.LocationManagerSpy
import com.talvario.dwdemo.screens.nodes
import com.talvario.dwdemo.screens.text
import com.talvario.dwdemo.ui.MainActivity
import java.util.concurrent.TimeUnit
import com.talvario.cmtfoundation.api.configuration.mobileUI.model.MobileUIConfig
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer

/**
 * The login through the app's own screens: "Get started" on the welcome screen opens the e-mail
 * screen, which requests a PIN from the stand-in server; a wrong PIN shows its error, the issued one
 * signs in, and a user without a name is asked for it, which reaches the server.
 */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
// a sandbox of its own (with an empty package added to the start's): the SDK starts once per class loader, and StartTest starts it too
@Config(instrumentedPackages = ["com.talvario.mobilesdk.util.internal", "start.login"])
class LoginTest {
    // Not yet: after "Get started" the e-mail screen's window shows no semantics nodes (the pre-auth tutorial
    // sheet opens in windows of its own), so the test does not reach the e-mail field yet.
    @Ignore("stops after Get started: the e-mail screen's nodes are not in the activity's window")
    @Test
    fun getStartedLeadsThroughEmailAndPinToTheNameScreen() {
        val data = StubServer.sampleData()
        data.getAsJsonArray("users")[0].asJsonObject.getAsJsonObject("profile").remove("first_name")
        val server = StubServer.start(StubServer.DEFAULT_PORT, data)
        try {
            Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5a1e7c3f9b2d4e61")
            java.security.Security.addProvider(DeviceKeyStore())
            val context = ApplicationProvider.getApplicationContext<Application>()
            val activity = Robolectric.buildActivity(MainActivity::class.java, context.packageManager.getLaunchIntentForPackage(context.packageName)).setup().get()
            fun shown(until: (List<SemanticsNode>) -> Boolean): List<SemanticsNode> {
                var now = nodes(activity.window.decorView)
                val end = System.currentTimeMillis() + 60_000
                while (!until(now) && System.currentTimeMillis() < end) {
                    ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
                    Thread.sleep(50)
                    now = nodes(activity.window.decorView)
                }
                return now
            }
            fun has(id: Int, vararg args: Any) = { now: List<SemanticsNode> -> now.any { text(it) == context.getString(id, *args) } }
            fun expect(id: Int, vararg args: Any) = assertTrue(shown(has(id, *args)).mapNotNull { text(it) }.toString(), has(id, *args)(shown { true }))
            // The screen [id] names comes, and the one before it ([gone]) has left.
            fun next(id: Int, gone: Int, vararg args: Any) { expect(id, *args); shown { !has(gone)(it) } }
            // The enabled clickable node that holds the text (or its ancestor).
            fun button(now: List<SemanticsNode>, label: String) = now.filter { text(it) == label }.firstNotNullOfOrNull {
                var node: SemanticsNode? = it
                while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
                node?.takeIf { n -> n.config.getOrNull(SemanticsProperties.Disabled) == null }
            }
            fun click(id: Int) {
                val label = context.getString(id)
                button(shown { button(it, label) != null }, label)!!.config[SemanticsActions.OnClick].action!!.invoke()
            }
            fun type(value: String, field: Int = 0) =
                shown { true }.filter { it.config.getOrNull(SemanticsActions.SetText) != null }[field].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))

            val email = "driver@example.com"
            // "Get started" goes on once a mobile UI config is stored: stored here, as the launch's sync stores
            // none from the stand-in server yet (its fetch falls back to the empty config, which writes nothing).
            val component = (context as DWApplication).getComponent() as LocationManagerSpy
            runBlocking { component.contentDataStoreProvider.get().updateMobileUi(MobileUIConfig(mapOf("show_rewards" to JsonPrimitive(true)))) }
            click(R.string.welcome_get_started)
            next(R.string.signup_email_title, R.string.welcome_get_started)
            type(email)
            shown { true }.first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }.config[SemanticsActions.OnClick].action!!.invoke()
            click(R.string.continue_label)

            next(R.string.auth_login_pin_title, R.string.signup_email_title, email)
            type("x" + server.pinFor(email))
            click(R.string.auth_login_pin_continue)
            expect(R.string.auth_invalid_pin_error_title)

            type(server.pinFor(email)!!)
            click(R.string.auth_login_pin_continue)
            next(R.string.fleet_24_login_em_signin_intro_msg, R.string.auth_login_pin_continue)
            assertTrue(component.userManagerProvider.get().isAuthenticated)
            type("Robin")
            click(R.string.fleet_24_text_submit_btntxt)
            val profile = server.data().getAsJsonArray("users")[0].asJsonObject.getAsJsonObject("profile")
            shown { profile.has("first_name") }
            assertEquals("Robin", profile["first_name"]?.asString)
        } finally {
            server.stop()
        }
    }
}
