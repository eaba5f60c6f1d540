/*
 * Fetches one fresh device position from the fused location client and turns it into a LatLng for
 * a suspending caller. The client and the request are built lazily on the first call and then
 * reused. The Task's success or failure listener resumes the waiting coroutine with a point or
 * with null.
 */
package com.talvario.mobilesdk.crash.internal

import android.annotation.SuppressLint
import android.location.Location
import com.talvario.mobilesdk.crash.api.crashmanagement.model.LatLng
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.TaskExecutors
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.time.Duration.Companion.seconds

/**
 * A [LocationProvider] that requests the current location from the fused location provider.
 * Returns `null` when no location client is available, the request fails or no location
 * was found.
 */
internal class CurrentLocationProvider(
    private val fusedLocationClientProvider: PlayServicesLocationProvider,
): LocationProvider {

    private val fusedLocationClient = lazy {
        fusedLocationClientProvider.locationClient
    }

    /**
     * Asks for high accuracy, waits at most requestTimeout (3 s) and accepts a cached fix no older
     * than maxLocationAge (10 s).
     */
    private val currentLocationRequest = lazy {
        CurrentLocationRequest.Builder().apply {
            setPriority(Priority.PRIORITY_HIGH_ACCURACY)
            setDurationMillis(requestTimeout.inWholeMilliseconds)
            setMaxUpdateAgeMillis(maxLocationAge.inWholeMilliseconds)
        }.build()
    }

    companion object {
        val maxLocationAge = 10.seconds
        val requestTimeout = 3.seconds
    }

    @SuppressLint("MissingPermission")
    override suspend fun getLastLocation(): LatLng? = suspendCoroutine { continuation ->
        val location = fusedLocationClient.value?.getCurrentLocation(currentLocationRequest.value, null)
        // Listeners run on the main thread, and a successful Task whose result is null also
        // resumes with null.
        location?.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { result: Location? ->
            continuation.resume(result?.let { LatLng(it.latitude, it.longitude) })
        }
        // addOnFailureListener returns the Task, so the elvis branch resumes only when there was
        // no client and no request was made.
        location?.addOnFailureListener(TaskExecutors.MAIN_THREAD) {
            CmtLoggerFacade.logInfo("CurrentLocation", "Last location failure")
            continuation.resume(null)
        } ?: continuation.resume(null)
    }
}
