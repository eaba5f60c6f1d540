/*
 * Promotes the service to the foreground on each start command by posting an ongoing high-priority
 * notification that opens the launch activity when one exists; binding returns null.
 */
package app.sensor

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat

/**
 * The engine's foreground service: keeps the process in the foreground while the engine records,
 * with its notification on channel "tmo_foreground_service" (id 100). Started and stopped by
 * ForegroundServiceStarter and RecordingServiceStarterReceiver.
 */
class DrareRiaForegroundService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel whose id already exists does not duplicate it, so repeating this on
        // every start is allowed.
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW)
        )
        val launch = packageManager.getLaunchIntentForPackage(packageName)
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_notify_sync)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setOngoing(true)
            .apply {
                // getLaunchIntentForPackage returns null for a package with no launcher activity,
                // and then the notification has no tap action.
                if (launch != null) {
                    setContentIntent(
                        android.app.PendingIntent.getActivity(this@DrareRiaForegroundService, 0, launch, android.app.PendingIntent.FLAG_IMMUTABLE)
                    )
                }
            }
            .build()
        startForeground(NOTIFICATION_ID, notification)
        // The system may recreate the service after killing it and call this again with a null
        // intent, which this method never reads.
        return START_STICKY
    }

    companion object {
        const val CHANNEL_ID = "tmo_foreground_service"
        const val NOTIFICATION_ID = 100
    }
}
