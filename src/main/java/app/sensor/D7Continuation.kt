package app.sensor

import com.dratetec.mobilesdk.drareria.internal.WakeupTrigger
import kotlinx.coroutines.flow.Flow

/**
 * The engine's wakeup manager: the receivers report each wakeup to it, and the foreground-service
 * updater reads the running count of wakeups. Written from its implementer, [WakeupManager].
 */
interface D7Continuation {
    fun trigger(trigger: WakeupTrigger)

    val flow: Flow<Int>
}

/** The same manager under the name the engine's component factory uses. */
typealias SdkContinuation = D7Continuation
