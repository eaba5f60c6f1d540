package com.talvario.sdk.internal.impact

import com.talvario.sdk.util.ExponentialBackoff
import java.util.concurrent.TimeUnit

/**
 * The impact-upload backoff: the impact reporter's retry timing (first retry after 20 seconds,
 * doubling, capped at 128 seconds), with no limit on the number of retries.
 */
class ImpactUploadExponentialBackoff :
    ExponentialBackoff(
        initialDelayMillis = TimeUnit.SECONDS.toMillis(20),
        maxDelay = TimeUnit.SECONDS.toMillis(128)
    )
