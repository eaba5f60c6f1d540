package start

import com.google.gson.JsonParser
import com.talvario.mobilesdk.crash.api.CmtCrash
import com.talvario.mobilesdk.crash.api.crashmanagement.model.EscalationState
import app.sensor.DrareRiaInitializer
import app.sensor.MetadataDecoder
import drareria.DrareRiaImpactManager
import drareria.ImpactEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

/**
 * The crash module from the app's start: the SDK brings it up (crash assist on), its database opens through the
 * SQLCipher builder, and the stand-in's driver settings make the driver eligible. An impact the engine hands to the
 * crash module (its impact stream, where the engine's own run publishes it) is uploaded to the stand-in's impact
 * proxy, the accident list is fetched, polled while the crash is in triage, and the server's escalation reaches
 * the app. Its own sandbox: the SDK starts once in one.
 */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(instrumentedPackages = ["com.talvario.mobilesdk.util.internal", "start.crash"])
class CrashStartTest {
    @After
    fun dropKeyStore() = java.security.Security.removeProvider("AndroidKeyStore")

    @Test
    fun anImpactIsUploadedAndTheCrashIsPolledUntilTheServerEscalatesIt() {
        val now = System.currentTimeMillis()
        val data = StubServer.sampleData().apply {
            // The crash in triage was updated now and waits ten minutes for the driver; triage is polled every second.
            getAsJsonArray("crash_accidents")[0].asJsonObject.apply {
                addProperty("accident_state_updated_at", now / 1000.0)
                addProperty("push_expires_at", now / 1000.0 + 600)
            }
            getAsJsonObject("crash_mobile_settings").add("poll_configuration",
                JsonParser.parseString("[{\"state\":\"TRIAGE\",\"maximum\":600,\"interval\":1}]"))
        }
        val server = StubServer.start(StubServer.DEFAULT_PORT, data)
        try {
            val context = device("5a1e7c3f9b2d4e62")
            signIn(context, server)
            val settings = CmtCrash.getCrashSettingsManager()
            assertEquals(true, await { settings.crashDetectionStatus.first { it.isEnabledForAccount != null } }.isEnabledForAccount)

            // The impact, handed over where the engine hands it: a new stream on the manager the crash module reads.
            val engine = await { (MetadataDecoder.currentSource!!.initializer as DrareRiaInitializer).awaitInitialized() }
            val impacts = impactStreams(engine.sdkFacade.impactManager())
            impacts.tryEmit(flowOf(ImpactEvent(1, 4711L, 3.5, 200L, now / 1000, now, now, "t", "v1", "{}", "sdk", "engine")))
            val crashes = CmtCrash.getCrashManager().crashes
            assertEquals(EscalationState.TRIAGE, await { crashes.first { it.isNotEmpty() } }.single().escalationState)
            val upload = server.posted("/impact-alert-proxy/").single()
            assertEquals(4711L, JsonParser.parseString(String(upload.body)).asJsonObject["sequence"].asLong)

            // The server escalates the crash; polling brings it.
            synchronized(server) { data.getAsJsonArray("crash_accidents")[0].asJsonObject.addProperty("escalation_state", "EMS_PENDING") }
            assertEquals(EscalationState.EMS_PENDING, await { crashes.first { it.single().escalationState != EscalationState.TRIAGE } }.single().escalationState)
        } finally {
            server.stop()
        }
    }

    /** The impact manager's stream of impact streams, under the wrappers the SDK hands it through. */
    @Suppress("UNCHECKED_CAST")
    private fun impactStreams(manager: DrareRiaImpactManager): MutableSharedFlow<Flow<ImpactEvent>> {
        var current: Any = manager
        while (true) {
            val fields = generateSequence<Class<*>>(current.javaClass) { it.superclass }.flatMap { it.declaredFields.asSequence() }
            fields.firstOrNull { MutableSharedFlow::class.java.isAssignableFrom(it.type) }?.let { it.isAccessible = true; return it.get(current) as MutableSharedFlow<Flow<ImpactEvent>> }
            val inner = fields.first { DrareRiaImpactManager::class.java.isAssignableFrom(it.type) }
            inner.isAccessible = true
            current = inner.get(current)
        }
    }
}
