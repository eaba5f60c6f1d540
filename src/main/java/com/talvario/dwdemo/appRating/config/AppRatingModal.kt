/*
 * App-rating modal states, each tagged with its analytics label; NONE's label is empty.
 */
package com.talvario.dwdemo.appRating.config

enum class AppRatingModal(val analyticsLabel: String) {
    NONE(""),
    ENJOYING("enjoy_popup"),
    RATE("rate_now_popup"),
    FEEDBACK("feedback_popup"),
}
