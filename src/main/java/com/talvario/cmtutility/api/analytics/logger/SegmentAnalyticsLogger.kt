package com.talvario.cmtutility.api.analytics.logger

import annotation.PublicApi

import com.talvario.cmtutility.internal.analytics.model.Event

/**
 * Defaults declared here apply to every implementation. Kotlin forbids overrides from restating
 * them, so change defaults only in this interface.
 */
interface SegmentAnalyticsLogger {

    /**
     * Logs the given event.
     */
    fun log(event: Event)

    /**
     * Logs a screen appear event.
     */
    @PublicApi
    fun screenAppear(screen: String, detail: String? = null)

    /**
     * Logs a screen disappear event.
     */
    @PublicApi
    fun screenDisAppear(screen: String, detail: String? = null)

    /**
     * Logs a card appear event.
     */
    @PublicApi
    fun cardAppearEvent(formType: String, category: String, detail: String? = null)

    /**
     * Logs a card disappear event.
     */
    @PublicApi
    fun cardDisAppearEvent(formType: String? = null, category: String, detail: String? = null)

    /**
     * Logs a back press.
     */
    @PublicApi
    fun onBackPressed(action: String)

    /**
     * Logs a push notification event. Here type is required, while detail stays optional as in the
     * other methods.
     */
    @PublicApi
    fun pushNotificationEvent(category: String, label: String, type:String, detail: String? = null)

    /**
     * Logs a popup appear event.
     */
    @PublicApi
    fun popUpAppearEvent(category: String, label: String, detail: String? = null)

    /**
     * Logs a popup disappear event.
     */
    @PublicApi
    fun popUpDisappearEvent(category: String, label: String, detail: String? = null)

    /**
     * Logs a button tap event.
     */
    @PublicApi
    fun buttonTapEvent(category: String, label: String, detail: String? = null)

    /**
     * Logs a toggle being switched on or off.
     */
    @PublicApi
    fun toggleEvent(toggleOn: Boolean, category: String, label: String)

    /**
     * Logs a notification event.
     */
    @PublicApi
    fun notificationEvent(category: String, action: String? = null)

    /**
     * Logs an action taken on a system popup.
     */
    @PublicApi
    fun systemPopUpAnalytics(category: String, action: String)

    /**
     * Logs a form submission with the selected options.
     */
    @PublicApi
    fun formSubmissionEvent(category: String, label: String, selectedOptions: List<String>? = null)
}
