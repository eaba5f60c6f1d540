/*
 * Tracks whether the app is started by turning lifecycle start and stop events into a boolean
 * state flow that collectors can observe.
 */
package app.foreground

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Listens to the app's Lifecycle and publishes whether the app is started (in the foreground).
 */
class ForegroundObserver : LifecycleEventObserver {
    /**
     * Starts false, so the app counts as not started until the first ON_START arrives.
     */
    private val _foregroundState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val foregroundState: StateFlow<Boolean>
        get() = _foregroundState

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                _foregroundState.value = true
            }
            Lifecycle.Event.ON_STOP -> {
                _foregroundState.value = false
            }
            else -> {}
        }
    }
}
