/*
 * Enumerates the rating outcomes, each paired with the label it reports to analytics.
 */
package com.talvario.roadclub.appRating.config

enum class RoadClubRating(val analyticsLabel: String) {
    NONE(""),
    THUMBS_UP("enjoy_popup"),
    THUMBS_DOWN("feedback_popup")
}
