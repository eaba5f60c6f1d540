/*
 * Subscribes to the profile flow on a background coroutine and pushes each usable profile's short
 * user id to Segment, Apptimize, Airship and Zendesk. Profiles whose id string is blank or "0" are
 * skipped entirely. Airship gets the id, plus the first name when present, only once the SDK is
 * taking off or flying. Zendesk gets the email, or an empty string when it is missing.
 */
package com.talvario.dwdemo.analytics

import com.talvario.cmtutility.api.analytics.provider.SegmentAnalyticsProvider
import com.talvario.cmtutility.api.apptimize.ApptimizeIntegration
import com.talvario.cmtutility.api.zendesk.ZendeskIntegration
import com.urbanairship.UAirship
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.dispatch2.DispatcherProvider2
import profile.ProfileProvider

class AnalyticsProfileIdentifierImpl(
    private val profileProvider: ProfileProvider,
    private val segmentAnalyticsProvider: SegmentAnalyticsProvider,
    private val apptimizeIntegration: ApptimizeIntegration,
    private val zendeskIntegration: ZendeskIntegration,
    private val dispatchers: DispatcherProvider2,
) : AnalyticsProfileIdentifier {

    override fun run() {
        // The scope is neither stored nor cancelled here, so collection lasts as long as
        // profileFlow keeps emitting, and each run call starts another collector.
        CoroutineScope(dispatchers.defaultDispatcher).launch {
            profileProvider.profileRepository.profileFlow.collect {
                val userId = it.shortUserId.toString()
                // Profiles without a real user id are not forwarded to the integrations
                if (userId.isBlank() || userId == "0") return@collect
                segmentAnalyticsProvider.setUserAttributes(userId)
                apptimizeIntegration.updateUserAttributes(userId)
                val firstName = it.firstName
                // This guard means shared() is reached only after Airship takeoff has begun or
                // finished.
                if (UAirship.isTakingOff() || UAirship.isFlying()) {
                    val airship = UAirship.shared()
                    airship.contact.identify(userId)
                    if (firstName != null) {
                        val contact = airship.contact
                        contact.editAttributes().setAttribute("first_name",firstName).apply()
                    }
                }
                val email = it.email ?: ""
                zendeskIntegration.setUserAttributes(userId, email)
            }
        }
    }
}
