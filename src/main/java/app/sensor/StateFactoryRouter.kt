/*
 * Chooses the factory that builds each configured state. resolveState first settles on a
 * transition: it reuses the one held by currentState when the mode is unchanged, and otherwise
 * takes the first value of the mode's transition flow. It then wraps the transition, mode and
 * request into parameters for create. create dispatches on the transition's new state across
 * DetectionState, DrivingMode and DrivingState values, and calls exactly one factory. currentState
 * is only read here, so it must be assigned elsewhere for transitions to be reused.
 */
package app.sensor

import aaos.detector.AaosDetectorUtils
import com.google.android.gms.internal.measurement.ManualStateFactory
import kotlinx.coroutines.flow.first

class StateFactoryRouter(
    private val noLoCooldownFactory: ConfigFactory2,
    private val noLoDrivingFactory: SdkSessionFactory,
    private val noLoMovingFactory: MovementStateMachineFactory,
    private val noLoStillFactory: NoloStillStateFactory,
    private val oneCmtDrivingFactory: DrivingAlgorithmFactory,
    private val oneCmtNotDrivingFactory: NotDrivingEventFactory,
    private val pausedFactory: SensorStateFactory,
    private val ubiCooldownFactory: UbiCooldownConfigProvider,
    private val ubiDrivingFactory: UbiDrivingStateFactory,
    private val ubiGeofencingFactory: GeofencingStateFactory,
    private val ubiMovingFactory: MovingStateFactory,
    private val ubiRequestingLocationFactory: UbiRequestingStateFactory,
    private val ubiWarmupFactory: WarmupStateFactory,
    private val externalDetectorDrivingFactory: ExtDrivingSessionFactory,
    private val externalDetectorNotDrivingFactory: NotDrivingConfigProvider,
    private val aaosDrivingFactory: AaosDrivingProfileFactory,
    private val aaosNotDrivingFactory: AaosDetectorUtils,
    private val manualFactory: ManualStateFactory
) : ConfiguredStateFactory {

    /** The last state the recording controller handed on; null before the first. */
    var currentState: ConfiguredState? = null

    /**
     * Builds the state for a configured mode and a location request. While the mode stays, its
     * current transition is kept and only the request changes; the recording controller hands each
     * of a mode's transitions on as a mode of its own (holding that transition).
     */
    suspend fun resolveState(configuredMode: ConfiguredMode, request: LocationRequestState): ConfiguredState {
        // Reading currentState once into a local lets the null check and the mode comparison see
        // the same state.
        val current = currentState
        // The modes are compared with ==, so equals decides whether the mode is unchanged. For
        // example, the same mode with a new request keeps the held transition.
        val transition = if (current != null && current.stateConfigParams.configuredMode == configuredMode) {
            current.stateConfigParams.stateTransition
        } else {
            // first() suspends until the flow emits and then stops collecting; the cast throws if
            // that value is not a StateTransition.
            configuredMode.stateTransition.first() as StateTransition
        }
        return create(StateConfigParams(transition, configuredMode, request))
    }

    /**
     * Each listed new state goes to exactly one factory. Any other state throws
     * NoWhenBranchMatchedException, so a new state needs its own branch here.
     */
    override fun create(params: StateParams): ConfiguredState {
        return when (params.stateTransition.newState) {
            DetectionState.manual -> manualFactory.create(params)
            DetectionState.noloCooldown -> noLoCooldownFactory.create(params)
            DetectionState.noloDriving -> noLoDrivingFactory.create(params)
            DrivingMode.NOLO_MOVING -> noLoMovingFactory.create(params)
            DetectionState.noloStill -> noLoStillFactory.create(params)
            DrivingMode.ONE_CMT_DRIVING -> oneCmtDrivingFactory.create(params)
            DetectionState.oneCmtNotDriving -> oneCmtNotDrivingFactory.create(params)
            DrivingState.paused -> pausedFactory.create(params)
            DetectionState.ubiCooldown -> ubiCooldownFactory.create(params)
            DrivingMode.UBI_DRIVING -> ubiDrivingFactory.create(params)
            DetectionState.ubiGeofencing -> ubiGeofencingFactory.create(params)
            DrivingState.ubiMoving -> ubiMovingFactory.create(params)
            DetectionState.ubiRequesting -> ubiRequestingLocationFactory.create(params)
            DrivingMode.UBI_WARMUP -> ubiWarmupFactory.create(params)
            DrivingMode.EXT_DRIVING -> externalDetectorDrivingFactory.create(params)
            DrivingMode.EXT_NOT_DRIVING -> externalDetectorNotDrivingFactory.create(params)
            DrivingMode.AAOS_DRIVING -> aaosDrivingFactory.create(params)
            DrivingState.notDriving -> aaosNotDrivingFactory.create(params)
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
