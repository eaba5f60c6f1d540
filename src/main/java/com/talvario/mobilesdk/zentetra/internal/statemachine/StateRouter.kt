/*
 * Picks a handler factory by the StateChange's target state and creates that state's handler from
 * the change.
 */
package com.talvario.mobilesdk.zentetra.internal.statemachine

import com.talvario.mobilesdk.zentetra.internal.statemachine.states.DeadStateFactory
import com.talvario.mobilesdk.zentetra.internal.statemachine.states.DrivingStateFactory
import com.talvario.mobilesdk.zentetra.internal.statemachine.states.FlyingStateFactory
import com.talvario.mobilesdk.zentetra.internal.statemachine.states.GpsBurstStateFactory
import com.talvario.mobilesdk.zentetra.internal.statemachine.states.IdleStateFactory
import com.talvario.mobilesdk.zentetra.internal.statemachine.states.SuspendedStateFactory
import com.talvario.mobilesdk.zentetra.internal.statemachine.states.UaBurstStateFactory

/**
 * Takes one factory for each State constant.
 */
class StateRouter(
    val idleStateProvider: IdleStateFactory,
    val uaBurstStateProvider: UaBurstStateFactory,
    val drivingStateProvider: DrivingStateFactory,
    val gpsBurstStateProvider: GpsBurstStateFactory,
    val flyingStateFactory: FlyingStateFactory,
    val suspendedStateFactory: SuspendedStateFactory,
    val deadStateFactory: DeadStateFactory,
) : StateHandlerProvider {

    /**
     * The factory gets the whole StateChange, so the handler it creates can see the time, reason
     * and overlap as well as the state.
     */
    override fun forStateChange(stateChange: StateChange): StateHandler {
        // The when covers all seven states with no else, so a new State fails to compile until it
        // is routed here. Flying's factory is called through createState, not create.
        return when (stateChange.state) {
            State.Idle -> idleStateProvider.create(stateChange)
            State.UaBurst -> uaBurstStateProvider.create(stateChange)
            State.Driving -> drivingStateProvider.create(stateChange)
            State.GpsBurst -> gpsBurstStateProvider.create(stateChange)
            State.Flying -> flyingStateFactory.createState(stateChange)
            State.Dead -> deadStateFactory.create(stateChange)
            State.Suspended -> suspendedStateFactory.create(stateChange)
        }
    }
}
