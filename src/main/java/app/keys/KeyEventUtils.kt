package app.keys

import android.view.KeyEvent
import app.sensor.MiscUtils

/**
 * Uses the same conversion as the KeyCode constants, so results compare with them directly.
 */
internal fun KeyEvent.toKeyCode(): Long = MiscUtils.keyCodeOf(keyCode)

// Key event types: 2 = key down, 1 = key up, 0 = unknown
internal fun KeyEvent.toKeyEventType(): Int {
    return when (action) {
        KeyEvent.ACTION_DOWN -> 2

        KeyEvent.ACTION_UP -> 1

        else -> 0
    }
}
