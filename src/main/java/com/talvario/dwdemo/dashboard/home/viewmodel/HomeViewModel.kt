/*
 * Backs the home dashboard by holding state flows for the low-power popup, the time-of-day icon
 * and greeting, three progress rings and the card list. The init block registers the device-state
 * subscriber on the bus and turns its high-accuracy entry into popup config, and onCleared
 * unregisters it. refresh combines the score flow with the profile flow to rewrite the icon,
 * greeting and rings. It also reloads cards each time insights emit. The ring and greeting
 * builders read the current target score state at the moment they are called.
 */
package com.talvario.dwdemo.dashboard.home.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.score.ScoreSource
import app.insights.InsightsProvider
import app.dashboard.cardui.CardUiState
import app.telematics.score.CmtScore
import profile.model.CmtProfile
import com.talvario.cmtfoundation.api.log.CmtLogger
import com.talvario.cmtfoundation.internal.deviceState.DeviceStateSubscriberImpl
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger
import com.talvario.cmtutility.api.utils.ScoringWeekCalculatorImpl
import com.talvario.cmttrips.api.util.fromKmToMilesCorrected
import com.talvario.dwdemo.R
import com.talvario.dwdemo.core.FirebaseTokenRegistrar
import com.talvario.dwdemo.core.TargetScoreProvider
import com.talvario.dwdemo.core.TargetType
import com.talvario.dwdemo.dashboard.home.ui.components.CardManager
import com.talvario.dwdemo.dashboard.home.ui.components.RingItem
import com.talvario.dwdemo.dashboard.navigation.DashboardNavigator
import com.talvario.dwdemo.dashboard.ui.LowPowerModePopupConfig
import com.talvario.sdk.bus.BusProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import response.Result2 as ApiResult
import com.talvario.cmtfoundation.api.common.result.SdkServerResponse
import java.time.ZonedDateTime
import profile.ProfileProvider
import resources.ResourceProvider
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Calendar

internal class HomeViewModel(
    val cmtScoreApi: ScoreSource,
    val cmtInsightsApi: InsightsProvider,
    val profileProvider: ProfileProvider,
    val dashboardNavigator: DashboardNavigator,
    val resourceProvider: ResourceProvider,
    val cmtLogger: CmtLogger,
    val segmentAnalyticsLogger: SegmentAnalyticsLogger,
    val cardManager: CardManager,
    val scoringWeekCalculator: ScoringWeekCalculatorImpl,
    val deviceStateSubscriber: DeviceStateSubscriberImpl,
    val pushTokenUpdater: FirebaseTokenRegistrar,
    val targetScoreProvider: TargetScoreProvider,
) : ViewModel() {
    val popupState = MutableStateFlow(LowPowerModePopupConfig())
    /**
     * Refers to the same MutableStateFlow as popupState, so a write through either name is seen by
     * collectors of both.
     */
    val popupStateFlow = popupState

    val iconRes = MutableStateFlow<Int?>(null)
    val iconResFlow = iconRes
    val greeting = MutableStateFlow("")
    val greetingFlow = greeting
    /**
     * Placeholder rings shown until the first successful score: score ring with no value, trips at
     * 0 and week at 0, in the same order that refresh uses.
     */
    val ringItems = MutableStateFlow<List<RingItem>?>(
            listOf(
                buildScoreRing(null),
                buildDefaultRing(0),
                buildWeekRing(0),
            )
        )

    val ringItemsFlow = ringItems

    /**
     * Starts as an empty list rather than null, so the UI has nothing to draw before fetchCards
     * completes.
     */
    val cards = MutableStateFlow<List<CardUiState>?>(emptyList())
    val cardsFlow = cards

    init {
        // Registration is paired with the unregister in onCleared, so the subscriber stays on the
        // bus for the whole view model lifetime.
        BusProvider.getInstance().register(deviceStateSubscriber)
        viewModelScope.launch {
            // Looks up the state stored under the high-accuracy string key; when that key is
            // absent, the popup falls back to a default config. Dismissing copies whatever config
            // is current with isVisible false, so the intent is kept.
            deviceStateSubscriber.deviceStatesFlow.map { deviceStates ->
                deviceStates[resourceProvider.getString(R.string.HIGH_ACCURACY_MODE_ENABLED)]?.let { deviceState ->
                    LowPowerModePopupConfig(
                        isVisible = deviceState.showState,
                        onDismissRequest = { popupState.value = popupState.value.copy(isVisible = false) },
                        intent = deviceState.intent,
                    )
                } ?: LowPowerModePopupConfig()
            }.collect {
                popupState.value = it
            }
        }
    }

    fun fetchCards() {
        viewModelScope.launch {
            cardManager.refresh()
            // Each pass reads the current list and rebuilds from the manager, and it retries until
            // no other write has replaced cards in between.
            var prev: List<CardUiState>?
            var newCards: List<CardUiState>
            do {
                prev = cards.value
                newCards = cardManager.getCards().map { CardUiState(it) }
            } while (!cards.compareAndSet(prev, newCards))
        }
    }

    /**
     * Example: a blank first name selects noNameRes; a null score picks the not-enough-data text;
     * otherwise the target type picks default or set wording. The target is passed as a format
     * argument in every branch, and the two parts are joined with one space.
     */
    fun buildGreeting(
        firstName: String,
        score: Double?,
        hasNameRes: Int,
        noNameRes: Int,
    ): String {
        val greet = if (firstName.isBlank()) {
            resourceProvider.getString(noNameRes)
        } else {
            resourceProvider.getString(hasNameRes, firstName)
        }
        val mainScreen = resourceProvider.getString(
            when {
                score == null -> R.string.home_score_not_enough_data
                targetScoreProvider.targetScoreState.value.type == TargetType.DEFAULT -> {
                    R.string.home_score_default_good
                }
                else -> {
                    R.string.home_score_set_good
                }
            }, targetScoreProvider.targetScoreState.value.target
        )
        return "$greet $mainScreen"
    }

    /**
     * Fixed maximum of 30 with a literal "30" label; refresh passes the distance converted to
     * miles.
     */
    fun buildDefaultRing(value: Int): RingItem {
        val total = 30
        val formattedTotal = "30"
        val title = resourceProvider.getString(R.string.home_trips_title)

        return RingItem(
            value = value,
            maxValue = total,
            showSeparator = false,
            innerLabel = formattedTotal,
            bottomLabel = title
        )
    }

    /**
     * Both the maximum and the inner label come from the target read at call time; a null score is
     * passed through, so the ring shows no value.
     */
    fun buildScoreRing(score: Int?): RingItem {
        val target = targetScoreProvider.targetScoreState.value.target
        val title = resourceProvider.getString(R.string.home_score_title)

        return RingItem(
            value = score,
            maxValue = target,
            showSeparator = false,
            innerLabel = target.toString(),
            bottomLabel = title
        )
    }

    /**
     * Maximum is 7, and the center label is the days plural for 7, whatever dayLeft is.
     */
    fun buildWeekRing(dayLeft: Int): RingItem {
        val total = 7
        val cornerRadius = 4
        val strokeWidth = 2
        val centerLabel = resourceProvider.getQuantityString(R.plurals.days, total)
        val title = resourceProvider.getString(R.string.home_days_left)

        return RingItem(
            value = dayLeft,
            maxValue = total,
            showSeparator = true,
            innerLabel = centerLabel,
            bottomLabel = title
        )
    }

    fun refresh() {
        viewModelScope.launch {
            // Each call launches new collectors. combine emits whenever either the score or the
            // profile emits, pairing it with the latest value of the other. A failure is only
            // logged, so the existing icon, greeting and rings stay.
            combine(cmtScoreApi.getScore(), profileProvider.getProfileFlow()) { scoreResult: ApiResult<CmtScore, SdkServerResponse>, profile: CmtProfile ->
                when (scoreResult) {
                    is ApiResult.Failure -> {
                        cmtLogger.i("HomeViewModel", "Error while fetching score ${scoreResult.rawResponse}")
                    }

                    is ApiResult.Success -> {
                        val firstName = profile.firstName.orEmpty()
                        val score = scoreResult.data
                        val scoreValue = score.overall
                        // Icon and greeting depend on the time of day
                        val hour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
                        // Hours 4–11 give the sun icon, 12–17 the afternoon icon, and 18–23 or 0–3
                        // the moon; for example, 3 am falls to else.
                        when (hour) {
                            in 4..11 -> {
                                iconRes.value = R.drawable.ic_weather_sun_solid
                                greeting.value = buildGreeting(
                                    firstName,
                                    scoreValue,
                                    R.string.home_greeting_sunny_with_name_new,
                                    R.string.home_greeting_sunny_without_name
                                )
                            }

                            in 12..17 -> {
                                iconRes.value = R.drawable.ic_sun_min
                                greeting.value = buildGreeting(
                                    firstName,
                                    scoreValue,
                                    R.string.home_greeting_afternoon_with_name_new,
                                    R.string.home_greeting_afternoon_without_name
                                )
                            }

                            else -> {
                                iconRes.value = R.drawable.ic_moon
                                greeting.value = buildGreeting(
                                    firstName,
                                    scoreValue,
                                    R.string.home_greeting_evening_with_name_new,
                                    R.string.home_greeting_evening_without_name
                                )
                            }
                        }

                        // A null or zero distance hides the score value on the ring even when
                        // overall exists, but the greeting still receives overall.
                        val hasValidDistance = score.km != null && score.km!! > 0
                        // Days left until the end of the current scoring week
                        val endOfWeek = scoringWeekCalculator.getEndOfWeek(ZonedDateTime.now())
                        // The end of week is moved into the system zone so both ends are local
                        // times before whole hours are counted.
                        val diff: Long = ChronoUnit.HOURS.between(LocalDateTime.now(), endOfWeek.withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime())
                        // For example, diff 50 gives floor(2.08)+1 = 3 days; any diff from 0 to 23
                        // gives 1, and diff -5 gives floor(-0.21)+1 = 0.
                        val  days = kotlin.math.floor(diff / 24.0).toInt() + 1
                        ringItems.value = listOf(
                            buildScoreRing(if (hasValidDistance) score.overall?.toInt() else null),
                            buildDefaultRing(score.km?.let { fromKmToMilesCorrected(it).toInt() } ?: 0),
                            buildWeekRing(days),
                        )
                    }
                }
            }.collect()
        }
        viewModelScope.launch {
            // collectLatest cancels only its own block, but fetchCards launches separately and
            // returns at once, so an earlier fetch keeps running when new insights arrive.
            cmtInsightsApi.getInsights().collectLatest {
                fetchCards()
            }
        }
    }

    public override fun onCleared() {
        super.onCleared()
        BusProvider.getInstance().unregister(deviceStateSubscriber)
    }
}
