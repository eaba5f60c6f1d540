package app.sensor

import android.content.Intent
import android.content.IntentFilter
import app.broadcast.LocalBroadcaster
import com.dratetec.mobilesdk.drareria.internal.service.RecordingServiceStarterReceiver
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Service start commands for DrareRia, used for direct start. Under [Recorder]'s names (as
 * SafeForegroundStarter's logs read them): setActive starts the foreground service, start stops it,
 * stop cancels a pending start.
 */
internal class ServiceStarterController(
    private val serviceStarter: SensorLifecycle,
    private val localBroadcastManager: LocalBroadcaster,
) : Recorder {
    /**
     * Stays true from the first start until stop, so repeated starts register the receiver only
     * once.
     */
    private val foregroundStarted: AtomicBoolean = AtomicBoolean(false)
    private val recordingReceiver: RecordingServiceStarterReceiver = RecordingServiceStarterReceiver()

    /**
     * Registers the starter receiver once and sends the local start-foreground broadcast
     */
    override fun setActive(flag: Boolean) {
        logWithSimpleName(ServiceStarterController::class.java, CompositeLogger, "Direct start foreground", emptyMap())
        // getAndSet makes the check and the set one atomic step, so concurrent starts cannot both
        // register.
        if (!foregroundStarted.getAndSet(true)) {
            localBroadcastManager.registerReceiver(
                recordingReceiver,
                IntentFilter("com.dratetec.mobilesdk.drareria.ACTION_START_FOREGROUND"),
            )
        }
        // The broadcast is sent on every start, including repeats, not only the first.
        localBroadcastManager.sendBroadcast(
            Intent(
                "com.dratetec.mobilesdk.drareria.ACTION_START_FOREGROUND",
            ),
        )
    }

    /**
     * Nothing to prepare; start does all the work.
     */
    override fun stop() {}

    /**
     * Unregisters the starter receiver and stops through the service starter
     */
    override fun start() {
        logWithSimpleName(ServiceStarterController::class.java, CompositeLogger, "Direct stop foreground", emptyMap())
        // The flag is cleared only after unregistering, so a later start registers the receiver
        // again.
        localBroadcastManager.unregisterReceiver(recordingReceiver)
        foregroundStarted.set(false)
        serviceStarter.pause()
    }
}
