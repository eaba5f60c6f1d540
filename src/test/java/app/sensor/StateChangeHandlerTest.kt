/*
 * Runs four items through StateChangeHandler. The store's current session answers the transition
 * question through a lambda, and the bus records what is published. The lambda records every item
 * it is asked about and returns a transition only for a battery at 0.1. The two lists checked at
 * the end therefore show which items reached the session and which led to a publish.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.DrivingStartReason
import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.Battery
import com.dratetec.mobilesdk.drareria.internal.collectors.model.PersistsState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

/** The state-change step publishes the current state's transition for state-affecting data only. */
class StateChangeHandlerTest {
    /**
     * Persists a state, but its state name is UBI_DRIVING, not the session's UBI_MOVING. The test
     * expects the session never to be asked about it.
     */
    private class OtherStateData : BaseData(), PersistsState {
        override val stateName = "UBI_DRIVING"
    }

    @Test
    fun publishesTheCurrentStatesTransition() = runBlocking {
        val toRequesting = StateTransition(DetectionState.UBI_REQUESTING, "Battery Is Low", DrivingStartReason.NO_CHANGE)
        val asked = mutableListOf<BaseData>()
        // The trailing lambda decides the transition: Battery(0.1f) gives toRequesting, and every
        // other input gives null.
        val session = ConfiguredState(
            "UBI_MOVING", emptySet(), emptySet(),
            StateConfigParams(toRequesting, ConfiguredMode("UBI", object : ModeConfigParams {}, emptyFlow<Any>(), false), LocationRequestState(false)),
            false, true, true,
        ) { data -> asked += data; if ((data as? Battery)?.level == 0.1f) toRequesting else null }
        val published = mutableListOf<StateTransition>()
        val handler = StateChangeHandler(CoroutineScope(Dispatchers.Unconfined), object : DrareRiaStore {
            override fun registerListener(listener: State2) {}
            override fun observeSession(id: String): Flow<ConfiguredState> = emptyFlow()
            override fun getCurrentSession() = session
        }, object : StateTransitionBus {
            override fun publish(data: StateTransition) { published += data }
            override fun getEvents(): Flow<StateTransition> = emptyFlow()
        })
        val low = Battery(0.1f)
        val ok = Battery(0.5f)
        val other = OtherStateData()

        // The low battery comes back as the same object and is the only input that leads to a
        // publish.
        assertSame(low, handler.process(DefaultSettings2, low))
        handler.process(DefaultSettings2, ok)
        // asked shows this item never reached the lambda, so the handler filters it out before
        // consulting the session.
        handler.process(DefaultSettings2, other)
        // A plain BaseData is neither asked about nor published.
        handler.process(DefaultSettings2, object : BaseData() {})

        assertEquals(listOf(toRequesting), published)
        // Both batteries were asked about, but only the 0.1 level got a non-null answer, so
        // published holds a single transition.
        assertEquals(listOf<BaseData>(low, ok), asked)
    }
}
