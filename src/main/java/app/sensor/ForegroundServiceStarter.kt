/*
 * Turns lifecycle calls into starting or stopping one foreground service, using a single Intent
 * built on first use. Every entry point takes the same lock, and all but stop end in
 * applyStartState. That method reads three fields together: shouldStart is the wanted state,
 * serviceState is what was last asked of the system, and stopReason marks a failed start.
 */
package app.sensor

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.dratetec.mobilesdk.drareria.internal.ForegroundServiceState
import com.dratetec.mobilesdk.drareria.internal.ServiceStartResult

internal class ForegroundServiceStarter(
    private val context: Context,
    private val serviceStartRetry: ServiceStartRetry,
) : SensorLifecycle {
    private var shouldStart = false
    private var serviceState = ForegroundServiceState.Stopped
    private var stopReason = ServiceStartResult.None
    private val serviceIntent = lazy { Intent(context, DrareRiaForegroundService::class.java) }
    private val lock = Any()

    override fun start() {
        synchronized(lock) {
            if (!shouldStart) {
                SdkLogger.log(
                    ForegroundServiceStarter::class.java.simpleName,
                    "shouldServiceStart changed",
                    mapOf("shouldStart" to true.toString()),
                    null,
                )
                shouldStart = true
            }
            applyStartState()
        }
    }

    /**
     * Leaves serviceState Stopping and stopReason Failed, so applyStartState ignores the service
     * until resume sets Stopped, and even then its first pass only clears stopReason.
     */
    override fun stop() {
        synchronized(lock) {
            serviceState = ForegroundServiceState.Started
            context.stopService(serviceIntent.value)
            serviceState = ForegroundServiceState.Stopping
            stopReason = ServiceStartResult.Failed
        }
    }

    /**
     * Forcing Stopped lets applyStartState issue a fresh start when shouldStart is true and
     * stopReason is None.
     */
    override fun resume() {
        synchronized(lock) {
            serviceState = ForegroundServiceState.Stopped
            applyStartState()
        }
    }

    override fun pause() {
        synchronized(lock) {
            if (shouldStart) {
                SdkLogger.log(
                    ForegroundServiceStarter::class.java.simpleName,
                    "shouldServiceStart changed",
                    mapOf("shouldStart" to false.toString()),
                    null,
                )
                shouldStart = false
            }
            applyStartState()
        }
    }

    /**
     * Marking Started first means that, with shouldStart false, the else branch of applyStartState
     * stops the service.
     */
    override fun release() {
        synchronized(lock) {
            serviceState = ForegroundServiceState.Started
            serviceStartRetry.start()
            stopReason = ServiceStartResult.None
            applyStartState()
        }
    }

    /**
     * Runs under lock when called from this class's entry points. It starts the service only when
     * it is wanted and Stopped, and stops it only when it is unwanted and Started.
     */
    fun applyStartState() {
        if (shouldStart) {
            if (serviceState == ForegroundServiceState.Stopped) {
                if (stopReason == ServiceStartResult.None) {
                    try {
                        ContextCompat.startForegroundService(context, serviceIntent.value)
                        // Marked Started once the start call returns, so the else branch can stop
                        // it.
                        serviceState = ForegroundServiceState.Started
                    } catch (t: Throwable) {
                        stopReason = ServiceStartResult.Failed
                        // This second pass finds stopReason Failed with serviceState still
                        // Stopped, so it takes the else branch below, clears stopReason and calls
                        // serviceStartRetry.stop(). The recursion goes only one level deep.
                        applyStartState()
                    }
                } else {
                    stopReason = ServiceStartResult.None
                    serviceStartRetry.stop()
                }
            }
        } else {
            // Runs whenever the service is unwanted, even if it never started.
            serviceStartRetry.start()
            stopReason = ServiceStartResult.None
            if (serviceState == ForegroundServiceState.Started) {
                context.stopService(serviceIntent.value)
                serviceState = ForegroundServiceState.Stopping
            }
        }
    }
}
