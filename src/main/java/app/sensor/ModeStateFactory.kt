package app.sensor

import com.dratetec.mobilesdk.drareria.internal.DrivingStartReason
import kotlinx.coroutines.flow.onStart

/**
 * Written from its callers: `CombiningFactory` 22 builds it over the two transition channels
 * (`StandaloneFactory` 10 and 13), `BindingFactory` 10 hands it to the recording controller as its
 * mode configurator.
 */
class ModeStateFactory(
    val transitions: StateTransitionBus,
    val latestTransition: StateTransitionBus,
) {
    /**
     * Turns the recording conditions into a configured mode. The mode starts in PAUSED on standby,
     * in NOLO_STILL when no-location recording is enabled, else in UBI_REQUESTING; later
     * transitions come from the replaying channel.
     */
    fun configure(conditions: RecordingConditions): ConfiguredMode {
        val initialState: StringEnum = when {
            conditions.isStandby == true -> DrivingState.paused
            conditions.noLoState.isEnabled -> DetectionState.noloStill
            else -> DetectionState.ubiRequesting
        }
        return ConfiguredMode(
            conditions.mode.javaClass.simpleName,
            conditions,
            latestTransition.getEvents()
                .onStart { emit(StateTransition(initialState, "Mode Configured", DrivingStartReason.NO_CHANGE)) },
            conditions.isStandby != true,
        )
    }
}
