package start

import android.content.Intent
import com.google.gson.JsonParser
import com.talvario.dwdemo.R
import com.talvario.dwdemo.core.sdk.LocationManagerSpy
import com.talvario.dwdemo.ui.MainActivity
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
import zendesk.android.Zendesk
import zendesk.messaging.android.DefaultMessaging

/**
 * More's help and share from the start: the app initialises Zendesk, gives it the signed-in driver's id and
 * e-mail as conversation fields, and "Email us" (the help route) opens the Zendesk chat instead of a screen;
 * the share card's e-mail invite carries the driver's referral link.
 */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
// a sandbox of its own (an empty package added to the start's), as LoginTest
@Config(instrumentedPackages = ["com.talvario.mobilesdk.util.internal", "start.help"])
class HelpTest {
    @After
    fun dropKeyStore() = java.security.Security.removeProvider("AndroidKeyStore")

    @Test
    fun emailUsOpensTheZendeskChatWithTheDriversFieldsAndTheShareInviteCarriesTheLink() {
        // More's sections come from the server's settings config: the support section holds "Email us"; the share card shows
        val data = StubServer.sampleData()
        data.getAsJsonObject("mobile_ui_config").add("mobileui:app:settings", JsonParser.parseString("""{"should_show_share_banner":true,"sections":[{"type":"support"}]}"""))
        val server = StubServer.start(StubServer.DEFAULT_PORT, data)
        try {
            val context = device("5a1e7c3f9b2d4e65")
            val component = signIn(context, server)
            grantAll(context)
            await { LocationManagerSpy.createPermissionRequestsProvider(component).setPermissionsFinished() }
            val chat = Zendesk.instance.messaging as DefaultMessaging
            val activity = Robolectric.buildActivity(MainActivity::class.java, context.packageManager.getLaunchIntentForPackage(context.packageName)).setup().get()
            with(Windows(context)) {
                click(R.string.more_name)
                click(R.string.email_us)
                shown { chat.shownCount > 0 }
                assertEquals(1, chat.shownCount)
                assertEquals(mapOf<String, Any>("360000876913" to "1001", "39541535014547" to "driver@example.com"), chat.conversationFields.toMap())

                // the share card leads to the share screen; its e-mail invite goes out with the driver's referral link
                click(R.string.share_card_tx)
                click(R.string.share_email_invite)
                shown { shadowOf(activity).peekNextStartedActivity() != null }
            }
            val mail = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(Intent.ACTION_SENDTO, mail.action)
            assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(" open://dwadvance/share?deep_link_value=1001&channel=refer-a-friend"))
        } finally {
            server.stop()
        }
    }
}
