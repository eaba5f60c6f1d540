/*
 * Runs MobileUIConfigApiImpl and MarketingMaterialsApiImpl against a StubServer that is started
 * before each test and stopped after it. startServer writes the server's url into the SDK
 * Configuration, and each PassThruRequester reads it from there. Each client's flow is read for
 * its first Result2. The second test points the configuration at a port with no listener and
 * expects success with empty content from both clients.
 */
package com.talvario.cmtfoundation

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.dispatch2.DispatcherProvider2
import com.google.gson.JsonObject
import com.talvario.cmtfoundation.api.configuration.marketingMaterials.model.MarketingMaterials
import com.talvario.cmtfoundation.api.configuration.marketingMaterials.model.MaterialItem
import com.talvario.cmtfoundation.api.configuration.mobileUI.model.MobileUIConfig
import com.talvario.cmtfoundation.internal.common.SerializersImpl
import com.talvario.cmtfoundation.internal.configuration.marketingMaterials.MarketingMaterialsApiImpl
import com.talvario.cmtfoundation.internal.configuration.mobileUI.MobileUIConfigApiImpl
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.types.ServiceConfiguration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import response.Result2
import stubserver.StubServer

/**
 * The app-server clients call the stand-in server (started on a free local port, its address
 * given to the SDK as the endpoint setting) through the SDK's pass-through requester, and their
 * results reach the caller as Result2.
 */
@RunWith(RobolectricTestRunner::class)
class AppServerClientsTest {

    private lateinit var server: StubServer
    private lateinit var context: Context

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port; url() reports the one actually bound.
        server = StubServer.start(0, StubServer.sampleData())
        context = ApplicationProvider.getApplicationContext()
        // Stored through a Configuration on the shared context, so the Configuration each
        // requester builds sees this endpoint.
        Configuration(context).setService(ServiceConfiguration(server.url(), "test-key", null, false, null))
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /**
     * A fresh requester per client, reading the endpoint in effect at that moment.
     */
    private fun requester() = PassThruRequester(context, Configuration(context), null)

    @Test
    fun launchSyncFetchesTheUiConfigAndMarketingTexts() = runBlocking {
        val config = MobileUIConfigApiImpl(requester(), DispatcherProvider2()).getMobileConfig().first()
        val materials = MarketingMaterialsApiImpl(requester(), DispatcherProvider2(), SerializersImpl()).getMarketingMaterials().first()

        // The cast fails the test if the flow emitted anything other than Success.
        assertEquals(JsonPrimitive("support@example.com"), (config as Result2.Success<MobileUIConfig>).data.properties["support_email"])
        // The sample data holds version 1 and a single welcome entry with no text array.
        val expected = MarketingMaterials(1, mapOf("welcome" to MaterialItem(text = "Welcome to safer driving", textArray = emptyList())))
        assertEquals(expected, (materials as Result2.Success<*>).data)
    }

    @Test
    fun whenTheServerIsGoneTheLaunchSyncGetsEmptyContentNotAnError() = runBlocking {
        // A local address nothing listens on any more.
        val gone = StubServer.start(0, StubServer.sampleData()).also { it.stop() }.url()
        Configuration(context).setService(ServiceConfiguration(gone, "test-key", null, false, null))

        val config = MobileUIConfigApiImpl(requester(), DispatcherProvider2()).getMobileConfig().first()
        val materials = MarketingMaterialsApiImpl(requester(), DispatcherProvider2(), SerializersImpl()).getMarketingMaterials().first()

        // A refused connection still arrives as Success: a config with no properties and materials
        // with version 0 and no entries.
        assertEquals(emptyMap<String, Any>(), (config as Result2.Success<MobileUIConfig>).data.properties)
        assertEquals(MarketingMaterials(0, emptyMap()), (materials as Result2.Success<*>).data)
    }
}
