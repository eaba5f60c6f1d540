package com.talvario.sdk

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.IBinder
import androidx.core.app.ServiceCompat
import com.talvario.sdk.types.ServiceState

/**
 * The trip-recording foreground service. The app subclasses it (and declares the subclass in its
 * manifest) to give the notification through [createListener]; the SDK starts it while a trip
 * records and keeps its notification on the listener's current state.
 */
abstract class CmtService : Service() {
    private var listener: CmtServiceListener? = null

    abstract fun createListener(context: CmtService): CmtServiceListener

    override fun onCreate() {
        super.onCreate()
        listener = createListener(this)
        CLog.i(TAG, "onCreate")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val current = listener ?: createListener(this).also { listener = it }
        val state = current.serviceState ?: ServiceState.ACTIVE_IDLE
        val types = try {
            ForegroundServiceUtil.guessBestForegroundServiceTypes(this)
        } catch (e: PackageManager.NameNotFoundException) {
            CLog.w(TAG, "service not declared in the manifest: $e")
            0
        }
        ServiceCompat.startForeground(this, current.notificationId, current.getNotification(state), types)
        CLog.i(TAG, "onStartCommand state=$state types=$types")
        return START_STICKY
    }

    /** Passes a new state to the listener and shows its notification. */
    fun onServiceStateChanged(state: ServiceState) {
        val current = listener ?: return
        current.onStateChanged(state)
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        manager.notify(current.notificationId, current.getNotification(state))
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        CLog.i(TAG, "onDestroy")
        listener?.onDestroy()
        listener = null
        super.onDestroy()
    }

    internal fun attachContext(base: Context) {
        attachBaseContext(base)
    }

    companion object {
        private const val TAG = "CmtService"

        /** True while the SDK records a trip (false before the SDK is initialised). */
        @JvmStatic
        fun isInDrive(): Boolean =
            Sdk.isInitialized() && SdkComponentImpl.instance.tripRecordingStateRepository.isInDrive()
    }
}

/** Gives a service made by its constructor (not by Android) its base context. */
internal fun doAttachBaseContext(service: CmtService, context: Context) {
    service.attachContext(context)
}
