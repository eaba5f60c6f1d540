// Stand-in for the attribution SDK's integration (an ad/attribution service, not rebuilt): no
// events leave the device, and share links are built locally on the app's own share deep link.
package appsflyer

import android.content.Context
import android.net.Uri
import com.talvario.cmtutility.api.appsflyer.AppsFlyerIntegration

class AppsFlyerIntegrationImpl(private val context: Context) : AppsFlyerIntegration {
    override fun initialize(appsFlyerDebugLogs: Boolean) {
        // Nothing to start: the stand-in reports to no attribution service.
    }

    override suspend fun createShareLink(deepLink: String, shareCode: String): String =
        Uri.Builder().scheme("open").authority("dwadvance").appendPath("share")
            .appendQueryParameter("deep_link_value", deepLink)
            .appendQueryParameter("channel", shareCode)
            .build().toString()
}
