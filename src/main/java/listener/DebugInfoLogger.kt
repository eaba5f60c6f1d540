package listener

import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory

/**
 * The drive detector's debug-info sink (written from its callers: stage and state entries, geofence
 * breaks, restarts): each entry goes to the detector's log.
 */
class DebugInfoLogger : ExperimentListener {
    private val logger = LoggerFactory.createLogger("DD.DebugInfo")

    override fun onExperimentRun(name: String) {
        logger.debug(name)
    }

    override fun onExperimentData(data: Map<String, Any>) {
        logger.debug("data", data.mapValues { it.value.toString() })
    }
}
