/*
 * Shows the bundled terms_and_conditions.html asset in a WebView inside a Column. The Column
 * applies the PaddingValues from the host screen first and then a medium horizontal margin.
 * TermsRoute passes this lambda as its screen content.
 */
package com.talvario.dwdemo.dashboard.terms.ui

import android.webkit.WebView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing

val composableLambda: @Composable (PaddingValues) -> Unit = {
    Column(
        modifier = Modifier
            .padding(it)
            .padding(horizontal = ViewMarginSpacing.medium)
    ) {
        // The factory creates the WebView once, with Safe Browsing on and no vertical scrollbar.
        // Update runs after creation and on later recompositions, so JavaScript is switched on and
        // the asset is loaded again each time update runs.
        AndroidView(
            factory = { webViewContext ->
                WebView(webViewContext).apply {
                    settings.safeBrowsingEnabled = true
                    // The result of the safe browsing initialization is not used
                    WebView.startSafeBrowsing(webViewContext) { }
                    isVerticalScrollBarEnabled = false
                }
            },
            update = { webView ->
                webView.settings.javaScriptEnabled = true
                webView.loadUrl("file:///android_asset/terms_and_conditions.html")
            }
        )
    }
}
