package app.sensor

import com.dratetec.mobilesdk.drareria.internal.UserActivityLambdas
import kotlinx.coroutines.flow.Flow

class UserActivityFlowSource(
    val recognitionClient: ActivityRecognitionWrapper,
    val userActivityConverter: DetectedActivityMapper,
) : AbstractStateSource() {
    override fun createSourceFlow(config: SensorConfig): Flow<*> {
        // This cast throws ClassCastException for any SensorConfig that is not an
        // ActivityTransitionConfig.
        config as ActivityTransitionConfig
        val flow = recognitionClient.observeStatus(emitInitialValue = false)
        return kotlinx.coroutines.flow.f_2.o(IndexedFlow(flow, this, 9), UserActivityLambdas.FLOW_OPERATOR)
    }
}
