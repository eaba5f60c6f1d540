/*
 * Builds referral invitations for email, SMS and social sharing and hands them to the UI as
 * ShareContent events. Each send method launches a coroutine in viewModelScope, reads localized
 * strings, turns the HTML message into plain text with the user's share link appended, and sends
 * the result on eventChannel.
 */
package com.talvario.dwdemo.share.viewmodel

import android.text.Html
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvario.dwdemo.R
import app.share.ShareContent
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger
import com.talvario.cmtutility.api.appsflyer.AppsFlyerIntegration
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import profile.ProfileProvider
import resources.ResourceProvider

class ShareViewModel(
    private val appsFlyerIntegration: AppsFlyerIntegration,
    private val profileProvider: ProfileProvider,
    private val resourceProvider: ResourceProvider,
    val analyticsLogger: SegmentAnalyticsLogger
) : ViewModel() {

    /**
     * A default Channel has no buffer, so each send suspends until a collector of events receives
     * it.
     */
    val eventChannel = Channel<ShareContent>()
    val events = eventChannel

    // Plain-text message followed by the user's referral link
    private suspend fun getMessageBody(message: String): String {
        // Legacy HTML mode strips markup, so the link is appended to plain text.
        val formattedMessage = Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY).toString()
        // Suspends until the profile flow emits, then uses only that first value.
        val profile =  profileProvider.getProfileFlow().first()
        val link = appsFlyerIntegration.createShareLink(profile.shortUserId.toString(), "refer-a-friend")
        // For example, message "Join me!" and link L give "Join me! L".
        return formattedMessage.plus(" ").plus(link)
    }

    /**
     * Logs a button tap with the given label and the fixed value "share_app".
     */
    fun trackShareTap(label: String) = analyticsLogger.buttonTapEvent(label, "share_app", null)

    fun sendEmailInvite() {
        viewModelScope.launch {
            // Email takes the subject first, then the body with link, then the title.
            eventChannel.send(
                ShareContent.Email(
                    resourceProvider.getString(R.string.share_email_subject),
                    getMessageBody(resourceProvider.getString(R.string.share_email_message)),
                    resourceProvider.getString(R.string.share_email_title)
                )
            )
        }
    }

    fun sendSmsInvite() {
        viewModelScope.launch {
            eventChannel.send(
                ShareContent.Sms(
                    getMessageBody(resourceProvider.getString(R.string.share_sms_message)),
                    resourceProvider.getString(R.string.share_sms_title)
                )
            )
        }
    }

    fun shareOnSocialMedia() {
        viewModelScope.launch {
            eventChannel.send(
                ShareContent.Social(
                    getMessageBody(resourceProvider.getString(R.string.share_social_message)),
                    resourceProvider.getString(R.string.share_social_title)
                )
            )
        }
    }
}
