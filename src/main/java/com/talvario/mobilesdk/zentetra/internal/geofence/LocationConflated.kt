package com.talvario.mobilesdk.zentetra.internal.geofence

import com.talvario.mobilesdk.zentetra.internal.event.Event2
import com.talvario.mobilesdk.zentetra.internal.event.LocationEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch

/* Conflates location events while other events pass through unconflated.
   Upstream is only collected once both downstream collectors have subscribed to the splitter. */
internal fun Flow<Event2>.locationConflated(
    inputBufferSize: Int
): Flow<Event2> = channelFlow {
    // With no buffer, emit suspends until both branches take each event; conflating locations
    // keeps a slow consumer from stalling them.
    val splitter = MutableSharedFlow<Event2?>()
    launch {
        splitter.takeWhile { it != null }.filterNotNull()
            .filter { it is LocationEvent }
            .buffer(Channel.CONFLATED)
            .collect(::send)
    }
    launch {
        splitter.takeWhile { it != null }.filterNotNull()
            .filter { it !is LocationEvent }
            .collect(::send)
    }
    // Emissions to a shared flow with no subscribers are dropped, so wait until both branches have
    // subscribed.
    splitter.subscriptionCount.first { it == 2 }
    buffer(inputBufferSize).collect(splitter::emit)
    // A null marks the end of upstream so both branches complete.
    splitter.emit(null)
}
