/*
 * Decides whether to show the app-rating popup and publishes each decision as a Boolean on a
 * replaying shared flow, which observers read through observeState. Construction loads the config,
 * starts collecting stored ratings, copies the current score, then runs checkThresholds on the IO
 * dispatcher. checkThresholds combines the first progress snapshot, the provider's config and the
 * RatingDuration checks. showPopup builds the displayed event from the state that sequence fills,
 * and reset records an app open.
 */
package com.talvario.dwdemo.internal.appRating

import app.dispatch2.DispatcherProvider2
import app.drive.Drive
import app.score.ScoreSource
import app.telematics.score.CmtScore
import com.talvario.cmtfoundation.api.configuration.appRating.model.AppRatingProgress
import com.talvario.cmttrips.api.cache.TripCacheProvider
import com.talvario.cmtutility.api.configProvider.model.appRatingConfig.AppRatingConfig
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl
import com.talvario.dwdemo.internal.appRating.progressProvider.ProgressProvider
import com.talvario.dwdemo.internal.appRating.ratingDuration.RatingDuration
import datastore.ContentDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import androidx.compose.runtime.mutableStateOf
import tallalin.StateWatcher

class AppRatingImpl(internal val contentDataStore: ContentDataStore,
                    internal val dispatchers: DispatcherProvider2,
                    internal val configProvider: ConfigProviderImpl,
                    internal val scoreApi: ScoreSource,
                    internal val progressProvider: ProgressProvider,
                    internal val tripCacheProvider: TripCacheProvider,
                    internal val appRatingDuration: RatingDuration
) : StateWatcher {

    /**
     * Set by getConfigs; only showPopup reads it, while checkThresholds fetches its own config
     * from the provider.
     */
    internal val configState = mutableStateOf(AppRatingConfig())
    internal val mutableScore = mutableStateOf(CmtScore())
    private val mutableRatings = mutableStateOf<List<Any>>(emptyList())
    /** The cached drives, which the observer extensions (OnDrives, EvaluateThresholds) keep and count. */
    internal val ratingsState = mutableStateOf<List<Drive>>(emptyList())

    /**
     * The first matching rule wins: a rated user with showPopupOnceRated true gets the popup even
     * after attempts, then any lifetime attempt suppresses it, then the registration and cooldown
     * gates apply.
     */
    internal fun checkThresholds() {
        CoroutineScope(dispatchers.ioDispatcher).launch {
            val progress = progressProvider.getProgressFlow().first()
            // Without a config the check ends by throwing, before any event is emitted.
            val config = configProvider.getAppRatingConfig()
                ?: throw BackendErrorException("Missing AppRating Config", GenericBackendErrorTypes.AppConfigMissing)
            // already rated widget show on start
            if (progress.status == AppRatingProgress.Status.RATED && config.showPopupOnceRated == true) {
                showPopup()
                return@launch
            }
            // if already attempted rating -> exit
            if (progress.lifeTimeAttempts > 0) {
                eventFlow.emit(rateAppText {
                    displayStatus { NotDisplayed }
                    skipReason { AlreadyAttempted }
                }.isDisplayed)
                return@launch
            }
            // registration needed time elapsed && cool down period elapsed -> show rate pop up once all conditions are met.
            if (appRatingDuration.isDueAfterRegistration( config) &&
                appRatingDuration.isCoolDownElapsed( progress, config) == true
            ) {
                // A null result counts as not met and falls through to the RecentlyUpgraded event.
                if (appRatingDuration.isWithinTwoWeeksOfStart(tripCacheProvider.getLatestTrip()) == true) {
                    if (appRatingDuration.isUpgradeDurationElapsed(config) == true) {
                        showPopup()
                        return@launch
                    }
                }
                eventFlow.emit(rateAppText {
                    displayStatus { NotDisplayed }
                    skipReason { RecentlyUpgraded }
                }.isDisplayed)
            } else {
                eventFlow.emit(rateAppText { displayStatus { NotDisplayed } }.isDisplayed)
            }
        }
    }

    override fun reset() {
        progressProvider.recordAppOpen()
    }

    /**
     * If configState lacks showPopupOnceRated, the exception is caught and nothing is emitted.
     */
    private suspend fun showPopup() {
        try {
            eventFlow.emit(rateAppText {
                displayStatus { Displayed }
                // The overall score is truncated, not rounded: 87.9 becomes 87, and a missing
                // score becomes 0.
                lifeTimeRating { (mutableScore.value.overall ?: 0.0).toInt() }
                ratings { mutableRatings.value }
                showPopupOnceRated {
                    configState.value.showPopupOnceRated
                        ?: throw BackendErrorException(
                            "missing popupConfig",
                            GenericBackendErrorTypes.AppRatingTextConfigMissing
                        )
                }
            }.isDisplayed)
        } catch (e: BackendErrorException) {
        }
    }

    suspend fun getConfigs() {
        // With no config from the provider the default stays; otherwise registration delay and
        // cooldown default to 0.0 when absent.
        configProvider.getAppRatingConfig()?.let { config ->
            configState.value =
                config.copy(daysAfterRegistration = configProvider.getAppRatingConfig()?.daysAfterRegistration
                    ?: 0.0, coolDownPeriod = configProvider.getAppRatingConfig()?.coolDownPeriod ?: 0.0
                )
        }
    }

    /**
     * One read of the current score, not a subscription.
     */
    fun observeScore() {
            mutableScore.value = scoreApi.value
    }

    /**
     * replay = 1 hands late collectors the latest decision; keep it above init, since initializers
     * run in declaration order.
     */
    val eventFlow = MutableSharedFlow<Boolean>(replay = 1)

    init {
        CoroutineScope(dispatchers.ioDispatcher).launch {
            getConfigs()
            // Collecting suspends while the ratings flow is active, so a child coroutine lets the
            // rest proceed.
            launch {
                contentDataStore.observeRatings().distinctUntilChanged().collect { ratings ->
                    mutableRatings.value = ratings
                }
            }
            // getConfigs and this copy come before checkThresholds, so showPopup sees the loaded
            // config and score.
            observeScore()
            checkThresholds()
        }
    }

    override fun observeState(): SharedFlow<Boolean> {
        return eventFlow.asSharedFlow()
    }
}
