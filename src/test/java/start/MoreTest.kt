package start

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.talvario.dwdemo.R
import com.talvario.dwdemo.core.sdk.LocationManagerSpy
import com.talvario.dwdemo.screens.text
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

/**
 * From the start, the More tab lists the sections of the stand-in server's settings config and its share banner;
 * each row opens its screen: general settings with the server's user id, the FAQ and a category's page, the terms and
 * privacy pages (the app's HTML assets), and the banner the share screen, whose invite carries the user's referral link;
 * on the account screen an edited first name is saved at the server and shown, and a delete request's message holds the
 * header and a line for each field the profile has.
 */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
// a sandbox of its own (an empty package added to the start's), as LoginTest
@Config(instrumentedPackages = ["com.talvario.mobilesdk.util.internal", "start.more"])
class MoreTest {
    @After
    fun dropKeyStore() = java.security.Security.removeProvider("AndroidKeyStore")

    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun theMoreTabsRowsAndBannerOpenTheirScreens() {
        val data = StubServer.sampleData()
        data.getAsJsonObject("mobile_ui_config").addProperty(
            "mobileui:app:settings",
            "{\"should_show_share_banner\":true,\"sections\":[{\"type\":\"appSettings\",\"subsections\":[{\"type\":\"account\",\"config\":{\"editing_fields\":[\"name\"]}}]},{\"type\":\"support\"},{\"type\":\"legal\"}]}",
        )
        val server = StubServer.start(StubServer.DEFAULT_PORT, data)
        try {
            val context = device("5a1e7c3f9b2d4e66")
            val component = signIn(context, server)
            grantAll(context)
            // the permission walk was done before: its end (all granted, half a second after the start) goes Home
            await { LocationManagerSpy.createPermissionRequestsProvider(component).setPermissionsFinished() }
            val activity = Robolectric.buildActivity(MainActivity::class.java, context.packageManager.getLaunchIntentForPackage(context.packageName)).setup().get()
            fun back() = activity.onBackPressedDispatcher.onBackPressed()
            with(Windows(context)) {
                fun url() = android.view.WindowManagerGlobal.getInstance().windowViews.flatMap { views(it) }.filterIsInstance<WebView>().firstNotNullOfOrNull { shadowOf(it).lastLoadedUrl }
                // the app's own page (an asset) a web view of the app's windows shows, once one does
                fun page() = shown { url() != null }.let { url()!! }.also { context.assets.open(it.removePrefix("file:///android_asset/")).close() }
                click(R.string.more_name)
                expect(R.string.more_section_settings)
                expect(R.string.more_support_title)
                expect(R.string.legal)
                // settings: the general screen shows the server's user id
                click(R.string.general_setting)
                expect(R.string.general_settings_menu_title)
                assertTrue(shown { now -> now.any { text(it) == "1001" } }.any { text(it) == "1001" })
                back()
                // support: the FAQ lists its categories; a category opens its page
                click(R.string.faq_title)
                click(R.string.FAQ_GENERAL_TITLE)
                assertEquals("file:///android_asset/faq_general.html", page())
                back()
                shown { url() == null }
                back()
                // legal: the terms and the privacy pages
                click(R.string.terms_of_service)
                assertEquals("file:///android_asset/terms_and_conditions.html", page())
                back()
                shown { url() == null }
                click(R.string.privacy_policy)
                assertEquals("file:///android_asset/privacy_policy.html", page())
                back()
                // the share banner opens the share screen; its invite carries the user's referral link
                click(R.string.share_card_tx)
                click(R.string.share_sms_invite)
                val invite = shown { shadowOf(activity).peekNextStartedActivity() != null }.let { shadowOf(activity).nextStartedActivity }
                assertTrue(invite.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("open://dwadvance/share?deep_link_value=1001&channel=refer-a-friend"))
                back()
                // the account: an edited first name is saved at the server and shown
                click(R.string.profile_settings_title)
                click(R.string.name)
                shown { now -> now.any { text(it) == "Dana" } }
                type("Marisol")
                click(R.string.close)
                assertTrue(shown { now -> now.any { text(it) == "Marisol Driver" } }.any { text(it) == "Marisol Driver" })
                assertEquals("Marisol", server.data().getAsJsonArray("users")[0].asJsonObject.getAsJsonObject("profile")["first_name"].asString)
                // a delete request's message holds the header and a line for each field the profile has
                click(R.string.caption_delete_description)
                click(R.string.action_account_delete_request)
                click(R.string.delete_dialog_delete)
                until { server.posted("/mobile/v3/email_support").isNotEmpty() }
                val message = com.google.gson.JsonParser.parseString(server.posted("/mobile/v3/email_support")[0].text()).asJsonObject["message"].asString
                assertEquals("Deletion message header\r\nDeletion message full name Marisol Driver\r\nDeletion message email driver@example.com\r\n" +
                    "Deletion message account id ACC-1001\r\nDeletion message short user id 1001\r\n", message)
            }
        } finally {
            server.stop()
        }
    }
}
