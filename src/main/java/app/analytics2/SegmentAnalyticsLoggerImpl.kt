/*
 * Turns screen, card, button, popup, toggle, permission, notification and form actions into
 * analytics events and hands them to the injected SegmentAnalyticsProvider. Each typed method
 * fills an AnalyticsEventProperties with category, action, label, source, this instance's
 * logSource and an optional list, wraps it in AnalyticsEvent and sends it through
 * logAnalyticsEvent, while log(Event) forwards through the provider's log. Every event from one
 * instance carries the same logSource. The only changing state is lastCardLabel: cardAppearEvent
 * sets it and cardDisAppearEvent reads and then clears it.
 */
package app.analytics2

import app.analytics3.AnalyticsEvent
import app.analytics3.AnalyticsEventProperties
import java.util.UUID
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger
import com.talvario.cmtutility.api.analytics.provider.SegmentAnalyticsProvider
import com.talvario.cmtutility.internal.analytics.model.Event

class SegmentAnalyticsLoggerImpl constructor(
    private val segmentAnalyticsProvider: SegmentAnalyticsProvider,
) : SegmentAnalyticsLogger {

    /**
     * Forwards an already built event, but the event passed on is a copy made with this instance's
     * logSource.
     */
    override fun log(event: com.talvario.cmtutility.internal.analytics.model.Event) {

        // This local shadows the parameter, so only category, action and label are taken from the
        // incoming event.
        val event = Event(event.category, event.action, event.label, logSource)
        segmentAnalyticsProvider.log(event)
    }

    /**
     * An empty string means no card is waiting for its disappear event.
     */
    private var lastCardLabel: String = ""
    /**
     * Generated once when the logger is created, so all events from this instance can be grouped
     * by it.
     */
    private val logSource = UUID.randomUUID().toString()

    override fun systemPopUpAnalytics(
        action: String,
        label: String,
    ) {
        // Category is always "permission_update". No source is sent.
        segmentAnalyticsProvider.logAnalyticsEvent(
            analyticsEvent = AnalyticsEvent(
                AnalyticsEventProperties(
                    "permission_update",
                    action,
                    label,
                    null,
                    logSource,
                    null,
                )
            )
        )
    }

    override fun screenAppear(
        screenName: String,
        source: String?,
    ) {

        // screenName is sent as both category and label, so screens are told apart by the same
        // value in both fields.
        segmentAnalyticsProvider.logAnalyticsEvent(
            analyticsEvent = AnalyticsEvent(
                AnalyticsEventProperties(
                    screenName,
                    "screen_appear",
                    screenName,
                    source,
                    logSource,
                    null,
                )
            )
        )
    }

    override fun screenDisAppear(
        screenName: String,
        source: String?,
    ) {
        // Mirrors screenAppear, and only the action differs.
        segmentAnalyticsProvider.logAnalyticsEvent(
            analyticsEvent = AnalyticsEvent(
                AnalyticsEventProperties(
                    screenName,
                    "screen_disappear",
                    screenName,
                    source,
                    logSource,
                    null,
                )
            )
        )
    }

    override fun cardAppearEvent(
        label: String,
        category: String,
        source: String?,
    ) {
        // Only the most recent card is remembered. A second appear overwrites the first label
        // before either disappears.
        lastCardLabel = label
        segmentAnalyticsProvider.logAnalyticsEvent(
            analyticsEvent = AnalyticsEvent(
                AnalyticsEventProperties(
                    category,
                    "card_appear",
                    label,
                    source,
                    logSource,
                    null,
                )
            )
        )
    }

    override fun cardDisAppearEvent(
        label: String?,
        category: String,
        source: String?,
    ) {
        // Without a label, falls back to the last card shown; logs nothing if there is none
        if (label != null || lastCardLabel.isNotEmpty()) {
            // Example: cardAppearEvent("promo", …) then cardDisAppearEvent(null, …) logs label
            // "promo". A second cardDisAppearEvent(null, …) then logs nothing.
            segmentAnalyticsProvider.logAnalyticsEvent(
                analyticsEvent = AnalyticsEvent(
                    AnalyticsEventProperties(
                        category,
                        "card_disappear",
                        label ?: lastCardLabel,
                        source,
                        logSource,
                        null,
                    )
                )
            )
            // Cleared even when an explicit label was given, so a later unlabeled disappear cannot
            // reuse an older card's label.
            lastCardLabel = ""
        }
    }

    override fun buttonTapEvent(
        label: String,
        category: String,
        source: String?,
    ) {
        segmentAnalyticsProvider.logAnalyticsEvent(
            analyticsEvent = AnalyticsEvent(
                AnalyticsEventProperties(
                    category,
                    "button_tap",
                    label,
                    source,
                    logSource,
                    null,
                )
            )
        )
    }

    override fun popUpAppearEvent(
        label: String,
        category: String,
        source: String?,
    ) {
        segmentAnalyticsProvider.logAnalyticsEvent(
            analyticsEvent = AnalyticsEvent(
                AnalyticsEventProperties(
                    category,
                    "popup_appear",
                    label,
                    source,
                    logSource,
                    null,
                )
            )
        )
    }

    override fun popUpDisappearEvent(
        label: String,
        category: String,
        source: String?,
    ) {
        segmentAnalyticsProvider.logAnalyticsEvent(
            analyticsEvent = AnalyticsEvent(
                AnalyticsEventProperties(
                    category,
                    "popup_disappear",
                    label,
                    source,
                    logSource,
                    null,
                )
            )
        )
    }

    override fun onBackPressed(
        category: String,
    ) {
        // Logged with the same action as buttonTapEvent. Only the fixed label "back" sets it
        // apart, and no source is sent.
        segmentAnalyticsProvider.logAnalyticsEvent(
            analyticsEvent = AnalyticsEvent(
                AnalyticsEventProperties(
                    category,
                    "button_tap",
                    "back",
                    null,
                    logSource,
                    null,
                )
            )
        )
    }

    override fun toggleEvent(
        value: Boolean,
        label: String,
        category: String,
    ) {
        // The Boolean chooses the action, so on and off states appear as two separate actions
        // under one label.
        segmentAnalyticsProvider.logAnalyticsEvent(
            analyticsEvent = AnalyticsEvent(
                AnalyticsEventProperties(
                    category,
                    if (value) "toggle_on" else "toggle_off",
                    label,
                    null,
                    logSource,
                    null,
                )
            )
        )
    }

    override fun notificationEvent(
        label: String,
        source: String?,
    ) {
        // Category and action are fixed here. Only label and source come from the caller.
        segmentAnalyticsProvider.logAnalyticsEvent(
            analyticsEvent = AnalyticsEvent(
                AnalyticsEventProperties(
                    "notification",
                    "open_notification",
                    label,
                    source,
                    logSource,
                    null,
                )
            )
        )
    }

    override fun pushNotificationEvent(
        action: String,
        category: String,
        label: String,
        source: String?,
    ) {
        // Unlike the other methods, the caller supplies the action too.
        segmentAnalyticsProvider.logAnalyticsEvent(
            analyticsEvent = AnalyticsEvent(
                AnalyticsEventProperties(
                    category,
                    action,
                    label,
                    source,
                    logSource,
                    null,
                )
            )
        )
    }

    override fun formSubmissionEvent(label: String, category: String, list: List<String>?) {
        // This is the only method that fills the last argument. A null list is passed through
        // unchanged.
        segmentAnalyticsProvider.logAnalyticsEvent(
            analyticsEvent = AnalyticsEvent(
                AnalyticsEventProperties(
                    category,
                    "mutli_select_form_submission",
                    label,
                    null,
                    logSource,
                    list,
                )
            )
        )
    }
}
