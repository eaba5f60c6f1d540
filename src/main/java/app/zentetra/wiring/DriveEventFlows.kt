package app.zentetra.wiring

import com.talvario.mobilesdk.zentetra.internal.event.Event2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Wraps this event in a read-only flow that holds it as its current value.
 */
fun Event2?.toSharedFlow(): StateFlow<Event2?> = MutableStateFlow(this).asStateFlow()
