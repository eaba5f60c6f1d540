package app.sensor

import kotlinx.coroutines.flow.first

/**
 * The engine controller's Google Play services state logger (written from its callers): each
 * refresh logs whether the services are available now.
 */
class RequestModel(private val availability: PlayServicesAvailabilityMonitor) : Refreshable {
    override suspend fun refresh() {
        val available = availability.observeItems().first()
        CompositeLogger.logInfo(
            RequestModel::class.java.simpleName,
            "Google Play services state",
            mapOf("available" to available.toString()),
            null,
        )
    }
}
