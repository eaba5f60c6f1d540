package com.talvario.mobilesdk.crash.internal;

import java.util.concurrent.TimeUnit;

import com.talvario.mobilesdk.util.internal.RetryConfiguration;

public final class CrashUploadBackoffPolicy extends RetryConfiguration {

    // Mask 3: the first two arguments take their defaults
    public CrashUploadBackoffPolicy() {
        // TimeUnit turns 128 seconds into 128000; the 20 and the 3 pass unconverted.
        super(
            TimeUnit.SECONDS.toMillis(5L),
            2.0,
            // 20 seconds
            20L,
            // 128 seconds
            TimeUnit.SECONDS.toMillis(128L)
        );
    }


}
