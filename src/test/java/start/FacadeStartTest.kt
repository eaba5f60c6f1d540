package start

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.sensor.ConfiguredMode
import app.sensor.DetectionState
import app.sensor.DrareRia
import app.sensor.DrivingMode
import app.sensor.DrivingState
import app.sensor.IdleState
import app.sensor.LocationRequestState
import app.sensor.NoLocationState
import app.sensor.RecordingConditions
import app.sensor.StateConfigParams
import app.sensor.StateFactoryRouter
import app.sensor.StateTransition
import com.dratetec.mobilesdk.drareria.internal.DrivingStartReason
import app.sensor.DrareRiaInitializer
import app.sensor.ModelDownloadRequest
import app.sensor.ModelIdentifier
import app.sensor.ServiceContainer
import app.sensor.SettingsStore
import com.dratetec.mobilesdk.drareria.tminternal.DrareRiaImpl
import com.talvario.sdk.SdkComponentImpl
import drareria.DrareRiaExternalDiagnosticEvent
import drareria.PlaybackState
import java.io.File
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer

/**
 * The engine's public side from the app's start: the SDK creates the facade once (a second is refused), its
 * versions join the core's and its logger takes the engine's logs; the facade's managers, handed out before the
 * engine is up, reach the initialized engine (pending files, playback under the SDK's NONE mode, the controller
 * once signed in, diagnostics); the engine builds each of its states (manual, NoLo,
 * OneCmt, paused, UBI, external, AAOS); a model download the engine asks for runs its download and save workers
 * in the app's WorkManager against the stand-in server. Its own sandbox.
 */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(instrumentedPackages = ["com.talvario.mobilesdk.util.internal", "start.facade"])
class FacadeStartTest {
    @After
    fun dropKeyStore() = java.security.Security.removeProvider("AndroidKeyStore")

    private inline fun <reified T> unused(): T = java.lang.reflect.Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> error("unused") } as T

    @Test
    fun theSdksFacadeIsOneAndItsManagersAndModelWorkersReachTheEngine() {
        val data = StubServer.sampleData()
        data["models"].asJsonObject.addProperty("crash/phone/3", java.util.Base64.getEncoder().encodeToString("weights".toByteArray()))
        val server = StubServer.start(StubServer.DEFAULT_PORT, data)
        try {
            val context: Application = device("5a1e7c3f9b2d4e62")
            val network = context.getSystemService(ConnectivityManager::class.java)!!
            shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            })
            grantAll(context)
            runWorkInTheAppsProcess(context)
            val facade = SdkComponentImpl.instance.drareRia as DrareRiaImpl
            assertThrows(IllegalStateException::class.java) {
                DrareRiaImpl(context, okhttp3.OkHttpClient(), unused(), unused(), null, unused(), unused(), unused())
            }
            val versions = facade.apiComponent.configProvider.metadata
            assertEquals(listOf("7.3.0", "1.10.5223"), listOf(versions["sensor_engine"], versions["filter_engine"]))
            assertTrue(versions.containsKey("c-sdk"))

            val container = await { (facade.apiComponent.initializer as DrareRiaInitializer).awaitInitialized() } as ServiceContainer
            val engine = await { (facade.apiComponent.dispatcher as DrareRia).awaitFacade() }
            assertEquals(await { engine.pendingFilesSource().pendingFiles.first() }, await { facade.getPendingFiles().pendingFiles.first() })
            assertEquals(PlaybackState.Idle, await { facade.getPlayback().states.first() })
            assertEquals(emptyList<Any>(), await { facade.getUri().results.toList() })

            // The engine builds each of its own states (its router, as the recording controller asks it on a transition).
            val router = container.aggregateProvider.get() as StateFactoryRouter
            val mode = ConfiguredMode("Enabled", RecordingConditions(IdleState.INSTANCE, NoLocationState(true, true), null, null, false), emptyFlow<Any>(), true)
            val states = listOf(DetectionState.manual, DetectionState.noloCooldown, DetectionState.noloDriving, DrivingMode.NOLO_MOVING,
                DetectionState.noloStill, DrivingMode.ONE_CMT_DRIVING, DetectionState.oneCmtNotDriving, DrivingState.paused,
                DetectionState.ubiCooldown, DrivingMode.UBI_DRIVING, DetectionState.ubiGeofencing, DrivingState.ubiMoving,
                DetectionState.ubiRequesting, DrivingMode.UBI_WARMUP, DrivingMode.EXT_DRIVING, DrivingMode.EXT_NOT_DRIVING,
                DrivingMode.AAOS_DRIVING, DrivingState.notDriving)
            val built = states.map { router.create(StateConfigParams(StateTransition(it, "t", DrivingStartReason.NO_CHANGE), mode, LocationRequestState(true))) }
            assertEquals(built.joinToString("\n"), states.map { it.value }, built.map { it.stateName })

            // Signed in (the engine's requests carry the session), the controller's state reaches the facade; the SensorFlow
            // engine's model request (its delegate stores it in the download channel).
            signIn(context, server)
            assertEquals(await { engine.drareRiaController().uploading.first() }, await { facade.getController().uploading.first() })
            // An external diagnostic the SDK hands the facade reaches the enabled engine's tick sink (the filter engine).
            await { facade.getDiagnostics().handleExternalEvent(DrareRiaExternalDiagnosticEvent(1_000L, "facade_probe", "on")) }
            val filterEngine = facade.apiComponent.filterEngineProvider.filterEngine as com.talvario.FilterEngine.FilterEngine
            until { filterEngine.records.toString().contains("facade_probe") }
            assertTrue(filterEngine.records.toString(), filterEngine.records.toString().contains("facade_probe"))
            val destination = File(context.filesDir, "models")
            (container.sharedQuinaryProvider.get() as SettingsStore)
                .setSettings(ModelDownloadRequest(7, ModelIdentifier("crash", "phone", "3"), destination.path, "crash.tflite"))
            val work = WorkManager.getInstance(context)
            val infos = { work.getWorkInfosByTag("com.dratetec.mobilesdk.drareria.internal.modeldownload.Request").get() }
            until { infos().size == 2 && infos().all { it.state.isFinished } }
            assertEquals(listOf(WorkInfo.State.SUCCEEDED, WorkInfo.State.SUCCEEDED), infos().map { it.state })
            assertEquals("weights", File(destination, "crash.tflite").readText())
            // The engine logs through the SDK's logger, which the facade registered (the core logger writes to logcat).
            assertTrue(ShadowLog.getLogsForTag("WorkCancelHandler").any { it.msg.startsWith("Model download enqueued") })
        } finally {
            server.stop()
        }
    }
}
