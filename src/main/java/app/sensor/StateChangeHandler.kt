/*
 * A processor for data that affects state. It asks the current recording session for a transition
 * and publishes any transition it gets on the state bus. Every input is returned unchanged, so the
 * processing chain continues.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.PersistsState
import com.dratetec.mobilesdk.drareria.internal.collectors.model.StateAffecting
import kotlinx.coroutines.CoroutineScope

internal class StateChangeHandler(
    coroutineScope: CoroutineScope,
    private val recordingManager: DrareRiaStore,
    private val stateChanger: StateTransitionBus
) : DataProcessor<TransitionPredictorConfiguration>(coroutineScope) {
    override suspend fun process(
        state: TransitionPredictorConfiguration,
        data: BaseData
    ): BaseData {
        if (data is StateAffecting) {
            // State-persisting data only applies while its state is the current one
            val session = when {
                // Data that persists a state is skipped unless its state name equals the current
                // session's. For example, data persisting state A while state B is current returns
                // here with no transition. The current session is read again on the else branch.
                data is PersistsState && data.stateName != recordingManager.getCurrentSession()?.stateName -> return data
                else -> recordingManager.getCurrentSession()
            }
            // With no current session, nothing is published or logged.
            if (session != null) {
                val transition = session.nextState(data)
                if (transition != null) {
                    stateChanger.publish(transition as StateTransition)
                } else {
                    logDebug(
                        StateChangeHandler::class.java, CompositeLogger, "No change in state.",
                        mapOf(
                            "stateName" to session.stateName,
                            "data" to data.toString()
                        )
                    )
                }
            }
        }
        return data
    }
}
