/*
 * Wraps another Recorder and decides, when asked to become active, whether to pass that on or fall
 * back to activity transition tracking. The app counts as focused when its process importance is
 * foreground or foreground service, or when the power checker counts exactly one. Stop hands
 * control back to geofencing.
 */
package app.sensor

import com.talvario.mobilesdk.appstate.tminternal.appimportance.AppImportance

internal class SafeForegroundStarter(
    private val buildMaster: SensorSettings2,
    private val appImportanceInfo: ProcessImportanceProvider,
    private val powerChecker: Countable,
    private val instantActivityTransition: InstantActivityTransition,
    private val instantGeofence: InstantGeofence,
    private val unsafeServiceManager: Recorder,
) : Recorder {
    override fun start() {
        logWithSimpleName(
            thisClass = SafeForegroundStarter::class.java,
            messageHandler = CompositeLogger,
            message = "Safe stop foreground",
        )
        unsafeServiceManager.start()
        // Start ends by calling this class's stop, so the wrapped recorder receives start and then
        // stop, activity transitions stop and the geofence starts.
        stop()
    }

    override fun stop() {
        logWithSimpleName(
            thisClass = SafeForegroundStarter::class.java,
            messageHandler = CompositeLogger,
            message = "Safe cancel pending foreground start",
        )
        unsafeServiceManager.stop()
        instantActivityTransition.stop()
        instantGeofence.start()
    }

    override fun setActive(immediate: Boolean) {
        val appIsExposed: Boolean =
            (appImportanceInfo.getImportance() in arrayOf(
                AppImportance.FOREGROUND,
                AppImportance.FOREGROUND_SERVICE
            ))
        val appSeemsFocused = appIsExposed || (powerChecker.count() == 1)
        logWithSimpleName(
            thisClass = SafeForegroundStarter::class.java,
            messageHandler = CompositeLogger,
            message = "Safe start foreground",
            details = mapOf(
                "immediate" to immediate.toString(),
                "safeToStart" to appSeemsFocused.toString(),
            ),
        )
        // Example: immediate false, background importance and a count of 0 take the else branch;
        // otherwise the wrapped recorder is set active with false, not with immediate.
        if (immediate.or(appSeemsFocused)) {
            unsafeServiceManager.setActive(false)
        }
        else {
            instantActivityTransition.start()
            instantGeofence.stop()
        }
    }
}
