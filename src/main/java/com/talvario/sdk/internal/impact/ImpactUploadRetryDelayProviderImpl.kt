package com.talvario.sdk.internal.impact

import com.talvario.sdk.util.BackoffDecision

/**
 * Takes the delay for each retry from the impact-upload backoff.
 */
class ImpactUploadRetryDelayProviderImpl(
    private val backoff: ImpactUploadExponentialBackoff
) : ImpactUploadRetryDelayProvider {
    override fun getRetryDelay(retries: Int): BackoffDecision = backoff.backOff(retries)
}
