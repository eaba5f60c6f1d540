package com.talvario.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.talvario.sdk.types.ServiceState;

/**
 * Supplies the notifications shown by a CmtService and keeps track of its current state.
 */
public abstract class CmtServiceListener {
    /**
     * Stays null until the first onStateChanged call, so getServiceState can return null before
     * then.
     */
    private ServiceState currentState = null;
    private final Object stateLock = new Object();

    /**
     * Reference to the enclosing service.
     */
    public final CmtService cmtService;

    /**
     * Registers the notification channel returned by getNotificationChannel, if any.
     *
     * @param cmtService reference to the enclosing CmtService.
     */
    public CmtServiceListener(CmtService cmtService) {
        // Throws if the SDK is not initialized, so a listener can only be built after SDK setup.
        Sdk.throwIfNotInitialized();
        Context context = SdkComponentImpl.getInstance().getAppContext();

        // Assigned before the channel lookup so that an override of getNotificationChannel can
        // already use cmtService.
        this.cmtService = cmtService;

        // Runs from the superclass constructor, so overrides of the channel methods run before any
        // subclass field is set and must not rely on subclass state.
        NotificationChannel channel = getNotificationChannel(context);
        registerChannel(context, channel);
    }

    /**
     * Creates the channel with the system notification manager; does nothing if the channel is null.
     *
     * @param context Application Context
     * @param channel NotificationChannel
     */
    private void registerChannel(Context context, NotificationChannel channel) {
        // A null channel from an overridden getNotificationChannel means no channel is registered.
        if (channel == null)
            return;

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists does not change its importance, so changing
        // IMPORTANCE_LOW later has no effect on devices that already have the channel.
        nm.createNotificationChannel(channel);
    }

    /**
     * Return a NotificationBuilder for the service's notification channel.
     * @return NotificationCompat.Builder
     */
    public NotificationCompat.Builder getNotificationBuilder() {
        // The id must match the one used when the channel was registered, or notifications from
        // this builder will not use that channel.
        return new NotificationCompat.Builder(cmtService, getNotificationChannelId(cmtService));
    }

    /**
     * Return a NotificationChannel to be registered when the listener is created.
     * Default implementation uses values provided by getNotificationChannelId, getNotificationChannelName
     * and getNotificationChannelDescription, with low importance.
     * If null is returned, no channel is registered.
     * @param context Context
     * @return NotificationChannel or null
     */
    public NotificationChannel getNotificationChannel(Context context){
        String channelId = getNotificationChannelId(context);
        CharSequence channelName = getNotificationChannelName(context);
        // Low importance shows the notification without sound.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
        channel.setDescription(this.getNotificationChannelDescription(context));
        return channel;
    }

    /**
     * Description for the notification channel.
     * @param context Context
     * @return description of the notification channel.
     */
    public abstract String getNotificationChannelDescription(Context context);

    /**
     * Id for the notification channel.
     * @param context Context
     * @return channel id.
     */
    @NonNull
    public abstract String getNotificationChannelId(Context context);

    /**
     * Name for the notification channel.
     * @param context Context
     * @return Name of the notification channel
     */
    @NonNull
    public abstract CharSequence getNotificationChannelName(Context context);

    /**
     * @param state ServiceState, which is passed through for ease of calculating variables for notification
     * @return the notification to be displayed for the given state
     */
    public abstract Notification getNotification(@NonNull ServiceState state);

    /**
     * @param state ServiceState, which is passed through for ease of calculating variables for notification
     * @return the notification to be displayed for a fleet user in the given state
     */
    public abstract Notification getFleetNotification(@NonNull ServiceState state);

    /**
     * @return the id to use for the notification.
     */
    public abstract int getNotificationId();

    /**
     * Called when state changes, so that getServiceState provides the current state.
     * @param state new state
     */
    public void onStateChanged(@NonNull ServiceState state) {
        // The lock makes the new state visible to getServiceState callers on other threads.
        synchronized (stateLock) {
            currentState = state;
        }
    }

    /**
     * @return the current state of the CmtService in a thread safe way
     */
    public ServiceState getServiceState() {
        synchronized (stateLock) {
            return currentState;
        }
    }

    /**
     * Called when the service is destroyed. May be overridden in subclass.
     */
    public void onDestroy() {

    }
}
