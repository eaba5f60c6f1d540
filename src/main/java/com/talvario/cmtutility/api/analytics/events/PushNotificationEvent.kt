/*
 * Holds the single event name logged when a notification is opened.
 */
package com.talvario.cmtutility.api.analytics.events

object PushNotificationEvent {
    const val OPEN = "open_notification"
}
