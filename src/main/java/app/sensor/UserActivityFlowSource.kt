package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow

class UserActivityFlowSource(
    val recognitionClient: ActivityDataSource,
    val userActivityConverter: DetectedActivityMapper,
) : AbstractStateSource() {
    override fun createSourceFlow(config: SensorConfig): Flow<*> {
        // This cast throws ClassCastException for any SensorConfig that is not an
        // ActivityTransitionConfig.
        config as ActivityTransitionConfig
        val flow = recognitionClient.observeStatus(false)
        // IndexedFlow kind 9 (nowhere) collects through UserActivityTransitionCollector; f_2.o with
        // UserActivityLambdas' operator (nowhere) is taken to be distinctUntilChanged (assumed).
        return flow<Any?> { flow.collect(UserActivityTransitionCollector(this, this@UserActivityFlowSource)) }.distinctUntilChanged()
    }
}
