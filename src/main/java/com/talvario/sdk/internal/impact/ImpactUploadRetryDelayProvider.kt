package com.talvario.sdk.internal.impact

import com.talvario.sdk.util.BackoffDecision

/**
 * How long the impact module waits before it retries an impact upload that failed. Written from
 * its callers.
 */
interface ImpactUploadRetryDelayProvider {
    fun getRetryDelay(retries: Int): BackoffDecision
}
