package com.talvario.roadclub.internal.appRating.progressProvider

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import app.dispatch2.DispatcherProvider2
import app.trapdoor.TrapdoorStatusSource

import com.talvario.cmtfoundation.api.configuration.appRating.model.AppRatingProgress
import com.talvario.cmtfoundation.internal.authentication.AuthenticationApiImpl
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl
import datastore.ContentDataStore
import com.talvario.cmtutility.internal.permissionRequestsProvider.PermissionRequestsProviderImpl
import com.talvario.dwdemo.internal.appRating.progressProvider.ProgressProvider
import com.talvario.dwdemo.internal.appRating.ratingDuration.RatingDuration
import ratingtrigger.RatingTrigger
import com.talvario.roadclub.internal.appRating.triggers.NegativeRatingTrigger
import com.talvario.roadclub.internal.appRating.triggers.RewardNotRedeemedRatingTrigger
import com.talvario.roadclub.internal.appRating.triggers.RewardRedeemedAppOpenRatingTrigger
import com.talvario.roadclub.internal.appRating.triggers.RewardRedeemedDaysElapsedRatingTrigger

import java.time.LocalDateTime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class RoadClubAppRatingProgressProviderImpl(
    val contentDataStore: ContentDataStore,
    val configProvider: ConfigProviderImpl,
    val authenticationApi: AuthenticationApiImpl,
    val dispatchers: DispatcherProvider2,
    val permissionRequests: PermissionRequestsProviderImpl,
    val trapdoorStateProvider: TrapdoorStatusSource,
    val appRatingDuration: RatingDuration,
) : ProgressProvider {

    // sets local app rating state and exposes it to the class
    private val appRatingState: MutableState<AppRatingProgress> = mutableStateOf(AppRatingProgress())

    private val progressMutex = Mutex()

    // stores all available triggers in a list
    private val triggers = mutableStateOf(listOf<RatingTrigger>())

    /**
     * Every stored value replaces the local state before the triggers are rebuilt, so each trigger
     * is built from the latest progress. Until the first value arrives, the trigger list is empty
     * and progressTriggers() returns false.
     */
    init {
        CoroutineScope(dispatchers.ioDispatcher).launch {
            contentDataStore.appRatingFlow.collectLatest {
                appRatingState.value = it
                populateTriggers()
            }
        }
    }

    // populate the triggers list using local app rating state value and configuration provider
    private suspend fun populateTriggers() {
        // Each trigger receives a copy of the progress from the moment it is built, so this list
        // must be rebuilt whenever the progress changes.
        triggers.value = listOf(
            RewardNotRedeemedRatingTrigger(
                appRatingState.value,
                configProvider.getAppRatingConfig(),
                contentDataStore,
                appRatingDuration,
                dispatchers,
            ),
            RewardRedeemedAppOpenRatingTrigger(
                appRatingState.value,
                configProvider.getAppRatingConfig(),
                contentDataStore,
                appRatingDuration,
                dispatchers,
            ),
            RewardRedeemedDaysElapsedRatingTrigger(
                appRatingState.value,
                configProvider.getAppRatingConfig(),
                contentDataStore,
                appRatingDuration,
                dispatchers,
            ),
            NegativeRatingTrigger(
                appRatingState.value,
                configProvider.getAppRatingConfig(),
                contentDataStore,
                appRatingDuration,
                dispatchers,
            )
        )
    }

    // record an app open in the user's progress toward the rating dialog
    override fun recordAppOpen() {
        CoroutineScope(dispatchers.ioDispatcher).launch {
            val config = configProvider.getAppRatingConfig()
            val permissionsRequested = permissionRequests.dataStore.permissionRequestsFlow.first().finishedPermissions

            // do nothing if user is not authenticated, permissions aren't in place, or the feature is not enabled
            if(!authenticationApi.userManager.isAuthenticated() || !permissionsRequested || !config.enabled) {
                return@launch
            }

            val time = LocalDateTime.now()

            progressMutex.withLock {
                val current = contentDataStore.appRatingFlow.first()
                // reset the progress if the first open falls outside the rating duration,
                // otherwise count this open
                current.firstOpened?.let {
                    // Once the first open is outside the window, the count starts again from this
                    // open. For example, 5 old opens become firstOpened = now and opensCount = 1.
                    if(appRatingDuration.isOlderThanTwoWeeks(it) == true) {
                        updateProgress(current.copy(
                            firstOpened = time,
                            opensCount = 1,
                        ))
                        return@launch
                    }
                }

                // The first open ever recorded sets firstOpened. Later opens keep it and only
                // increase the count, so 0 opens with no date become 1 open dated now.
                updateProgress(current.copy(
                    firstOpened = current.firstOpened ?: time,
                    opensCount = current.opensCount + 1,
                ))
            }
        }
    }

    // update the claimed rewards count
    override fun stopTracking() {
        // A single call adds exactly one, so 2 claimed rewards become 3.
        CoroutineScope(dispatchers.ioDispatcher).launch {
            progressMutex.withLock {
                val current = contentDataStore.appRatingFlow.first()
                updateProgress(current.copy(rewardsClaimed = current.rewardsClaimed + 1))
            }
        }
    }

    // returns true if any trigger reports that enough progress was made
    override suspend fun progressTriggers(): Boolean =
        triggers.value.any { trigger ->
            trigger.progressTriggers()
        }

    // UI triggers are allowed only when permissions are finished, the user is authenticated
    // and the trapdoor status is off
    override suspend fun checkUITriggers(): Boolean {
        if (!permissionRequests.dataStore.permissionRequestsFlow.first().finishedPermissions || !authenticationApi.userManager.isAuthenticated()) {
            return false
        }

        // A status of true means the trapdoor is on, and then UI triggers are not allowed.
        return !trapdoorStateProvider.status.first()
    }

    /**
     * This reads the data store directly, so it can lag behind or run ahead of the local state.
     */
    override fun getProgressFlow(): Flow<AppRatingProgress> {
        return contentDataStore.appRatingFlow
    }

    // update local app rating state and save it in the data store
    private suspend fun updateProgress(progress: AppRatingProgress) {
        // The data store then emits the saved value again, which rebuilds the triggers.
        appRatingState.value = progress
        contentDataStore.updateAppRating(progress)
    }
}
