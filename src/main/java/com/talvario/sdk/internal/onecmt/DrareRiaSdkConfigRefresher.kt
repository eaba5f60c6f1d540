package com.talvario.sdk.internal.onecmt

/**
 * Tells the sensor engine that the SDK configuration changed.
 */
interface DrareRiaSdkConfigRefresher {
    fun publishChanges()
}
