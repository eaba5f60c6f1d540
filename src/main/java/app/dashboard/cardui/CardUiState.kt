/*
 * Builds the display values for one home stack card from a HomeStackCard: its icon, whether it is
 * featured, whether it has a button, a formatted time, a name and a navigation target string.
 * Every value is computed once, when the object is constructed, so a card whose date passes
 * midnight keeps the text it got at construction. The time text comes from comparing the card's
 * local calendar date with today's in the device zone and picking one of two shared formats.
 */
package app.dashboard.cardui

import androidx.annotation.DrawableRes
import app.home.stack.HomeStackCard
import com.talvario.dwdemo.R
import com.talvario.dwdemo.dashboard.home.stackCards.helpers.ButtonActionType
import com.talvario.dwdemo.dashboard.home.stackCards.helpers.StackCardType
import datetime.Timestamp
import java.text.SimpleDateFormat
import java.time.Clock
import java.util.Date
import java.util.Locale
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toKotlinInstant
import kotlinx.datetime.toLocalDateTime

data class CardUiState(
    val card: HomeStackCard,
) {
    /**
     * The when has no else branch, so any new StackCardType constant will not compile until it
     * gets an icon here.
     */
    @DrawableRes
    val iconRes: Int = when (card.type) {
        StackCardType.WELCOME -> R.drawable.ic_banner_confetti
        StackCardType.FIRST_TRIP -> R.drawable.ic_banner_sunset
        StackCardType.TRIPS -> R.drawable.ic_cloud
        StackCardType.IMPACT -> R.drawable.ic_car
        StackCardType.INSIGHTS_SPEEDING -> R.drawable.ic_lightning
        StackCardType.INSIGHTS_DISTRACTION -> R.drawable.ic_push
        StackCardType.INSIGHTS_BRAKING -> R.drawable.ic_screen
        StackCardType.SCORE_CHANGE -> R.drawable.ic_arrow_up_right
        StackCardType.WEEKLY_RECAP -> R.drawable.in_hr
        StackCardType.REWARDS_REACHED -> R.drawable.ic_banner_confetti
        StackCardType.DAILY_CHECK_IN -> R.drawable.ic_daily
        StackCardType.ONBOARDING_COMPLETE -> R.drawable.ic_onboarding_complete
        StackCardType.REWARDS_BOOSTER_ENABLED -> R.drawable.ic_rewards_booster_on_banner
        StackCardType.REWARDS_BOOSTER_ANNOUNCEMENT -> R.drawable.ic_rewards_booster_on_banner
        StackCardType.REWARDS_UPDATES -> R.drawable.ic_updates
        StackCardType.ON_RAMP_REWARD_CARD -> R.drawable.ic_rewards_onboarding_active
    }

    val hasButton: Boolean = card.button != null

    /**
     * True only for FIRST_TRIP, SCORE_CHANGE, WEEKLY_RECAP and DAILY_CHECK_IN; like iconRes, this
     * must list every type.
     */
    val isFeatured: Boolean = when (card.type) {
        StackCardType.WELCOME -> false
        StackCardType.FIRST_TRIP -> true
        StackCardType.TRIPS -> false
        StackCardType.IMPACT -> false
        StackCardType.INSIGHTS_SPEEDING -> false
        StackCardType.INSIGHTS_DISTRACTION -> false
        StackCardType.INSIGHTS_BRAKING -> false
        StackCardType.REWARDS_REACHED -> false
        StackCardType.SCORE_CHANGE -> true
        StackCardType.WEEKLY_RECAP -> true
        StackCardType.DAILY_CHECK_IN -> true
        StackCardType.ONBOARDING_COMPLETE -> false
        StackCardType.REWARDS_BOOSTER_ENABLED -> false
        StackCardType.REWARDS_BOOSTER_ANNOUNCEMENT -> false
        StackCardType.REWARDS_UPDATES -> false
        StackCardType.ON_RAMP_REWARD_CARD -> false
    }

    /**
     * Declared without an initializer, so the init block below must assign it on every path.
     */
    val timeText: String

    init {
        val zone = TimeZone.currentSystemDefault()
        val cardDate = card.date.toInstant().toKotlinInstant().toLocalDateTime(zone).date
        // The instant comes from the UTC clock but is converted with the same system zone as the
        // card date, so the two are compared as local calendar dates.
        val today = Timestamp(Clock.systemUTC().instant()).toInstant().toKotlinInstant().toLocalDateTime(TimeZone.currentSystemDefault()).date
        val format = when (cardDate) {
            today -> {
                // Only show the time if it was today:
                timeFormat
            }
            else -> {
                // For example, a card from 23:30 yesterday reads "Mon, 11:30 PM", while one from
                // this morning reads "09:05 AM".
                dayTimeFormat
            }
        }
        // SimpleDateFormat applies the JVM default time zone here, which is separate from the
        // kotlinx zone used for the date comparison above.
        timeText = format.format(Date(card.date.toEpochMillis()))
    }

    val cardName: String = card.type.cardName

    /**
     * Null when the card has no button or its action type is not listed; otherwise one of these
     * fixed strings.
     */
    val actionTarget: String? = when (card.button?.actionType) {
        ButtonActionType.MY_DRIVING -> "My Driving"
        ButtonActionType.REWARDS -> "rewards"
        ButtonActionType.TRIP -> "trips"
        ButtonActionType.REWARDS_UPDATES -> "rewards_updates"
        ButtonActionType.REWARDS_BOOSTER_TUTORIAL -> "rewards_booster_tutorial"
        ButtonActionType.REWARDS_BOOSTER_SETTINGS -> "rewards_booster_settings"
        else -> null
    }

    /**
     * Both formats are shared by all instances, and Locale.US keeps day names and AM/PM in English
     * whatever the device language.
     */
    companion object {
        private val timeFormat = SimpleDateFormat("hh:mm a", Locale.US)
        private val dayTimeFormat = SimpleDateFormat("EEE, hh:mm a", Locale.US)
    }
}
