/*
 * Turns Bluetooth connection-state broadcast intents into BluetoothConnectionOsEvent records and
 * forwards only some of them. onReceive stamps the time and checks the connect permission.
 * handleBluetoothEvent then reads the action, state and device from the intent and drops anything
 * outside the handled states. Every device that passes is logged, but it reaches the experiment
 * listener and the event sink only when its device class and bond state appear in the companion
 * lists. describe renders the event as a short label for the experiment listener.
 */
package bluetooth

import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Parcelable
import build.BuildVersion
import com.talvario.mobilesdk.zentetra.internal.event.BluetoothConnectionOsEvent
import com.talvario.mobilesdk.zentetra.internal.event.EventListener
import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import com.talvario.mobilesdk.zentetra.internal.util.toDdTime
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import compat.IntentHelper
import java.util.Locale
import listener.ExperimentListener
import app.permissions.ContextPermissionChecker
import time.TimeProvider

@Suppress("LongParameterList")
internal class BluetoothReceiver(
    private val timeProvider: TimeProvider,
    private val eventSink: EventListener,
    private val buildVersion: BuildVersion,
    private val permissionChecker: ContextPermissionChecker,
    private val debugInfoSink: ExperimentListener,
) {
    private val logger = LoggerFactory.createLogger("DD.BluetoothReceiver")

    fun onReceive(intent: Intent?) {
        // The time is taken before any checks, so the event carries the moment the intent arrived
        // rather than when parsing finished.
        val now = timeProvider.toDdTime()
        when (intent) {
            null -> return
            else -> {
                // Throws IllegalArgumentException when the permission is missing, so a non-null
                // intent without it never reaches handleBluetoothEvent and the exception
                // propagates to the caller.
                requirePermissions(listOf("android.permission.BLUETOOTH_CONNECT"))
                handleBluetoothEvent(intent, now)
            }
        }
    }

    private fun requirePermissions(permissions: List<String>) {
        // Maps each permission to whether it is held, so the error log lists every one checked. An
        // empty list passes, since all over no values is true.
        val granted = permissions.associateWith { permissionChecker.hasPermission(it) }
        if (!granted.values.all { it }) {
            logger.error("Missing required permissions", granted.mapValues { it.toString() })
            throw IllegalArgumentException("Missing required permissions")
        }
    }

    private fun handleBluetoothEvent(intent: Intent, now: DdTime) {
        // Intents without an action are ignored.
        val action = intent.action ?: return
        val state = intent.getIntExtra("android.bluetooth.profile.extra.STATE", -1)
        // -1 is the default when the extra is absent; the contains check would reject it anyway,
        // since the list holds only 2 and 0.
        if (state == -1 || !HANDLED_STATES.contains(state)) return
        // From Tiramisu on, the device is read through IntentHelper; older versions use the
        // untyped getParcelableExtra. A missing device ends handling.
        val device = (if (buildVersion.isAtLeastTiramisu()) {
            IntentHelper.getBluetoothDevice(intent)
        } else {
            intent.getParcelableExtra<Parcelable>("android.bluetooth.device.extra.DEVICE")
        }) as BluetoothDevice? ?: return
        // The address is lower-cased with Locale.ROOT, so the text does not depend on the device
        // locale.
        val event = BluetoothConnectionOsEvent(
            now,
            action,
            state,
            device.bondState,
            device.bluetoothClass.deviceClass,
            device.address.lowercase(Locale.ROOT),
        )
        logger.info(
            "Bluetooth connection state change",
            mapOf(
                "deviceClass" to event.deviceClass.toString(),
                "bondState" to "\$${event.bondState}",
                "state" to state.toString(),
            ),
        )
        // Both conditions must hold: a car audio device (1056) that is bonded (12) is forwarded,
        // while the same device in any bond state outside the list is only logged.
        if (AUDIO_DEVICE_CLASSES.contains(event.deviceClass) && BONDED_STATES.contains(event.bondState)) {
            debugInfoSink.onExperimentRun(event.describe())
            eventSink.onEvent(event)
        }
    }

    /**
     * Plain lists searched with contains; their order carries no meaning.
     */
    companion object {
        // Profile connection states: connected, disconnected
        val HANDLED_STATES = listOf(2, 0)

        // Bond states: bonding, bonded
        val BONDED_STATES = listOf(11, 12)

        // Device classes: car audio, hands-free
        val AUDIO_DEVICE_CLASSES = listOf(1056, 1032)
    }
}

/**
 * Unknown states and device classes fall back to their number, and an unknown action to "?". For
 * example, state 2 on the A2DP action with class 1056 gives "Bluetooth(Connected, A2dp,
 * CarAudio)".
 */
private fun BluetoothConnectionOsEvent.describe(): String =
    buildString {
        append("Bluetooth(")
        append(
            when (connectionState) {
                0 -> "Disconnected"
                2 -> "Connected"
                else -> connectionState.toString()
            }
        )
        append(", ")
        append(
            when (connectionAction) {
                "android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED" -> "Headset"
                "android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED" -> "A2dp"
                else -> "?"
            }
        )
        append(", ")
        append(
            when (deviceClass) {
                1032 -> "HandsFree"
                1056 -> "CarAudio"
                else -> deviceClass.toString()
            }
        )
        append(')')
    }
