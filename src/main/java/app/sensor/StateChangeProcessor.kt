/*
 * Builds its source flow by observing the store's "StateChangeCollector" session, wrapping it in
 * MappedFlow with argument 4 and transforming it with StateChangeTransform. A config that is not
 * an EmptyStateHolder throws ClassCastException.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.StateChangeTransform
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform

class StateChangeProcessor(
    private val recordingManager: DrareRiaStore
) : BaseSensorFlow() {

    override fun createSourceFlow(config: TupleConfiguration): Flow<*> {
        config as EmptyStateHolder

        return MappedFlow(recordingManager.observeSession("StateChangeCollector"), 4)
            .transform(StateChangeTransform)
    }
}
