/*
 * Shows a waitlist screen with a title, a full-width illustration, a description and a button that
 * opens an external web page. Lifecycle events drive analytics: the screen is reported as
 * appearing on each resume and disappearing on each pause, so the two calls stay paired when the
 * user leaves and returns. Top-bar back presses go to the view model's logging method.
 */
package com.talvario.authentication.api.onboarding.ui.waitlist

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.talvario.authentication.R
import com.talvario.authentication.api.onboarding.viewmodel.AnalyticsViewModel
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtfoundation.api.common.lifecycle.ComposableLifecycle
import com.talvario.cmtui.api.CmtTextButton
import com.talvario.cmtui.api.screen.CmtAppScreen

@Composable
fun WaitlistScreen(
    viewModel: AnalyticsViewModel = hiltViewModel()
) {
    // Only resume and pause are reported; every other lifecycle event falls to the else branch and
    // logs nothing.
    ComposableLifecycle { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                viewModel.segmentAnalyticsLogger.screenAppear("waitlist")
            }
            Lifecycle.Event.ON_PAUSE -> {
                viewModel.segmentAnalyticsLogger.screenDisAppear("waitlist")
            }
            else -> Unit
        }
    }
    // Passed as a method reference, so a back press calls logBackPressedEvent on the same view
    // model that logs screen analytics.
    CmtAppScreen(
        topBarBackNavigation = viewModel::logBackPressedEvent
    ) {
        // it is the padding the screen wrapper gives its content; applying it keeps the column
        // clear of the top bar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(it)
        ) {
            Text(
                stringResource(R.string.waitlist_title),
                modifier = Modifier
                    .padding(horizontal = ViewMarginSpacing.large)
                    .padding(top = ViewMarginSpacing.medium),
                color = DesignTokenColor.colorSemanticTextDefault,
                style = CmtFont.titleLarge,
            )
            // Fit scales the drawable to the column width while keeping its aspect ratio; the null
            // description marks it as decorative for accessibility services.
            Image(
                painter = painterResource(R.drawable.waitlist),
                modifier = Modifier.fillMaxWidth(1f),
                contentDescription = null,
                contentScale = ContentScale.Fit,
            )
            Text(
                stringResource(R.string.waitlist_description),
                modifier = Modifier.padding(horizontal = ViewMarginSpacing.large),
                color = DesignTokenColor.colorSemanticTextDefault,
                style = CmtFont.bodyLarge,
            )
            // LocalContext can only be read during composition, so it is captured here for the
            // click lambda to use.
            val context: Context = LocalContext.current
            // The intent has only a view action and a fixed web address, so the system picks which
            // installed app opens it.
            CmtTextButton(
                text = stringResource(R.string.find_out_more),
                modifier = Modifier
                    .padding(bottom = 56.dp)
                    .align(Alignment.CenterHorizontally),
                onClick = {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://www.brand-info.example/")
                        )
                    )
                }
            )
        }
    }
}
