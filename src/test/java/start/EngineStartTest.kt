package start

import android.app.Application
import app.sensor.DrareRiaInitializer
import app.sensor.MetadataDecoder
import com.dratetec.mobilesdk.sensorengineinterface.internal.DrivingState
import com.talvario.dwdemo.core.sdk.DWApplication
import com.talvario.sdk.SdkComponentImpl
import com.talvario.sdk.internal.coordinate.RecordingCoordinatorImpl
import com.talvario.sdk.internal.coordinate.RecordingType
import com.talvario.sdk.internal.tickuploader.DrareRiaTickFileUploadManagerWrapperImpl
import kotlinx.coroutines.flow.first
import android.net.wifi.WifiManager
import kotlinx.coroutines.delay
import org.junit.After
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

/**
 * The sensor engine from the app's start: the manifest's DWApplication starts the SDK, whose engine
 * completes its async initialization (the container is published); signed in, the SDK enables the engine,
 * and a recording requested as the SDK's recording coordinator does (over the facade's manual-state
 * manager) reaches the engine's manual-state stream; the recording's collectors then feed the pipeline's processing
 * chain without ending its run, its writer hands their tuples to the filter engine, and the upload worker's flush completes;
 * at a trip's stop the engine's tick file (what the filter engine was given) reaches the stand-in server. Its own sandbox (another instrumented package than
 * StartTest's): the SDK starts once a process.
 */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(instrumentedPackages = ["com.talvario.mobilesdk.util.internal", "start.engine"])
class EngineStartTest {
    @After
    fun dropKeyStore() = java.security.Security.removeProvider("AndroidKeyStore")

    @Test
    fun theAppsStartInitializesTheEngineAndARequestedRecordingReachesIt() {
        val server = StubServer.start(StubServer.DEFAULT_PORT, StubServer.sampleData())
        try {
            val context: Application = device("5a1e7c3f9b2d4e61")
            assertTrue(context is DWApplication)
            val engine = MetadataDecoder.currentSource!!
            assertNotNull(await { (engine.initializer as DrareRiaInitializer).awaitInitialized() })

            // The device gives the engine its permissions and a Wi-Fi scan (Robolectric's WifiManager has no scan results: null).
            grantAll(context)
            shadowOf(context.getSystemService(WifiManager::class.java)).setScanResults(emptyList())
            signIn(context, server)
            val facade = SdkComponentImpl.instance.drareRia
            await { RecordingCoordinatorImpl(facade.getUploadListener(), facade.getCrashPredictor()).requestRecording(RecordingType.Driving) }
            assertEquals(DrivingState.DRIVING, await { engine.networkState.getEventFlow().first() })
            // The recording's collectors (the start/stop tuple, the Wi-Fi info and scan) feed the processing chain, and its run goes on.
            await { delay(2_000) }
            assertTrue(ShadowLog.getLogsForTag("PipelineRunner").none { it.msg == "Pipeline run failure" })
            // Pipeline B's writer hands the recording's tuples to the filter engine (the stand-in keeps them).
            val filterEngine = engine.filterEngineProvider.filterEngine as com.talvario.FilterEngine.FilterEngine
            assertTrue(filterEngine.records.toString(), filterEngine.records.any { it.startsWith("list:start_stop:") })
            // The upload worker's flush (UploadWorkerTask's) completes: the uploader reads its chunk sizes from the SDK configuration.
            await { engine.clock.flush() }
            // A trip's stop, as the SDK's tick uploader asks it: the engine closes the filter engine's tick file
            // (the stand-in writes what it was given) and the tick upload sends it to the server.
            val ticks = DrareRiaTickFileUploadManagerWrapperImpl(facade.getLifecycle())
            val tickFile = await { ticks.rotate() }
            assertTrue(await { ticks.upload() })
            assertEquals(listOf("filename=$tickFile.bz2"), server.posted("/upload").map { it.query })
        } finally {
            server.stop()
        }
    }
}
