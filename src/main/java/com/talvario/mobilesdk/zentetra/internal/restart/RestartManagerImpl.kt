/*
 * Turns configuration changes and health-check failures into restart requests for collectors. A
 * config change counts only when the effective `udd.` entries differ from the snapshot and the
 * state machine has stayed Idle or Suspended for the restart delay. Both sources are merged, and
 * each request is logged and reported to the listener before being reduced to Unit.
 */
package com.talvario.mobilesdk.zentetra.internal.restart

import app.convert.parseDuration
import app.diagnostics.ConfigurationSnapshot
import app.logging.adapter.TagLogger
import com.talvario.mobilesdk.zentetra.internal.statemachine.State
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateMachineRunner
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import config.EffectiveConfigSource
import di2.HealthCheck
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import listener.ExperimentListener
import kotlin.time.Duration.Companion.seconds

internal class RestartManagerImpl(
    config: EffectiveConfigSource,
    currentConfig: ConfigurationSnapshot,
    stateRunner: StateMachineRunner,
    healthCheck: HealthCheck,
    private val debugInfoSink: ExperimentListener,
) : RestartRequestsProvider {
    private val logger: TagLogger = LoggerFactory.createLogger("DD.RestartManager")

    /**
     * Emits true when the `udd.`-prefixed entries differ from the snapshot. distinctUntilChanged
     * passes only transitions, so repeated identical configs produce one value, and reverting the
     * change yields false.
     */
    private val configChanged: Flow<Boolean> =
        config.effectiveConfig
            .map { config ->
                // Restart only when udd config is changed.
                // Any other configs don't require restart
                config.filterKeys { key -> key.startsWith("udd.") }
            }
            .map { udd ->
                udd != currentConfig.values.filterKeys { key -> key.startsWith("udd.") }
            }
            .distinctUntilChanged()

    private val notDriving: Flow<Boolean> =
        stateRunner.state
            .map { state ->
                state.state in listOf(State.Idle, State.Suspended)
            }
            .debounce { isIdleOrSuspended ->
                if (isIdleOrSuspended) {
                    parseDuration(currentConfig.values["udd.restartDelay"]) ?: 10.seconds
                } else {
                    0.seconds
                }
            }

    private val configChangeRequests: Flow<RestartReason> =
        combine(configChanged, notDriving) { configChanged, notDriving ->
            configChanged && notDriving
        }
            .filter { it }
            .map { RestartReason.ConfigChange }

    private val healthCheckRequests: Flow<RestartReason> =
        healthCheck.overflowState
            // if health check is not okay
            .filter { !it }
            .map { RestartReason.HealthCheckFailure }

    /**
     * Each access builds a new pipeline, which runs only while collected.
     */
    override val restartRequests: Flow<Unit>
        get() =
            merge(configChangeRequests, healthCheckRequests)
                .onEach { logger.warn("Restart requested", mapOf("reason" to reasonName(it))) }
                .onEach {
                    debugInfoSink.onExperimentRun("Restart (${reasonName(it)})")
                }
                .map { }

    private fun reasonName(reason: RestartReason): String =
        when (reason) {
            RestartReason.ConfigChange -> "ConfigChange"
            RestartReason.HealthCheckFailure -> "HealthCheckFailure"
        }

    enum class RestartReason {
        ConfigChange,
        HealthCheckFailure,
    }
}
