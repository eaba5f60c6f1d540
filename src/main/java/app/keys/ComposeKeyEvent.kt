package app.keys

import android.view.KeyEvent

/**
 * Represents a key event in Compose. This is a wrapper around the native key event.
 *
 * @param nativeKeyEvent is the key event received from the native side that handles the
 * key events.
 */
class ComposeKeyEvent
internal constructor(
    val nativeKeyEvent: KeyEvent,
) {
    // Equality and hash both delegate to the wrapped event, so two wrappers of one event are
    // equal.
    override fun equals(other: Any?): Boolean =
        this === other ||
            ((other is ComposeKeyEvent) && nativeKeyEvent == other.nativeKeyEvent)

    override fun hashCode(): Int =
        nativeKeyEvent.hashCode()

    override fun toString(): String =
        "KeyEvent(nativeKeyEvent=$nativeKeyEvent)"
}
