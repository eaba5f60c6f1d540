/*
 * Shows one FAQ category as a titled screen whose content is a WebView rendering that category's
 * bundled HTML page. While the screen is resumed, the view model is told it is visible under the
 * category's analytics label, and on pause it is told the screen is hidden. The factory builds the
 * WebView once with Safe Browsing enabled. The update block then turns on JavaScript and loads the
 * page.
 */
package com.talvario.dwdemo.faq.ui

import android.webkit.WebView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtfoundation.api.common.lifecycle.ComposableLifecycle
import com.talvario.cmtui.api.screen.CmtAppScreen
import com.talvario.cmtui.api.screen.DwAppScreenConfig
import faq.FaqViewModel
import com.talvario.dwdemo.faq.config.FaqCategoryItem

@Composable
internal fun FaqDetailRoute(
    faqItem: FaqCategoryItem,
    viewModel: FaqViewModel,
) {
    ComposableLifecycle { _, event ->
        when (event) {
            // Uses the category label, such as "rewards", rather than the fixed "faq" label the
            // list screen reports.
            Lifecycle.Event.ON_RESUME -> viewModel.trackScreenVisibility(faqItem.analyticsLabel, true)
            Lifecycle.Event.ON_PAUSE -> viewModel.trackScreenVisibility(faqItem.analyticsLabel, false)
            else -> Unit
        }
    }

    CmtAppScreen(
        config = DwAppScreenConfig(
            title = stringResource(faqItem.title),
        ),
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(horizontal = ViewMarginSpacing.medium),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The factory runs only when the view is created. The update block runs after creation
            // and again on later recompositions, so the page can be reloaded without building a
            // new WebView.
            AndroidView(
                factory = { context ->
                    WebView(context).apply {
                        settings.safeBrowsingEnabled = true
                        // Starts Safe Browsing for this context; FaqValueCallback receives the
                        // result of that start-up.
                        WebView.startSafeBrowsing(
                            context,
                            FaqValueCallback(),
                        )
                        isVerticalScrollBarEnabled = false
                    }
                },
                update = { webView ->
                    webView.settings.javaScriptEnabled = true
                    webView.loadUrl("file:///android_asset/${faqItem.htmlAssetName}.html")
                },
            )
        }
    }
}
