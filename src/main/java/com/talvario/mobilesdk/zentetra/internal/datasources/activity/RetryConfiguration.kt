/*
 * Supplies the policy that RetryingActivityWrapper passes to retryWhen, built by
 * exponentialBackoff from 5,000 milliseconds and 2.0.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.activity

import com.talvario.mobilesdk.zentetra.internal.util.exponentialBackoff
import java.util.concurrent.TimeUnit

internal class RetryConfiguration {

    val retryPolicy = exponentialBackoff(TimeUnit.SECONDS.toMillis(5L), 2.0, Long.MAX_VALUE, Long.MAX_VALUE)
}
