package app.zentetra.wiring

import com.talvario.mobilesdk.zentetra.internal.event.Event2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Wraps this event in a read-only flow that holds it as its current value.
 */
fun <T> T.toSharedFlow(): StateFlow<T> = MutableStateFlow(this).asStateFlow()

/** The same, with the value given as [initialValue]. */
@JvmName("toSharedFlowOf")
fun <T> toSharedFlow(initialValue: T): StateFlow<T> = initialValue.toSharedFlow()
