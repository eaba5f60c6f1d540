/*
 * Checks that ModeStateFactory.configure picks its first state transition from the last
 * RecordingConditions flag. When the flag is set, it starts in the paused driving state and turns
 * wakeup off. When the flag is clear, it starts in the no-location still detection state.
 */
package app.sensor

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class ModeStateFactoryTest {
    @Test
    fun standbyStartsPausedBeforeNoLocation() = runBlocking {
        val factory = ModeStateFactory(TransitionChannel(1), TransitionChannel(0))
        val noLo = NoLocationState(true, true)

        // The two conditions differ only in that final flag.
        val standby = factory.configure(RecordingConditions(IdleState.INSTANCE, noLo, null, null, true))
        val awake = factory.configure(RecordingConditions(IdleState.INSTANCE, noLo, null, null, false))

        assertEquals(DrivingState.paused, (standby.stateTransition.first() as StateTransition).newState)
        assertEquals(DetectionState.noloStill, (awake.stateTransition.first() as StateTransition).newState)
        assertEquals(false, standby.usesWakeup)
    }
}
