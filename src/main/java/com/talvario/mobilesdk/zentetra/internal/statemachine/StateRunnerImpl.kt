package com.talvario.mobilesdk.zentetra.internal.statemachine

import badnews.BadNewsDelivery
import com.talvario.mobilesdk.zentetra.internal.util.tailTimeTracked
import com.talvario.mobilesdk.zentetra.internal.util.toDdTime
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import config.ConfigRefresher
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import listener.ExperimentListener
import timing.TimeProvider2
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

// Runs the state machine: each state change is entered through its handler and the
// state change the handler returns is fed back in as the next one.
class StateRunnerImpl(
    private val timeProvider: TimeProvider2,
    private val stateFactory: StateHandlerProvider,
    private val badNewsDelivery: BadNewsDelivery,
    private val debugInfoSink: ExperimentListener,
    private val suspendedMode: ConfigRefresher,
) : StateMachineRunner {
    companion object {
        private val RUNAWAY_THRESHOLD = 3.seconds
    }

    private val tagLogger = LoggerFactory.createLogger("DD.StateRunner")

    /**
     * Null until the first state is entered, so state emits nothing before then.
     */
    private val stateFlow = MutableStateFlow<StateChange?>(null)

    override val state = stateFlow.filterNotNull()

    private suspend fun StateChange.orSuspended(): StateChange =
        suspendedMode.refresh().run {
            if (suspendedMode.isSuspended.value) {
                // The original change's time is kept.
                StateChange(time, State.Suspended, StateChangeReason.SuspendedModeOn, Duration.ZERO)
            } else {
                this@orSuspended
            }
        }

    private suspend fun enterState(stateChange: StateChange): StateChange {
        tagLogger.warn(
            "Running state",
            mapOf(
                "time" to stateChange.time.millis.toString(),
                "state" to stateChange.state.name,
                "reason" to stateChange.reason.name,
                "overlap" to stateChange.overlap.toString()
            )
        )
        debugInfoSink.onExperimentData(
            mapOf(
                "State" to stateChange.state.name,
                "StateChangeReason" to stateChange.reason.name
            )
        )
        debugInfoSink.onExperimentRun("${stateChange.state.name} (${stateChange.reason.name})")
        // The state is published before its handler runs, so observers see it even if the handler
        // is cancelled.
        stateFlow.value = stateChange
        // The handler's returned change becomes the next input.
        return stateFactory.forStateChange(stateChange).process()
    }

    private suspend fun runStateMachine() {
        // state changes returned by the state handlers are fed back through this channel
        val stateChanges = Channel<StateChange>(Channel.BUFFERED)

        //in the beginning we have to inject a state change:
        stateChanges.send(StateChange(timeProvider.toDdTime(), State.Idle, StateChangeReason.Init, Duration.ZERO))

        // emits a Suspended state change each time suspended mode turns on
        val suspendedChanges = suspendedMode.isSuspended
            .onEach { tagLogger.warn("Suspended mode changed", mapOf("isSuspended" to it.toString())) }
            .filter { it }
            .map {
                StateChange(timeProvider.toDdTime(),
                    State.Suspended,
                    StateChangeReason.SuspendedModeOn,
                    Duration.ZERO)
            }

        // a state change that follows the previous one within RUNAWAY_THRESHOLD is reported as runaway
        // and loses its overlap; every state change is then replaced by Suspended while suspended mode is on
        val nonSuspendedChanges = stateChanges.consumeAsFlow()
            .tailTimeTracked(timeProvider)
            .map {
                when {
                    // The bound is inclusive: a change exactly 3 seconds after the previous one
                    // still counts as runaway. A null elapsed is never runaway.
                    it.elapsed != null && (it.elapsed <= RUNAWAY_THRESHOLD) -> {
                        tagLogger.debug("Runaway state change", mapOf("timeTrackedStateChange" to it.toString()))
                        debugInfoSink.onExperimentRun("Runaway ${it.value.state.name}")
                        // Only the overlap changes; time, state and reason are kept.
                        StateChange(it.value.time,
                            it.value.state,
                            it.value.reason,
                            Duration.ZERO)
                    }
                    else -> it.value
                }
            }.map {
                it.orSuspended()
            }

        // distinctUntilChanged skips a change with the same state and reason as the one before.
        // collectLatest cancels the running handler when a new change arrives, such as suspended
        // mode turning on, and the cancelled handler's result is never fed back.
        merge(suspendedChanges, nonSuspendedChanges)
            .distinctUntilChanged(::sameStateAndReason)
            .collectLatest { stateChanges.send(enterState(it)) }
    }

    override suspend fun run() {
        coroutineScope {
            launch {
                runStateMachine()
            }.also { sink ->
                // the state machine runs until the first bad news arrives; its state change is entered last
                val firstChange = badNewsDelivery
                    .deliveries()
                    .map { badNews -> badNews.toStateChange(timeProvider.toDdTime()) }
                    .first()
                // The state machine is cancelled and joined before the bad-news state is entered,
                // so no handler can still write stateFlow after it; the result of this final
                // enterState is dropped, so nothing runs after it.
                sink.cancelAndJoin()
                enterState(firstChange)
            }
        }
    }
}
