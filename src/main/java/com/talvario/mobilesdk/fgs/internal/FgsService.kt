/*
 * Android service that puts the SDK into foreground mode and pulls its SDK collaborators lazily
 * from FgsComponentHolder. On each start command where a component is set, it cancels any pending
 * debug exit, enters foreground through the notification manager, and then tells FgsManager; a
 * failure is logged and passed to onStartFailed. On destroy it leaves foreground in the same order
 * and, if the debug_auto_exit_process config value is true, schedules a process exit. Reading any
 * lazy dependency while no component is set throws.
 */
package com.talvario.mobilesdk.fgs.internal

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import app.convert.ValueConverters
import config2.EffectiveConfigSource
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import com.talvario.mobilesdk.fgs.internal.autoexit.DelayedExit
import com.talvario.mobilesdk.fgs.internal.autoexit.DelayedExitImpl
import com.talvario.mobilesdk.fgs.internal.notification.InternalNotificationManager
import com.talvario.mobilesdk.fgs.internal.autoexit.ProcessExitExecutor

class FgsService : Service() {

    private val logger = LoggerFactory.createLogger("FGS.FgsService")
    /**
     * Returns null, so the service can only be started, not bound.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        logger.warn("onCreate")
        super.onCreate()
    }

    override fun onDestroy() {
        // The Throwable is built only to capture the caller's stack for the log.
        val stacktrace = Log.getStackTraceString(Throwable())
        logger.warn("onDestroy", mapOf("from" to stacktrace))
        super.onDestroy()
        // Without a component the lazy fields below would throw, so teardown is skipped.
        if (FgsComponentHolder.component == null) return
        internalCmtNotificationManager.stopForeground(this)
        fgsManager.stopForegroundMode()

        // The result is compared with true, so a null conversion result skips the exit.
        if (ValueConverters.toBoolean(
                syncSdkConfiguration.effectiveConfig.value[DEBUG_AUTO_EXIT_PROCESS],
            ) == true
        ) {
            debugAutoExit.scheduleExit(0, DelayedExit.Defaults.defaultDelay)
        }
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        logger.warn("onStartCommand")
        super.onStartCommand(intent, flags, startId)

        if (FgsComponentHolder.component != null) {
            logger.warn("onAlive")
            debugAutoExit.cancelPendingExit()
            try {
                internalCmtNotificationManager.startForeground(this)
                fgsManager.startForegroundMode()
            } catch (t: Throwable) {
                logger.error("startForeground failed", throwable = t)

                // Reports the failure so the manager can mark the service as not running.
                fgsManager.onStartFailed(t)
            }
        } else {
            logger.debug("onStartCommand: DetectingStageComponentAccessor is not" + " initialized")
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY
    }

    private val debugAutoExit: DelayedExit by lazy {
        // Fails fast when the component has not been initialized yet.
        fgsComponent
        DelayedExitImpl(ProcessExitExecutor())
    }

    private val fgsManager: FgsManager by lazy {
        fgsComponent.internalFgsManagerProvider.get()
    }
    private val internalCmtNotificationManager: InternalNotificationManager by lazy {
        fgsComponent.notificationControllerProvider.get()
    }
    private val syncSdkConfiguration: EffectiveConfigSource by lazy {
        fgsComponent.fgsEventProvider.get()
    }
    private val fgsComponent: FgsComponent
        get() = FgsComponentHolder.component
            ?: throw UninitializedPropertyAccessException("lateinit property component has not been initialized")

    companion object {
        private const val DEBUG_AUTO_EXIT_PROCESS = "debug_auto_exit_process"
    }
}
