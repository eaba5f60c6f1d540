/*
 * Forwards each timestamp to a shared flow with no replay and a one-slot buffer that drops the
 * oldest value. tryEmit therefore never suspends, and a slow collector sees only the latest
 * timestamp.
 */
package com.talvario.mobilesdk.core.internal;

import kotlinx.coroutines.channels.BufferOverflow;

import org.jetbrains.annotations.NotNull;

public final class LongEventChannel implements ClockListener, LongFlowProvider {
    @NotNull
    public final kotlinx.coroutines.flow.MutableSharedFlow events = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST);

    @Override
    public final void onTimestamp(long j) {
        this.events.tryEmit(j);
    }

    @Override
    public final kotlinx.coroutines.flow.Flow getTimestampFlow() {
        return this.events;
    }
}
