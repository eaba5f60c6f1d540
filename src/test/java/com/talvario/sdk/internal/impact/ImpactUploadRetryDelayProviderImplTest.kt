/*
 * Checks the upload retry schedule: 20 s doubled per attempt (20, 40, 80 s), capped at 128 s from
 * the fourth attempt on, with retry still allowed at attempt 50.
 */
package com.talvario.sdk.internal.impact

import org.junit.Assert.assertEquals
import org.junit.Test

class ImpactUploadRetryDelayProviderImplTest {
    @Test
    fun delaysDoubleFromTwentySecondsUpToTheCap() {
        val provider = ImpactUploadRetryDelayProviderImpl(ImpactUploadExponentialBackoff())
        assertEquals(
            listOf(20_000L, 40_000L, 80_000L, 128_000L, 128_000L),
            (0..4).map { provider.getRetryDelay(it).delay }
        )
        assertEquals(true, provider.getRetryDelay(50).retry)
    }
}
