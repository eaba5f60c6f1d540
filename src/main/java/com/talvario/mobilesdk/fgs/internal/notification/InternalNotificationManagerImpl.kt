/*
 * Drives a foreground service's notification through a small state machine kept in one observable
 * State value. startForeground, stopForeground and showNotification only write a requested change
 * under a shared lock. The observer's afterChange then logs the field-level diff, starts or stops
 * the service's foreground mode or posts or cancels a notification, and writes the settled state
 * back. Writing state from inside afterChange re-enters the observer synchronously, so the checks
 * run again on the updated value. buildNotification turns a configuration into a Notification and
 * creates its channel on demand.
 */
package com.talvario.mobilesdk.fgs.internal.notification

import platform.BuildVersion
import foreground.FgsConfiguration.NotificationConfig
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import androidx.core.app.NotificationCompat
import notifications.NotificationManager.NotificationRequest
import com.talvario.mobilesdk.fgs.R
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import com.talvario.mobilesdk.fgs.internal.FgsService
import com.talvario.mobilesdk.fgs.internal.ForegroundTypeResolver
import java.util.Locale
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class InternalNotificationManagerImpl(
    private val context: Context,
    private val internalNotificationConfigurationFactory: InternalNotificationConfigurationFactory,
    private val notificationBuilderFactory: NotificationBuilderFactory,
    private val buildVersion: BuildVersion,
    private val fgsTypeGetter: ForegroundTypeResolver,
    private val notificationManager: NotificationManager,
    private val config: NotificationConfig,
): InternalNotificationManager {
    /**
     * Its warn calls record each state diff and each service call made below.
     */
    internal val logger = LoggerFactory.createLogger("FGS.InternalCmtNotificationManager")

    /**
     * requestedNotification is the latest value passed to showNotification, where null means none.
     * currentNotification is what afterChange last posted or handed to startForeground, and
     * fgsState tracks the service.
     */
    data class State(
            val requestedNotification: NotificationRequest?,
            val currentNotification: NotificationRequest?,
            val fgsState: FgsState,
    ) {
        // RequestedStart and RequestedStop are transient. afterChange turns RequestedStart into
        // Started, but turns RequestedStop into Stopped only when the previous value was Started;
        // a RequestedStop reached any other way stays until the next start request.
        sealed class FgsState {
            data class Started(val service: FgsService): FgsState()
            data object Stopped: FgsState()
            data class RequestedStart(val service: FgsService): FgsState()
            data class RequestedStop(val service: FgsService): FgsState()
        }
    }

    /**
     * Starts with nothing requested or shown and the service stopped, and every later assignment
     * to state goes through its afterChange.
     */
    private val stateHolder = StateChangeObserver(
            State(
                    requestedNotification = null,
                    currentNotification = null,
                    fgsState = State.FgsState.Stopped
            )
    )

    private var state by stateHolder

    /**
     * ObservableProperty stores the new value before calling afterChange, so reading state inside
     * it already yields newValue.
     */
    private inner class StateChangeObserver(initialValue: State) :
            ObservableProperty<State>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: State, newValue: State) {

            run {
                val oldDiagnostics = describeState(oldValue)
                val newDiagnostics = describeState(newValue)
                // The union of both key sets also logs fields that appear or vanish, with a
                // missing side printed as NONE. For example, fgsState logs
                // Stopped->RequestedStart, and a first request logs its title field as
                // NONE->title.
                val keys = newDiagnostics.keys + oldDiagnostics.keys
                val changes = keys
                        .map { Triple(it, oldDiagnostics[it], newDiagnostics[it]) }
                        .filter { it.second != it.third }
                        .associate {
                            it.first to (it.second ?: "NONE") + "->" + (it.third ?: "NONE")
                        }
                if (changes.isNotEmpty()) {
                    logger.warn("Updating state", changes)
                }
            }

            // A start is honoured only from Stopped or RequestedStop; a repeated RequestedStart
            // while Started falls through to the notification checks below.
            if ((oldValue.fgsState is State.FgsState.Stopped ||
                            oldValue.fgsState is State.FgsState.RequestedStop) &&
                    newValue.fgsState is State.FgsState.RequestedStart) {
                // Without a pending request the configured default is shown, since startForeground
                // needs a notification.
                val notification = newValue.requestedNotification ?: config.defaultRequest
                val service = newValue.fgsState.service

                logger.warn("Calling startForeground", notification.buildNotificationFields())
                val configuration = internalNotificationConfigurationFactory.createConfiguration(notification)
                service.startForeground(
                        configuration.id,
                        buildNotification(configuration),
                        fgsTypeGetter.resolveType(service),
                )

                // Records the shown notification and Started; this assignment re-enters
                // afterChange before the return below runs.
                state = state.copy(
                        currentNotification = notification,
                        fgsState = State.FgsState.Started(newValue.fgsState.service),
                )

                return
            }

            if (oldValue.fgsState is State.FgsState.Started &&
                    newValue.fgsState is State.FgsState.RequestedStop) {

                // Remove applies only when the shown notification asks for it; a null current
                // notification counts as keep.
                val removeNotification = newValue.currentNotification
                        ?.let { it.behavior == NotificationRequest.Behaviors.Remove } == true

                val removeNotificationText = when (removeNotification) {
                    true -> "remove"
                    false -> "keep"
                }
                logger.warn(
                        "Stopping foreground service",
                        mapOf("notificationBehavior" to removeNotificationText),
                )

                // REMOVE takes the notification down with the service, while DETACH leaves it
                // posted after the service leaves the foreground.
                val flags = when (removeNotification) {
                    true -> Service.STOP_FOREGROUND_REMOVE
                    false -> Service.STOP_FOREGROUND_DETACH
                }

                newValue.fgsState.service.stopForeground(flags)

                // Forgets currentNotification only when it was removed, so a detached one can
                // still be compared against or cancelled later.
                state = state.copy(
                        currentNotification = when (removeNotification) {
                            true -> null
                            else -> newValue.currentNotification
                        },
                        fgsState = State.FgsState.Stopped,
                )

                return
            }

            val requestedNotification = newValue.requestedNotification
            val currentNotification = oldValue.currentNotification
            // Compares by == against what was shown before this change; an unchanged request does
            // nothing.
            if (currentNotification == requestedNotification) {
                return
            }

            // A null request cancels the notification posted under config.id if the system still
            // lists it as active. So does a Remove request that replaces a kept notification after
            // the service stopped.
            if (requestedNotification == null ||
                    (requestedNotification.behavior == NotificationRequest.Behaviors.Remove &&
                            oldValue.currentNotification?.behavior == NotificationRequest.Behaviors.Keep &&
                            newValue.fgsState is State.FgsState.Stopped)) {
                for (subNotification in notificationManager.activeNotifications) {
                    if (subNotification.id == config.id) {
                        logger.warn("Cancelling existing notification")
                        notificationManager.cancel(config.id)
                        return
                    }
                }
                return
            }

            when {
                // Posts directly only while the service runs or when the request is Keep. For
                // example, a Remove request while Stopped is dropped and currentNotification is
                // left as it was.
                newValue.fgsState is State.FgsState.Started ||
                        newValue.requestedNotification?.behavior == NotificationRequest.Behaviors.Keep -> {
                    logger.warn("Requested new notification", describeState(newValue))

                    val toShow = newValue.requestedNotification ?: config.defaultRequest
                    val configuration = internalNotificationConfigurationFactory.createConfiguration(toShow)
                    notificationManager.notify(
                            configuration.id,
                            buildNotification(configuration)
                    )

                    state = state.copy(currentNotification = toShow)
                }
                else -> {
                    // Discarding request to show non-foreground notification
                }
            }
        }
    }

    /**
     * Empty marker type whose only role here is to serve as the monitor for synchronized.
     */
    class NotificationLock

    /**
     * Serialises the three public entry points; afterChange and its nested reassignments run while
     * the caller holds this lock.
     */
    private val lock = NotificationLock()

    /**
     * Capitalises each key's first character and prepends prefix, so title with prefix
     * currentNotification becomes currentNotificationTitle. Titlecase is used when it differs from
     * uppercase, otherwise Locale.ROOT uppercase.
     */
    private fun Map<String, String>.prefixFields(prefix: String): Map<String, String> {
        return mapKeys { entry ->
            "$prefix${entry.key.replaceFirstChar {
                if (it.isLowerCase()) {
                    val titleChar = it.titlecaseChar()
                    if (titleChar != it.uppercaseChar()) {
                        titleChar.toString()
                    } else {
                        it.toString().uppercase(Locale.ROOT)
                    }
                } else {
                    it.toString()
                }
            }}"
        }
    }

    private fun NotificationRequest.buildNotificationFields(): Map<String, String> {
        // Builds a throwaway Notification from the request's extender only to read its texts for
        // logging; missing values become empty strings.
        val notification = this.extender.extend(NotificationCompat.Builder(context)).build()
        return mapOf(
                "lifecycle" to "ForegroundService",
                "title" to (notification.extras.getString(Notification.EXTRA_TITLE) ?: ""),
                "text" to (NotificationCompat.getContentText(notification)?.toString() ?: ""),
                "subtext" to (NotificationCompat.getSubText(notification)?.toString() ?: ""),
                "ticker" to (notification.tickerText?.toString() ?: ""),
        )
    }

    /**
     * Flattens a State into string fields for the diff log: the fgsState name plus the prefixed
     * fields of each non-null notification.
     */
    private fun describeState(state: State): Map<String,String> {
        val result = mutableMapOf<String, String>()

        when (state.fgsState) {
            is State.FgsState.Stopped ->
                result["fgsState"] = "Stopped"
            is State.FgsState.Started ->
                result["fgsState"] = "Started"
            is State.FgsState.RequestedStart ->
                result["fgsState"] = "RequestedStart"
            is State.FgsState.RequestedStop ->
                result["fgsState"] = "RequestedStop"
        }
        result += state.requestedNotification?.buildNotificationFields()
                ?.prefixFields("requestedNotification") ?: mapOf()
        result += state.currentNotification?.buildNotificationFields()
                ?.prefixFields("currentNotification") ?: mapOf()
        return result
    }

    /**
     * Sets a default channel id and a tap action that opens the app's launch activity, then
     * applies the configuration's extender, which may override both.
     */
    fun buildNotification(configuration: InternalNotificationConfiguration): Notification {
        val context = notificationBuilderFactory.context
        val builder = NotificationCompat.Builder(context, "ZenteTraChannelId")
                .setContentIntent(
                        PendingIntent.getActivity(
                                /* context = */ context,
                                /* requestCode = */ 0,
                                /* intent = */ context.packageManager.getLaunchIntentForPackage(
                                        context.applicationInfo.packageName,
                                ),
                                /* flags = */ PendingIntent.FLAG_IMMUTABLE,
                        )
                )

        builder.extend(configuration.extender)

        // The first build only reveals the channel the extender chose; an empty id falls back to
        // the default.
        val notification = builder.build()
        val actualChannel = (notification.channelId.takeUnless { it.isEmpty() })
                ?: "ZenteTraChannelId"
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager
        // Creates the channel once, at low importance and with the SDK's name string; an existing
        // channel is left as it is.
        if (manager.getNotificationChannel(actualChannel) == null) {
            manager.createNotificationChannel(
                    NotificationChannel(
                            actualChannel,
                            context.getString(R.string.cmt_notification_channel_name),
                            NotificationManager.IMPORTANCE_LOW,
                    )
            )
        }
        builder.setChannelId(actualChannel)
        // Supplies the SDK's stroke icon when the extender set no resource icon.
        if (notification.smallIcon == null || notification.smallIcon.resId == 0) {
            builder.setSmallIcon(R.drawable.cmt_notification_stroke_icon)
        }

        // The second build picks up the channel id and icon set after the first build.
        return builder.build()
    }

    /**
     * Only records the request; afterChange makes the actual startForeground call.
     */
    override fun startForeground(service: FgsService) {
        synchronized(lock) {
            state = state.copy(
                    fgsState = State.FgsState.RequestedStart(service)
            )
        }
    }

    /**
     * Only records the request; afterChange calls stopForeground if the service was Started.
     */
    override fun stopForeground(service: FgsService) {
        synchronized(lock) {
            state = state.copy(
                    fgsState = State.FgsState.RequestedStop(service)
            )
        }
    }

    /**
     * A null request leads afterChange to cancel any notification posted under config.id.
     */
    override fun showNotification(request: NotificationRequest?) {
        synchronized(lock) {
            state = state.copy(
                    requestedNotification = request
            )
        }
    }

}
