package com.talvario.cmtfoundation.internal.sdk.service

import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import com.talvario.cmtfoundation.api.log.CmtLogger
import com.talvario.cmtfoundation.internal.authentication.AuthenticationApiImpl
import com.talvario.dwdemo.R
import com.talvario.dwdemo.ui.MainActivity
import com.talvario.sdk.NotificationHelper
import com.google.firebase.messaging.RemoteMessage
import app.dispatch2.DispatcherProvider2
import datastore.PreferenceStore
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import telematics.TelematicsSdk

/**
 * The receiver for push notifications from Firebase.
 */
abstract class DwFirebaseMessagingService : InjectablePushMessageIntentService() {
    /**
     * These are set by injection before any callback runs. Reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cmtPreferences: PreferenceStore
    open lateinit var dispatchers: DispatcherProvider2
    lateinit var authentication: AuthenticationApiImpl
    lateinit var sdkManager: TelematicsSdk
    lateinit var logger: CmtLogger


    /**
     * Helper to set up the notification channel, and display a notification to
     * the user.
     * @param title the title of the notification
     * @param message the message to show to the user
     * @param pendingIntent the intent started if the user
     * clicks on the notification
     */
    @SuppressLint("MissingPermission")
    private fun showNotification(title: String, message: String, pendingIntent: PendingIntent?) {
        // specify the notification icon's appearance
        val mBuilder = NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id)).apply {
            setSmallIcon(R.drawable.notif_dark_logo_white)
            setContentTitle(title)
            setContentText(message)
            setStyle(NotificationCompat.BigTextStyle().bigText(title))
            setStyle(NotificationCompat.BigTextStyle().bigText(message))
            setAutoCancel(true)
            setContentIntent(pendingIntent)
        }

        // send the notification
        val notificationManager = NotificationManagerCompat.from(this)
        // The channel is created before every notify, because on Android 8+ a notification posted
        // to a missing channel is not shown. Creating an existing channel again does not reset the
        // user's settings for it.
        val channelHandler = getNotificationHelper(this)
        channelHandler.setupNotificationChannel()
        // A random id keeps each push as its own notification instead of replacing the previous
        // one, unless two ids happen to collide.
        notificationManager.notify(Random.nextInt(), mBuilder.build())
    }

    /**
     * Supplies the SDK's NotificationHelper with this app's channel, icon, title and main
     * activity.
     */
    private class ChannelNotificationHelper(private val appContext: Context, private val service: DwFirebaseMessagingService) : NotificationHelper(appContext) {

        override fun getNotificationChannelId(): String {
            return appContext.getString(R.string.default_notification_channel_id)
        }

        override fun getIcon(): Int {
            return R.drawable.notif_dark_logo_white
        }

        override fun getContentTitle(): String {
            return appContext.getString(R.string.app_name)
        }

        override fun getMainActivityClass(): Class<out Activity> {
            return MainActivity::class.java
        }


        override fun setupNotificationChannel() {
            val appContext = context // the base's: the base constructor calls this before this class's fields are set
            val notificationManager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val notificationChannel = NotificationChannel(
                appContext.getString(R.string.default_notification_channel_id),
                appContext.getString(R.string.default_notification_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                description = appContext.getString(R.string.default_notification_description)
            }
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    override fun getNotificationHelper(context: Context): NotificationHelper {
        return ChannelNotificationHelper(context, this)
    }

    /**
     * Two payload shapes are handled. An Urban Airship push carrying the alert key is handled
     * completely here. Any other push is read through the target_view, custom_text and title keys.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data

        if (data.containsKey("com.urbanairship.push.ALERT")) {
            // Urban Airship push: the deep link is the "^d" entry of the actions payload
            val actionString = message.data.get("com.urbanairship.actions")
            // The home screen is the fallback both when the actions entry is absent and when it
            // has no "^d" entry.
            var targetUrl = "roadclub://target_view?screen=HOME"
            if (actionString != null) {
                // The actions payload must be a JSON object. Entries other than a string "^d"
                // value are ignored.
                val actionMap = Json.parseToJsonElement(actionString).jsonObject
                targetUrl = (actionMap["^d"] as? JsonPrimitive)?.takeIf { it.isString }?.content ?: "roadclub://target_view?screen=HOME"
            }
            val broadcastIntentAirShip = Intent(Intent.ACTION_VIEW)
            broadcastIntentAirShip.data = Uri.parse(targetUrl)

            val title = getString(R.string.app_name)
            // The key is known to be present from the containsKey check above.
            val message = message.data.get("com.urbanairship.push.ALERT")!!
            val resultPendingIntent = TaskStackBuilder.create(this).run {
                addNextIntentWithParentStack(broadcastIntentAirShip)
                // Android 12+ requires an explicit mutability flag on a PendingIntent, hence
                // FLAG_IMMUTABLE.
                getPendingIntent(
                    0,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            }

            showNotification(title, message, resultPendingIntent)

            return
        }

        // Missing keys become empty strings, so the check below treats an absent key and an empty
        // value alike.
        val target = data.get("target_view") ?: ""

        val customText = data.get("custom_text") ?: ""

        val title = data.get("title") ?: getString(R.string.app_name)

        // Without a target or a text, leave the message to the base class.
        if (target.isEmpty()|| customText.isEmpty()) {
            super.onMessageReceived(message)
            return
        }

        val broadcastIntent =  Intent(Intent.ACTION_VIEW)
        var deepLinkTarget = ""
        if (target == "REWARDS") {
            // go to the rewards detail screen
            deepLinkTarget = "rewards_detail"
        } else if (target == "ADD_FRIENDS_NEW") {
            // go to the share screen
            deepLinkTarget = "share"
        }
        broadcastIntent.data = Uri.parse(String.format("open://dwadvance/%s", deepLinkTarget))

        // Construct a PendingIntent for a notification, that starts a particular
        // activity.
        val resultPendingIntent = TaskStackBuilder.create(this@DwFirebaseMessagingService).run {
            // Results in a back tap taking the user back to the parent activity
            // instead of just closing the app.
            addNextIntentWithParentStack(broadcastIntent)
            getPendingIntent(
                0,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        showNotification(title, customText, resultPendingIntent)
    }

    /**
     * Stores the new FCM token and, for an authenticated user, passes it to the Cmt SDK.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        logger.i(TAG, "onNewToken")
        // A fresh scope is created for each token. The save is not awaited, so the SDK update
        // below can run before the token is stored.
        val scope = CoroutineScope(dispatchers.default)
        scope.launch {
            // save the token
            cmtPreferences.setString("FIREBASE_TOKEN", token)
        }

        // Only pass the token to the SDK if the user is currently logged in.
        if (authentication.userManager.isAuthenticated()) {
            sdkManager.updateFCMTokenToSdk(token)
        }
    }

    companion object {
        const val TAG: String = "DwFirebaseMessagingService"
    }

}
