/*
 * Counts speed updates and exposes that running count as a deduplicated flow.
 */
package app.sensor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

public class RunningFoldTracker(private val coroutineScope: CoroutineScope) : LocationSource {

    /**
     * Without replay or buffer, emit suspends until the eager collector below takes the value.
     */
    private val events = MutableSharedFlow<Double>()
    /**
     * The speed value is ignored and each event adds one, so the flow yields 0, then 1, 2 and so
     * on; Eagerly starts counting at construction, and a replay of 1 hands late collectors the
     * current count.
     */
    private val stateFlow: SharedFlow<Int> = events.runningFold(0) { count, _ -> count + 1 }
        .shareIn(coroutineScope, SharingStarted.Eagerly, 1)

    /**
     * distinctUntilChanged drops consecutive equal values that the wrapper produces.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getLocationFlow(): Flow<LocationRequestState> =
        (CollectWrapper(1, stateFlow) as Flow<LocationRequestState>).distinctUntilChanged()

    override fun setSpeed(event: Double) {
        // Each call launches its own coroutine, so the caller never suspends.
        coroutineScope.launch {
            events.emit(event)
        }
    }
}
