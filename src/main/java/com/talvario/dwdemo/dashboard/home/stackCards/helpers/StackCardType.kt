/*
 * Enumerates the kinds of stack card, each with a fixed string name, and routes serialization
 * through EnumOrdinalSerializer, which receives every entry in declaration order.
 */
package com.talvario.dwdemo.dashboard.home.stackCards.helpers

import app.enums.EnumOrdinalSerializer
import kotlinx.serialization.Serializable

/**
 * Possible types of stack cards with a preset name.
 */
@Serializable(with = StackCardType.StackCardTypeSerializer::class)
enum class StackCardType(val cardName: String) {
    /**
     * cardName is not derived from the constant name. For example, INSIGHTS_BRAKING carries
     * "braking_insights_card", with the words in a different order.
     */
    DAILY_CHECK_IN("daily_check_in_card"),
    FIRST_TRIP("first_trip_card"),
    IMPACT("impact_card"),
    ONBOARDING_COMPLETE("onboarding_complete_card"),
    SCORE_CHANGE("score_change_card"),
    TRIPS("trips_card"),
    WEEKLY_RECAP("weekly_recap_card"),
    WELCOME("welcome_card"),
    INSIGHTS_BRAKING("braking_insights_card"),
    INSIGHTS_DISTRACTION("distraction_insights_card"),
    INSIGHTS_SPEEDING("speeding_insights_card"),
    REWARDS_BOOSTER_ANNOUNCEMENT("rewards_booster_announcement_card"),
    REWARDS_BOOSTER_ENABLED("rewards_booster_enabled_card"),
    REWARDS_UPDATES("rewards_updates_card"),
    REWARDS_REACHED("rewards_reached_card"),
    ON_RAMP_REWARD_CARD("on_ramp_rewards_card"),
    ;

    /**
     * The array follows declaration order, so moving a constant changes its index while its
     * cardName stays the same.
     */
    object StackCardTypeSerializer : EnumOrdinalSerializer<StackCardType>("StackCardType", StackCardType.entries.toTypedArray())
}
