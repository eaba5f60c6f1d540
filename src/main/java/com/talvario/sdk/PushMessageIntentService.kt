/*
 * Handles incoming Firebase push messages in two stages. onMessageReceived first tries to turn the
 * message into a remote action, taken from the JSON command in the data payload or from the
 * collapse key, and hands it to the dispatcher. Only if that does not handle it does the message
 * become a PushMessage, built with the current device and user IDs. onCmtMessageReceived then
 * sorts the message by collapse key or target view, picks a notification id, records a received
 * event and posts the notification. Subclasses supply the NotificationHelper and may rewrite the
 * target view.
 */
package com.talvario.sdk

import android.content.Context

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * A [FirebaseMessagingService] that dispatches remote actions and posts notifications for:
 * * Incoming friend requests
 * * New friends
 * * New results
 * * Achievements
 */
public abstract class PushMessageIntentService : FirebaseMessagingService() {
    /**
     * Lazy, so the dispatcher is built on first use rather than at construction, before the
     * service has an application context.
     */
    private val remoteActionDispatcher by lazy {
        RemoteActionDispatcher.get(DefaultCoreEnv(applicationContext))
    }

    override fun onMessageReceived(message: RemoteMessage) {
        CLog.i(TAG, "Received new push notification message: collapse key: " + message.collapseKey + ", data: " + message.data)
        // A message the dispatcher reports as handled never becomes a notification; a false
        // result, meaning no action or an unhandled one, falls through.
        if (processCmtActionFromMessage(message)) return
        val coreEnv = DefaultCoreEnv(applicationContext)
        val pushMessage = PushMessage.newInstance(
            message,
            coreEnv.configuration.deviceID,
            coreEnv.userManager.userID
        )
        // A null PushMessage means the message could not be built, so it is only logged and
        // nothing is posted.
        if (pushMessage != null) {
            for (key in message.data.keys) {
                CLog.v(TAG, "$key -> ${message.data[key]}")
            }
            onCmtMessageReceived(pushMessage, message.data, message.collapseKey)
        } else {
            CLog.w(TAG, "unexpected message: collapseKey=null targetView=nullcustomText=null message=$message")
        }
    }

    fun processCmtActionFromMessage(message: RemoteMessage): Boolean {
        val remoteAction = message.getRemoteAction()
        // Returns false both when no action can be taken from the message and when the dispatcher
        // declines it.
        return remoteAction?.let {
            remoteActionDispatcher.processAction(it)
        } ?: false
    }

    public fun onCmtMessageReceived(
        pushMessage: PushMessage,
        data: Map<String, String>?,
        collapseKey: String?
    ) {
        // Every later step, including the ACHIEVEMENTS check and the posted notification, uses
        // this copy, so a subclass's rewritten targetView changes both; the noteId assignments
        // also go to the copy.
        val msg1 = pushMessage.copy(targetView = getTargetView(pushMessage.targetView))
        CLog.v(
            TAG,
            "targetView=${msg1.targetView} targetUrl=${msg1.targetUrl} customText=${msg1.customText}"
        )
        // Collapse keys are checked before the target view, so a NEW_RESULTS message whose
        // targetView is ACHIEVEMENTS gets 45015, not 45016.
        if (PUSH_MESSAGE_NEW_FRIEND_REQUEST == collapseKey) {
            msg1.noteId = 45012
        } else if (PUSH_MESSAGE_NEW_FRIENDS == collapseKey) {
            msg1.noteId = 45014
        } else if (PUSH_MESSAGE_NEW_RESULTS == collapseKey) {
            msg1.noteId = 45015
            // A results push also schedules a background fetch, as well as posting the
            // notification.
            FetchNewResultsWorker.scheduleFetch(this)
        } else if (msg1.targetView == "ACHIEVEMENTS") {
            msg1.noteId = 45016
        } else if (msg1.targetView == null && msg1.customText == null) {
            CLog.w(
                TAG,
                "Received a push with content that this app does not know how to handle:" +
                        "targetView=${msg1.targetView} targetUrl=${msg1.targetUrl} customText=${msg1.customText}"
            )
            return
        }
        CLog.v(TAG, "msg=$msg1")
        // The event is recorded only for messages that go on to be posted, and it carries the raw
        // data map, which may be null.
        remoteActionDispatcher.processAction(
            RemoteAction.make("record_notification_received_event", data)
        )
        getNotificationHelper(this).postNotification(msg1, null)
    }

    /**
     * Given a `targetView` string from a [PushMessage], lets subclasses modify it before
     * the notification is posted.
     *
     * @param targetView interested view on notification click action
     * @return the unmodified `targetView` string
     */
    public open fun getTargetView(targetView: String?): String? {
        return targetView
    }

    /**
     * Called once for each posted notification, with the service itself as the context.
     */
    abstract fun getNotificationHelper(context: Context): NotificationHelper

    companion object {
        const val TAG = "PushMessageIntentService"
        /**
         * getRemoteAction reads the DATA_KEY entry as a JSON object and uses its "name" field as
         * the action name.
         */
        const val COMMAND_NAME_KEY = "name"
        const val DATA_KEY = "cmt_command"
        const val JOB_DOWNLOAD_NEW_RESULTS = 6224021
        const val JOB_DOWNLOAD_TARGET_VIEW = 6224022
        const val PUSH_ENABLE_FOREGROUND_SERVICE = "ENABLE_FOREGROUND_SERVICE"
        /**
         * These collapse keys are compared in onCmtMessageReceived to choose the notification id.
         */
        const val PUSH_MESSAGE_NEW_FRIEND_REQUEST = "NEW_FRIEND_REQUESTS"
        const val PUSH_MESSAGE_NEW_FRIENDS = "NEW_FRIENDS"
        const val PUSH_MESSAGE_NEW_RESULTS = "NEW_RESULTS"
        const val PUSH_MESSAGE_REQUEST_LOCATION = "REQUEST_LOCATION"
        const val PUSH_REQUEST_SCHEDULE = "REQUEST_SCHEDULE"
        const val PUSH_UPLOAD_DEVICE_LOGS = "UPLOAD_DEVICE_LOGS"
        const val PUSH_UPLOAD_TICKS = "UPLOAD_TICKS"
    }
}
