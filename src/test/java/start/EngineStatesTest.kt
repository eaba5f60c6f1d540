package start

import app.sensor.*
import com.dratetec.mobilesdk.drareria.internal.DrivingStartReason
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

/**
 * The recording state machine of the started engine: its router (`SensorGraphProvider`, the graph's
 * `DependentFactory` 6) builds, for each state a transition names, that state from its factory over the
 * engine's configuration.
 */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(instrumentedPackages = ["com.talvario.mobilesdk.util.internal", "start.states"])
class EngineStatesTest {
    @After
    fun dropKeyStore() = java.security.Security.removeProvider("AndroidKeyStore")

    @Test
    fun eachTransitionBuildsItsState() {
        val server = StubServer.start(StubServer.DEFAULT_PORT, StubServer.sampleData())
        try {
            device("9e4c2a7b1d5f3068")
            val engine = MetadataDecoder.currentSource!!
            val graph = await { (engine.initializer as DrareRiaInitializer).awaitInitialized() } as ServiceContainer
            val router = graph.aggregateProvider.get() as StateFactoryRouter
            val mode = ModeStateFactory(TransitionChannel(1), TransitionChannel(0))
                .configure(RecordingConditions(IdleState.INSTANCE, NoLocationState(true, true), null, null, false))
            val transitions = listOf(DetectionState.manual, DetectionState.noloCooldown, DetectionState.noloDriving,
                DrivingMode.NOLO_MOVING, DetectionState.noloStill, DrivingMode.ONE_CMT_DRIVING, DetectionState.oneCmtNotDriving,
                DrivingState.paused, DetectionState.ubiCooldown, DrivingMode.UBI_DRIVING, DetectionState.ubiGeofencing,
                DrivingState.ubiMoving, DetectionState.ubiRequesting, DrivingMode.UBI_WARMUP, DrivingMode.EXT_DRIVING,
                DrivingMode.EXT_NOT_DRIVING, DrivingMode.AAOS_DRIVING, DrivingState.notDriving)
            val states = transitions.associate { transition ->
                transition.value to router.create(StateConfigParams(StateTransition(transition, "test", DrivingStartReason.NO_CHANGE),
                    mode, LocationRequestState(false))).stateName
            }
            assertEquals(transitions.associate { it.value to it.value }, states)
        } finally {
            server.stop()
        }
    }
}
