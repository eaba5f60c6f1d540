/*
 * Process-wide flag that starts false, held in a static AtomicBoolean so threads can test and set
 * it atomically.
 */
package com.talvario.mobilesdk.crash.internal;

import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

public final class CrashInitState {
    @NotNull
    public static final AtomicBoolean started = new AtomicBoolean(false);
}
