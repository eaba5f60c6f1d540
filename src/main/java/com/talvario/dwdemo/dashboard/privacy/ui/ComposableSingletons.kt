/*
 * Holds the privacy screen's body as a composable lambda that hosts a WebView showing the bundled
 * privacy policy HTML asset. The WebView is built in the factory, where Safe Browsing is turned on
 * and started. The update block then enables JavaScript and loads the asset from the app's assets
 * folder.
 */
package com.talvario.dwdemo.dashboard.privacy.ui

import android.webkit.WebView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing

// Privacy screen content: the bundled policy page shown in a WebView.
internal object ComposableSingletons {
    /**
     * The scaffold's padding is applied first, so the medium horizontal margin is added inside
     * those insets.
     */
    val content: @Composable (PaddingValues) -> Unit = { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(horizontal = ViewMarginSpacing.medium)
        ) {
            AndroidView(factory = { context ->
                val webView = WebView(context)
                webView.getSettings().setSafeBrowsingEnabled(true) // opt-in

                // Initialize the Safe Browsing callback
                WebView.startSafeBrowsing(context, PrivacyValueCallback())
                webView.setVerticalScrollBarEnabled(false)
                webView
            }, update = { webView ->
                webView.getSettings().setJavaScriptEnabled(true)
                webView.loadUrl("file:///android_asset/" + "privacy_policy.html")
            })
        }
    }
}
