/*
 * Models a rating-check outcome with a builder DSL. rateAppText applies a lambda to a fresh
 * Builder, each setter replaces the held instance with a one-field copy, and build returns the
 * latest copy.
 */
package com.talvario.dwdemo.internal.appRating

/** One outcome of the rating check, shown or skipped, as AppRatingImpl publishes it. */
data class RateAppText(
    val displayStatus: DisplayStatus? = null,
    val skipReason: SkipReason? = null,
    val lifeTimeRating: Int? = null,
    val ratings: List<Any>? = null,
    val showPopupOnceRated: Boolean? = null,
) {
    /** What StateWatcher readers take: true when the popup is to be shown. */
    val isDisplayed: Boolean get() = displayStatus == DisplayStatus.Displayed

    enum class DisplayStatus { Displayed, NotDisplayed }
    enum class SkipReason { AlreadyAttempted, RecentlyUpgraded }

    class Builder {
        /**
         * Exposes the enum constants as Builder properties, so a lambda with this receiver can
         * write displayStatus { Displayed } unqualified.
         */
        val Displayed = DisplayStatus.Displayed
        val NotDisplayed = DisplayStatus.NotDisplayed
        val AlreadyAttempted = SkipReason.AlreadyAttempted
        val RecentlyUpgraded = SkipReason.RecentlyUpgraded
        private var text = RateAppText()

        /**
         * The lambda runs at once. Calling a setter twice keeps the later value, and fields never
         * set stay null.
         */
        fun displayStatus(f: () -> DisplayStatus) { text = text.copy(displayStatus = f()) }
        fun skipReason(f: () -> SkipReason) { text = text.copy(skipReason = f()) }
        fun lifeTimeRating(f: () -> Int) { text = text.copy(lifeTimeRating = f()) }
        fun ratings(f: () -> List<Any>) { text = text.copy(ratings = f()) }
        fun showPopupOnceRated(f: () -> Boolean) { text = text.copy(showPopupOnceRated = f()) }
        fun build() = text
    }
}

fun rateAppText(f: RateAppText.Builder.() -> Unit): RateAppText = RateAppText.Builder().apply(f).build()
