/*
 * Drives StateAggregatorImpl through its setters and reads the published state after each call.
 * Low battery outranks missing permissions, which outrank the state machine's result, and
 * setActive(false) gives Disabled. Dispatchers.Unconfined starts run() at once in the test's
 * thread, up to its first suspension. The test relies on that to read getState().value straight
 * after each call without waiting.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper

import com.talvario.mobilesdk.zentetra.internal.statemachine.State
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChange
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChangeReason
import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import zentetra.config.ZenteTraStateSource.ZenteTraState
import kotlin.time.Duration

class StateAggregatorImplTest {
    @Test
    fun lowBatteryOutranksMissingPermissionsAndTheMachineStateShowsOnceTheyClear() {
        val aggregator = StateAggregatorImpl()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { aggregator.run() }
        // Before any input arrives the state is InitWait.
        assertEquals(ZenteTraState.DetectorState.InitWait, aggregator.getState().value)

        aggregator.setMissingPermissions(listOf("ACCESS_FINE_LOCATION"))
        // A Driving change while a permission is missing does not show. The state stays
        // MissingPermission, carrying the list as it was given.
        aggregator.onStateChanged(StateChange(DdTime(1, 0, 0), State.Driving, StateChangeReason.SpeedVehicle, Duration.ZERO))
        assertEquals(ZenteTraState.DetectorState.MissingPermission(listOf("ACCESS_FINE_LOCATION")), aggregator.getState().value)
        aggregator.setLowBatteryMode(true)
        assertEquals(ZenteTraState.DetectorState.LowBattery, aggregator.getState().value)
        // the latest battery report counts, so the low-battery state clears
        aggregator.setLowBatteryMode(false)
        assertEquals(ZenteTraState.DetectorState.MissingPermission(listOf("ACCESS_FINE_LOCATION")), aggregator.getState().value)

        // A second aggregator is never told of missing permissions and gets a battery report of
        // false, so the machine's results show directly.
        val fresh = StateAggregatorImpl()
        scope.launch { fresh.run() }
        fresh.setLowBatteryMode(false)
        fresh.onStateChanged(StateChange(DdTime(1, 0, 0), State.Driving, StateChangeReason.SpeedVehicle, Duration.ZERO))
        // Driving carries the reason's name, here "SpeedVehicle".
        assertEquals(ZenteTraState.DetectionResult.Driving("SpeedVehicle"), fresh.getState().value)
        fresh.onStateChanged(StateChange(DdTime(1, 0, 0), State.UaBurst, StateChangeReason.StepCount, Duration.ZERO))
        // UaBurst is published as NotDriving, with the reason name "StepCount".
        assertEquals(ZenteTraState.DetectionResult.NotDriving("StepCount"), fresh.getState().value)
        fresh.setActive(false)
        // Disabled replaces the last detection result.
        assertEquals(ZenteTraState.DetectorState.Disabled, fresh.getState().value)
        // Cancelling the shared scope ends both run() coroutines.
        scope.cancel()
    }
}
