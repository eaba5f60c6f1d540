/*
 * Shows an invite screen with an image, a message and three share actions, and connects the
 * buttons to platform share flows through the view model. Each button tap logs an analytics tap
 * and then asks the view model to start a share. The view model answers by sending a ShareContent
 * value on its events channel. The screen collects that channel and passes each value to the
 * activity-result launcher for its type. Separately, resume and pause are logged as screen appear
 * and disappear under "share_app".
 */
package com.talvario.dwdemo.share.ui

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtfoundation.api.common.lifecycle.ComposableLifecycle
import com.talvario.cmtui.api.CmtButton
import com.talvario.cmtui.api.CmtTextButton
import com.talvario.cmtui.api.screen.CmtAppScreen
import com.talvario.cmtui.api.screen.DwAppScreenConfig
import com.talvario.dwdemo.R
import com.talvario.dwdemo.share.viewmodel.ShareViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import app.share.EmailContract
import app.share.ShareContent
import app.share.SmsContract
import app.share.SocialContract

@Composable
fun ShareScreen(
    viewModel: ShareViewModel = hiltViewModel()
) {
    // Each launcher is registered during composition, before the effect below can use it. Its
    // result callback is empty, so whether the user actually sent the share is never reported
    // back.
    val emailContract = EmailContract()
    val emailLauncher = rememberLauncherForActivityResult(emailContract) {}
    val smsContract = SmsContract()
    val smsLauncher = rememberLauncherForActivityResult(smsContract) {}
    val socialContract = SocialContract()
    val socialLauncher = rememberLauncherForActivityResult(socialContract) {}

    // Launch the matching share intent for each event the view model emits
    LaunchedEffect(Unit) {
        // receiveAsFlow hands each event to a single collector. launchIn(this) ties collection to
        // the effect's scope, so it stops when the screen leaves composition. Keying on Unit keeps
        // one collector for the screen's whole stay.
        viewModel.events.receiveAsFlow().onEach {
            // This is a when statement without else, so any ShareContent that is not one of these
            // three types launches nothing.
            when (it) {
                is ShareContent.Email -> emailLauncher.launch(it)
                is ShareContent.Sms -> smsLauncher.launch(it)
                is ShareContent.Social -> socialLauncher.launch(it)
            }
        }.launchIn(this)
    }
    
    // Track screen appearance for analytics
    ComposableLifecycle { _, event ->
        when (event) {
            // Opening a share app pauses this activity and resumes it on return, so one share logs
            // a disappear and then a second appear.
            Lifecycle.Event.ON_RESUME -> {
                viewModel.analyticsLogger.screenAppear("share_app")
            }
            Lifecycle.Event.ON_PAUSE -> {
                viewModel.analyticsLogger.screenDisAppear("share_app")
            }
            else -> { /* ignore other lifecycle events */ }
        }
    }
    
    CmtAppScreen(
        config = DwAppScreenConfig(
            title = stringResource(R.string.share_title)
        ),
    ) {
        // The inner padding from CmtAppScreen is applied first, then the horizontal margin, so the
        // content stays clear of the screen's bars and edges.
        Column(
            modifier = Modifier
                .padding(it)
                .padding(horizontal = ViewMarginSpacing.small)
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(Spacing.xSmall))
            Image(
                painter = painterResource(id = R.drawable.share_sample),
                contentDescription = "Member card",
            )
            Spacer(modifier = Modifier.height(Spacing.xSmall))
            Text(
                stringResource(R.string.share_message),
                style = CmtFont.bodySmall,
                textAlign = TextAlign.Center,
                modifier = Modifier.width(259.dp),
                color = DesignTokenColor.colorSemanticTextDefault,
            )
            Spacer(modifier = Modifier.height(Spacing.xLarge))
            // The tap is tracked before the send is requested, so a tap is logged even if no share
            // event follows. Both invite buttons are always enabled.
            CmtButton(
                text = stringResource(R.string.share_email_invite),
                onClick = {
                    viewModel.trackShareTap("email_invite")
                    viewModel.sendEmailInvite()
                },
                enabled = true
            )
            Spacer(modifier = Modifier.height(Spacing.xSmall))
            CmtButton(
                text = stringResource(R.string.share_sms_invite),
                onClick = {
                    viewModel.trackShareTap("sms_invite")
                    viewModel.sendSmsInvite()
                },
                enabled = true
            )
            Spacer(modifier = Modifier.height(Spacing.xSmall))
            // Social sharing follows the same track-then-request order but uses a text button,
            // giving it less visual weight than the two invites.
            CmtTextButton(
                text = stringResource(R.string.share_social_share),
                onClick = {
                    viewModel.trackShareTap("social_share")
                    viewModel.shareOnSocialMedia()
                },
            )
        }
    }
}
