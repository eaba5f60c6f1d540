/*
 * Reports a device location for each internal crash while that crash's confirmation window is
 * open. run collects the repository's crash lists and, on the default dispatcher, starts one
 * coroutine per crash. Each coroutine polls once a second until an upload succeeds or the crash's
 * confirmationEndTime passes. An attempt needs fine-location permission, a lifecycle of at least
 * STARTED and a non-null last location. It then saves the location and refreshes the crash
 * repository, each under the backoff policy's retry predicate.
 */
package com.talvario.mobilesdk.crash.internal

import android.Manifest
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Lifecycle.State.RESUMED
import androidx.lifecycle.Lifecycle.State.STARTED
import com.talvario.mobilesdk.crash.api.crashmanagement.model.LatLng
import com.talvario.mobilesdk.util.internal.DefaultCoroutineDispatchers
import com.talvario.mobilesdk.util.internal.SystemClocks
import com.talvario.mobilesdk.util.internal.retryWith
import java.time.ZonedDateTime
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class CrashLocationReporterImpl(
    private val crashRepository: CrashRepositoryImpl,
    private val clocks: SystemClocks,
    private val lifecycle: Lifecycle,
    private val permissionChecker: ContextPermissionChecker,
    private val currentLocation: CurrentLocationProvider,
    private val crashLocationRepository: CrashLocationRepositoryImpl,
    private val dispatchers: DefaultCoroutineDispatchers,
    private val retryConfiguration: CrashBackoffPolicy,
) : CrashSettingsSyncer {
    /**
     * run suspends for as long as the observed flow is collected. withContext waits for every
     * launched child, but collectLatest cancels them all when a newer list arrives.
     */
    override suspend fun run() {
        // For every observed list of crashes; a new list cancels the work started for the previous one
        crashRepository.observeInternalCrashes()
            .collectLatest { crashes ->
                withContext(dispatchers.defaultDispatcher) {
                    // kick off a coroutine for each crash to track its upload until end time, if it's not uploaded earlier
                    crashes.forEach {
                        launch {
                            // loop every second until we see that the crash is uploaded or there is no time left
                            uploadUntilConfirmed(it)
                        }
                    }
                }
            }
    }

    private suspend fun uploadUntilConfirmed(crash: InternalCrash) {
        logUploadEvent(crash, "Crash location upload started")

        val endTime = crash.confirmationEndTime

        var uploaded = false
        // The loop ends when the UTC clock reaches endTime or after one successful upload. If
        // endTime has already passed, no attempt is made and only the start and finish entries are
        // logged.
        while (ZonedDateTime.now(clocks.utcClock) < endTime && !uploaded) {
            uploaded = fetchLocationAndUpload(crash)
            if (!uploaded) {
                delay(1.seconds)
            }
        }

        logUploadEvent(crash, "Crash location upload finished")
    }

    /**
     * Each unmet precondition returns false instead of throwing, so the caller waits a second and
     * tries again.
     */
    private suspend fun fetchLocationAndUpload(crash: InternalCrash): Boolean {
        if (!permissionChecker.hasPermission(
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            return false
        }

        // Only STARTED and RESUMED count as foreground here; any lower state, such as CREATED,
        // skips this attempt.
        when (lifecycle.currentState) {
            RESUMED, STARTED -> {
                CmtLoggerFacade.logDebug(TAG, "Crash location uploading")
            }

            else -> return false
        }

        // A null last location is treated like a missing precondition and leads to another try one
        // second later.
        val lastLocation = currentLocation.getLastLocation()
        if (lastLocation == null) {
            CmtLoggerFacade.logInfo(TAG, "Crash location is null")
            return false
        } else {
            return uploadLocation(crash, lastLocation)
        }
    }

    private suspend fun uploadLocation(crash: InternalCrash, lastLocation: LatLng): Boolean {
        return try {
            // The location save must finish before the refresh starts. If either still fails after
            // retries, the exception is caught below and turned into false, so the crash is
            // retried on the next tick.
            retryWith(
                retryConfiguration.retryPredicate,
            ) {
                crashLocationRepository.saveLocation(crash, lastLocation)
            }
            retryWith(
                retryConfiguration.retryPredicate,
            ) {
                crashRepository.refresh()
            }
            true
        } catch (e: Throwable) {
            CmtLoggerFacade.logInfo(TAG, "Crash location upload failed", e = e)
            false
        }
    }

    /**
     * The lifecycle and permission are read at call time, so the start and finish entries can
     * report different values for the same crash.
     */
    private fun logUploadEvent(crash: InternalCrash, message: String) {
        CmtLoggerFacade.logDebug(
            TAG,
            message,
            mapOf(
                "crashId" to crash.crashId,
                "confirmationEndTime" to crash.confirmationEndTime.toString(),
                "isForeground" to (when (lifecycle.currentState) {
                    RESUMED, STARTED -> true
                    else -> false
                }).toString(),
                "hasLocationPermission" to permissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION).toString()
            )
        )
    }

    private suspend fun uploadLocationLambda(event: InternalCrash, location: LatLng) {
        crashLocationRepository.saveLocation(event, location)
    }

    private suspend fun uploadRefreshLambda() {
        crashRepository.refresh()
    }

    companion object {
        private const val TAG = "CrashLocationReporter"
    }
}
