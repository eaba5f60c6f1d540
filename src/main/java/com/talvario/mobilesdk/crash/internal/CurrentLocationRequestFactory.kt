/*
 * Creates a new CurrentLocationRequest on each call, taking its maximum update age and its
 * duration from CurrentLocationProvider durations.
 */
package com.talvario.mobilesdk.crash.internal

import com.google.android.gms.location.CurrentLocationRequest

internal object CurrentLocationRequestFactory : () -> CurrentLocationRequest {
    override fun invoke(): CurrentLocationRequest {
        // inWholeMilliseconds truncates, so a 1.9 ms duration becomes 1 ms.
        val locationFreshness = CurrentLocationProvider.maxLocationAgeNanos.inWholeMilliseconds
        val requestTimeout = CurrentLocationProvider.requestTimeoutNanos.inWholeMilliseconds
        return CurrentLocationRequest.Builder()
            .setPriority(100)
            .setGranularity(2)
            .setMaxUpdateAgeMillis(locationFreshness)
            .setDurationMillis(requestTimeout)
            .build()
    }
}
