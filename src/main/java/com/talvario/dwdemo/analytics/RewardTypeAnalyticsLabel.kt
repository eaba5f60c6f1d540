/*
 * Pairs each reward type's server string with its analytics label; "cash equivalent" reports as
 * "visa".
 */
package com.talvario.dwdemo.analytics

enum class RewardTypeAnalyticsLabel(val serverValue: String, val analyticsLabel: String) {
    GIFT_CARD("gift card", "gift_cards"),
    DONATION("donation", "donations"),
    CASH_EQUIVALENT("cash equivalent", "visa"),
}
