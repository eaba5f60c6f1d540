package com.talvario.mobilesdk.crash.internal;

import java.util.concurrent.TimeUnit;

import com.talvario.mobilesdk.util.internal.RetryConfiguration;

public final class CrashBackoffPolicy extends RetryConfiguration {

    // Kind 1 sets 3 and 10 seconds (mask 3); any other kind takes every default (mask 15)
    public CrashBackoffPolicy(int kind) {
        // Kind 1 sends 10000 ms; the zeros for other kinds are ignored under mask 15.
        super(
            TimeUnit.SECONDS.toMillis(5L),
            2.0,
            kind == 1 ? 3L : Long.MAX_VALUE,
            kind == 1 ? TimeUnit.SECONDS.toMillis(10L) : Long.MAX_VALUE
        );
    }


}
