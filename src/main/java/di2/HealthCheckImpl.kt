/*
 * Implements HealthCheck with a Boolean StateFlow that starts as true and can be switched to false
 * only when the configuration snapshot enables that. Callers observe overflowState, and
 * clearOverflow is the only code here that writes the flag.
 */
package di2

import app.convert.ValueConverters
import app.diagnostics.ConfigurationSnapshot
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class HealthCheckImpl(
    config: ConfigurationSnapshot,
) : HealthCheck {

    private val logger = LoggerFactory.createLogger("DD.HealthCheck")

    private companion object {
        const val EVENT_QUEUE_OVERFLOW_ENABLED = "udd.healthCheck.eventQueueOverflowEnabled"
    }

    /**
     * If toBoolean yields null for the value under this key, the setting defaults to true.
     */
    val config = HealthCheck.Config(
        eventQueueOverflowEnabled = ValueConverters.toBoolean(config.values[EVENT_QUEUE_OVERFLOW_ENABLED]) ?: true,
    )

    /**
     * Nothing here sets the flag back to true, so once cleared it stays false for the life of this
     * instance.
     */
    private val mutableOverflowState: MutableStateFlow<Boolean> = MutableStateFlow(true)
    private val overflowFlow: StateFlow<Boolean> = mutableOverflowState.asStateFlow()

    override val overflowState: StateFlow<Boolean>
        get() = overflowFlow

    override fun clearOverflow(){
        if (config.eventQueueOverflowEnabled) {
            logger.debug("eventQueueOverflow")
            mutableOverflowState.value = false
        }
    }
}
