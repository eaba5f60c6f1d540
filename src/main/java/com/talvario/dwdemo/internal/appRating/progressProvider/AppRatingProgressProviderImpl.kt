/*
 * Tracks app-rating progress and decides whether a rating prompt may be shown. The datastore's
 * appRatingFlow holds the progress record; a collector started in init copies each emission into a
 * Compose state, and updateProgress writes to both that state and the datastore. recordAppOpen and
 * stopTracking return at once and run on the IO dispatcher, doing read-modify-write under one
 * mutex. checkUITriggers gates on permissions, login and the trapdoor status, while
 * progressTriggers compares the stored counts and durations against the app-rating config.
 */
package com.talvario.dwdemo.internal.appRating.progressProvider

import datastore.ContentDataStore
import app.dispatch2.DispatcherProvider2
import app.trapdoor.TrapdoorStatusSource
import androidx.compose.runtime.mutableStateOf
import com.talvario.cmtfoundation.api.configuration.appRating.model.AppRatingProgress
import com.talvario.cmtfoundation.internal.authentication.AuthenticationApiImpl
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl
import com.talvario.cmtutility.internal.permissionRequestsProvider.PermissionRequestsProviderImpl
import com.talvario.dwdemo.internal.appRating.ratingDuration.RatingDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.time.LocalDateTime

class AppRatingProgressProviderImpl(
    private val contentDataStore: ContentDataStore,
    private val configProvider: ConfigProviderImpl,
    private val authenticationApi: AuthenticationApiImpl,
    private val dispatchers: DispatcherProvider2,
    private val permissionRequests: PermissionRequestsProviderImpl,
    private val trapdoorStateProvider: TrapdoorStatusSource,
    private val appRatingDuration: RatingDuration,
) : ProgressProvider {

    private val appRatingState = mutableStateOf(
        AppRatingProgress()
    )

    /**
     * Serializes the read-modify-write in recordAppOpen and stopTracking; without it, two launches
     * could read the same record and one update would overwrite the other.
     */
    private val progressMutex = Mutex()

    init {
        // Mirror the stored progress into the in-memory state
        CoroutineScope(dispatchers.ioDispatcher).launch {
            contentDataStore.appRatingFlow.collectLatest {
                appRatingState.value = it
            }
        }
    }

    override fun recordAppOpen() {
        // Each call launches in a new scope that nothing keeps, so the caller cannot await or
        // cancel it.
        CoroutineScope(dispatchers.ioDispatcher).launch {
            val config = configProvider.getAppRatingConfig()
            val permissions = permissionRequests.dataStore.permissionRequestsFlow.first()

            // Opens are not counted at all until the user is authenticated, permission requests
            // are finished and the feature is enabled.
            if (!authenticationApi.userManager.isAuthenticated() ||
                !permissions.finishedPermissions ||
                !config.enabled
            ) return@launch

            val now = LocalDateTime.now()
            progressMutex.withLock {
                val current = contentDataStore.appRatingFlow.first()
                val firstOpen = current.firstOpened

                // A window older than two weeks restarts, e.g. firstOpened 15 days ago with
                // opensCount 4 becomes firstOpened now with opensCount 1; the == true check treats
                // a null result as not older.
                if (firstOpen != null && appRatingDuration.isOlderThanTwoWeeks(firstOpen) == true) {
                    updateProgress(
                        current.copy(
                            firstOpened = now,
                            opensCount = 1
                        )
                    )
                } else {
                    // Otherwise the first open is stamped only once and the count grows, e.g.
                    // firstOpened null with opensCount 0 becomes now with opensCount 1.
                    updateProgress(
                        current.copy(
                            firstOpened = current.firstOpened ?: now,
                            opensCount = current.opensCount + 1
                        )
                    )
                }
            }
        }
    }

    override suspend fun checkUITriggers(): Boolean {
        val permissions = permissionRequests.dataStore.permissionRequestsFlow.first()

        // Unfinished permissions or no login suppress the trigger whatever the trapdoor status is.
        if (!permissions.finishedPermissions || !authenticationApi.userManager.isAuthenticated()) {
            return false
        }

        val trapdoorSignal = trapdoorStateProvider.status.first()
        // A true trapdoor status blocks the prompt.
        return !trapdoorSignal
    }

    override fun getProgressFlow(): Flow<AppRatingProgress> {
        return contentDataStore.appRatingFlow
    }

    override fun stopTracking() {
        // Only increments rewardsClaimed under the mutex; the collector and recordAppOpen keep
        // working.
        CoroutineScope(dispatchers.ioDispatcher).launch {
            progressMutex.withLock {
                val current = contentDataStore.appRatingFlow.first()
                updateProgress(
                    current.copy(
                        rewardsClaimed = current.rewardsClaimed + 1
                    )
                )
            }
        }
    }

    override suspend fun progressTriggers(): Boolean {
        val currentState = contentDataStore.appRatingFlow.first()
        val config = configProvider.getAppRatingConfig()

        // Checks run in order and the first failing one returns false, e.g. opensCount 2 against
        // config.appOpens 3 stops at the first branch; the != true checks treat a null result as
        // not elapsed.
        return when {
            currentState.opensCount < config.appOpens -> false
            currentState.showedCount >= config.maxCount -> false
            appRatingDuration.isUpgradeDurationElapsed(config) != true -> false
            appRatingDuration.isCoolDownElapsed(currentState, config) != true -> false
            !appRatingDuration.isDueAfterRegistration(config) -> false
            else -> true
        }
    }

    /**
     * Sets the in-memory state first, then persists; both callers hold progressMutex, so these
     * writes do not interleave.
     */
    private suspend fun updateProgress(progress: AppRatingProgress) {
        appRatingState.value = progress
        contentDataStore.updateAppRating(progress)
    }
}
