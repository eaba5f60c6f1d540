/*
 * Builds the profile identifier over a real data-store-backed ProfileProvider and three recording
 * fakes, stores two profiles one after another, and checks the exact calls the fakes saw. Each
 * fake writes one tagged string into a shared list, so the assertion covers which integrations
 * were called and in what order. The first profile, which has no user id, must add nothing.
 */
package com.talvario.dwdemo.analytics

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.dispatch2.DispatcherProvider2
import com.talvario.cmtfoundation.internal.storage.datastore.ContentDataStoreImpl
import com.talvario.cmtutility.api.analytics.provider.SegmentAnalyticsProvider
import com.talvario.cmtutility.api.apptimize.ApptimizeIntegration
import com.talvario.cmtutility.api.zendesk.ZendeskIntegration
import java.util.Collections
import kotlinx.coroutines.runBlocking
import logging.CmtLoggerImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import profile.ProfileProvider
import profile.model.CmtProfile

/**
 * On each profile change the signed-in user's id goes to Segment and Apptimize, and id and e-mail
 * to Zendesk; a profile without a user id reaches none of them.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsProfileIdentifierTest {

    @Test
    fun aProfileChangeIdentifiesTheUserToTheIntegrations() = runBlocking {
        val context: Context = ApplicationProvider.getApplicationContext()
        val profiles = ProfileProvider(ContentDataStoreImpl(context, DispatcherProvider2(), CmtLoggerImpl()))
        // Synchronized because the fakes may be called on the identifier's dispatcher threads
        // while the test thread polls the list's size.
        val seen = Collections.synchronizedList(mutableListOf<String>())
        val segment = object : SegmentAnalyticsProvider {
            override fun setUserAttributes(json: String) { seen += "segment $json" }
            override fun clearUserAttributes() {}
            override fun initialize(writeKey: String, sendQueuedAnalyticsToServer: Boolean) {}
            @Deprecated("")
            override fun logAnalyticsEvent(analyticsEvent: app.analytics3.AnalyticsEvent) {}
            override fun sendQueuedAnalyticsToServer() {}
            override fun log(event: com.talvario.cmtutility.internal.analytics.model.Event) {}
        }
        val apptimize = object : ApptimizeIntegration {
            override fun updateUserAttributes(attributesStringJson: String) { seen += "apptimize $attributesStringJson" }
            override fun clearUserAttributes() {}
            override fun initializeApptimize(apptimizeKey: String) {}
        }
        val zendesk = object : ZendeskIntegration {
            override fun setUserAttributes(key: String, value: String) { seen += "zendesk $key <$value>" }
            override suspend fun clear() {}
            override fun initialize(appName: String) {}
            override fun launchChat(context: Context) {}
        }
        // run starts the identifier before any profile is stored, so both profile changes below
        // come after it.
        AnalyticsProfileIdentifierImpl(profiles, segment, apptimize, zendesk, DispatcherProvider2()).run()

        profiles.storeProfile(CmtProfile(email = "ann@example.org", firstName = "Ann"))
        // Gives the identifier time to take the id-less profile before the second store replaces
        // it. Without the pause the first change could be skipped, and the test would then not
        // show that it sends nothing.
        Thread.sleep(300)
        profiles.storeProfile(CmtProfile(firstName = "Ann", shortUserId = 4711))
        val end = System.currentTimeMillis() + 10_000
        // Waits up to ten seconds for three entries, one per integration. A shorter list fails the
        // equality check below.
        while (seen.size < 3 && System.currentTimeMillis() < end) Thread.sleep(20)

        // The Zendesk entry "zendesk 4711 <>" shows the id passed as the key with an empty value,
        // since the second profile carries no e-mail.
        assertEquals(listOf("segment 4711", "apptimize 4711", "zendesk 4711 <>"), seen.toList())
    }
}
