/*
 * Base for posting app notifications: subclasses supply channel setup, channel id, main activity,
 * title and icon. Both postNotification entry points first build a PendingIntent that either opens
 * a url or opens the main activity with extras. They then pass it to postNotificationInternal,
 * which builds the notification and hands it to the NotificationManager. The random generator and
 * the note id counter are shared instance state used for request codes and for ids the caller
 * leaves as 0.
 */
package com.talvario.sdk;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.talvario.sdk.types.MessageUUID;

import java.util.Random;

public abstract class NotificationHelper {
    final Context context;
    final NotificationManager notificationManager;
    Random random;
    /**
     * Ids from nextNoteId stay within initialNoteId+1001 to initialNoteId+2000, that is 3001 to
     * 4000; the counter starts at 3000, so the first call returns 3001.
     */
    private int initialNoteId = 2000;
    private int noteIdCounter = initialNoteId + 1000;

    /**
     * The constructor calls setupNotificationChannel and getMainActivityClass, so these overrides
     * run before the subclass's own constructor body. The main activity's component name is stored
     * in AppConfiguration for push notifications.
     */
    public NotificationHelper(Context ctx) {
        context = ctx.getApplicationContext();
        random = new Random();
        notificationManager = (NotificationManager) ctx.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        setupNotificationChannel();

        Class<? extends Activity> mainActivityClass = getMainActivityClass();
        ComponentName componentName = new ComponentName(context, mainActivityClass);
        AppConfiguration appConfiguration = (AppConfiguration) AppConfiguration.getConfiguration(context);
        appConfiguration.setComponentNameForPushNotification(componentName);
    }

    public abstract void setupNotificationChannel();

    public abstract String getNotificationChannelId();

    public abstract Class<? extends Activity> getMainActivityClass();

    public abstract String getContentTitle();

    public abstract int getIcon();

    /**
     * Text longer than 20 characters also gets a big-text style so it can expand; null or empty
     * text sets no content text. A delete intent is attached only when a uuid is given, and the
     * extra action is added only when non-null.
     */
    private NotificationCompat.Builder buildNotification(String text, PendingIntent action, NotificationCompat.Action extraAction, MessageUUID uuid) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, getNotificationChannelId());
        builder.setContentTitle(getContentTitle())
                .setSmallIcon(getIcon());
        if (extraAction != null) {
            builder.addAction(extraAction);
        }
        if (text != null && !text.isEmpty()) {
            if (text.length() > 20) {
                builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
            }
            builder.setContentText(text);
        }
        if (uuid != null) {
            PendingIntent deleteIntent = getNotificationDeleteIntent(uuid);
            builder.setDeleteIntent(deleteIntent);
        }
        builder.setContentIntent(action);
        return builder;
    }

    public void cancelNotification(int noteId) {
        notificationManager.cancel(noteId);
    }

    /**
     * Cancels the notifications with the IDs in {@link PushMessage#INFO_NOTE_LIST}.
     */
    public void cancelNotificationsOnAppForegrounding() {
        CLog.v("ContextOnlyNotificationHelper", "cancelNotificationsOnAppForegrounding");

        for (int i = 0; i < PushMessage.INFO_NOTE_LIST.length; i++) {
            notificationManager.cancel(PushMessage.INFO_NOTE_LIST[i]);
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * Broadcasts a dismiss action to PushNotificationActionReceiver with the message uuid in the
     * extras. Each call takes a new request code from nextNoteId, so up to 1000 such intents stay
     * distinct before a code repeats and FLAG_UPDATE_CURRENT would replace its extras.
     */
    public PendingIntent getNotificationDeleteIntent(MessageUUID messageUUID) {
        if (messageUUID == null) {
            return null;
        }
        Intent receivedIntent = new Intent(context.getApplicationContext(), PushNotificationActionReceiver.class);
        receivedIntent.setAction("com.talvario.action.PUSH_NOTIFICATION_DISMISSED");
        messageUUID.addToIntentExtras(receivedIntent);
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(context.getApplicationContext(),
                                           nextNoteId(),
                                           receivedIntent,
                                           PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }

    /**
     * A message with a target url and no target view opens the url in a new task. Any other
     * message opens the main activity, passing the target view and a positive friend id as extras
     * when present; a friend id of 0 or null adds no extra.
     */
    public PendingIntent getResultIntent(PushMessage pushMessage) {
        PendingIntent resultIntent = null;
        if (pushMessage.targetUrl != null && pushMessage.targetView == null) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW);
            webIntent.setData(android.net.Uri.parse(pushMessage.targetUrl));
            webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 0 is shared by all url intents, but the url is the intent's data, so
            // different urls still give different PendingIntents.
            resultIntent = PendingIntent.getActivity(context,
                                                     0,
                                                     webIntent,
                                                     PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            Bundle extras = new Bundle();
            if (pushMessage.targetView != null) {
                extras.putString("com.talvario.drivewell.WARP_TO_FRAGMENT_ACTION", pushMessage.targetView);
            }
            if (pushMessage.targetFriendId != null && pushMessage.targetFriendId > 0) {
                // add friend_id
                extras.putInt("com.talvario.drivewell.NOTIFICATION_TARGET_FRIEND_ID", pushMessage.targetFriendId);
            }
            resultIntent = createResultIntent(extras);
        }
        return resultIntent;
    }

    public PendingIntent getResultIntentForWarpToFragmentAction(String warpToFragmentAction) {
        Bundle extras = new Bundle();
        if (warpToFragmentAction != null) {
            extras.putString("com.talvario.drivewell.WARP_TO_FRAGMENT_ACTION", warpToFragmentAction);
        }
        return createResultIntent(extras);
    }

    public void postNotification(PushMessage pushMessage, NotificationCompat.Action action) {
        PendingIntent resultIntent = getResultIntent(pushMessage);
        // Text, note id and message uuid all come from the push message itself.
        postNotificationInternal(pushMessage.customText, resultIntent, pushMessage.noteId, action, pushMessage.messageUUID);
    }

    public void postNotification(String text, String warpToFragmentAction, int noteId, NotificationCompat.Action action, MessageUUID messageUUID) {
        PendingIntent resultIntent = getResultIntentForWarpToFragmentAction(warpToFragmentAction);
        postNotificationInternal(text, resultIntent, noteId, action, messageUUID);
    }

    // - adds the res intent, delete intent, action(nav), content title, content text, big style / text
    private void postNotificationInternal(String text, PendingIntent resultIntent, int noteId, NotificationCompat.Action action, MessageUUID messageUUID) {
        NotificationCompat.Builder builder = buildNotification(text, resultIntent, action, messageUUID);
        Notification notification = builder.build();
        // FLAG_AUTO_CANCEL makes a tap on the notification also dismiss it.
        notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
        // A note id of 0 means pick one: random.nextInt() may return any int, including negative
        // values.
        if (noteId == 0) {
            noteId = random.nextInt();
        }
        notificationManager.notify(noteId, notification);
        CLog.d("ContextOnlyNotificationHelper", "posted note id=" + noteId);
    }

    /**
     * Builds the back stack from the main activity's declared parents. The random request code
     * keeps each PendingIntent separate, so FLAG_UPDATE_CURRENT does not replace an earlier
     * notification's extras unless two codes collide.
     */
    private PendingIntent createResultIntent(Bundle extras) {
        Class<? extends Activity> mainActivity = getMainActivityClass();
        ComponentName componentName = new ComponentName(context, mainActivity);
        Intent mainIntent = new Intent();
        mainIntent.setComponent(componentName);
        if (extras != null) {
            mainIntent.putExtras(extras);
        }

        // Build a PendingIntent to launch the activity with synthetic back stack.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntentWithParentStack(mainIntent);
        return stackBuilder.getPendingIntent(random.nextInt(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Example: counter 3999 gives 4000; the next call reaches 4001, exceeds 4000 and wraps to
     * 3001.
     */
    private int nextNoteId() {
        noteIdCounter++;
        if (noteIdCounter > initialNoteId + 2000) {
            // wrap back to the start of the range
            noteIdCounter = initialNoteId + 1001;
        }
        return noteIdCounter;
    }
}
