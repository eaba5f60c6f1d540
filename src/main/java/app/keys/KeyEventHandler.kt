package app.keys

/**
 * Implementers get the raw platform event; any wrapping is up to them.
 */
internal interface KeyEventHandler : androidx.compose.ui.node.e_2 {
    /**
     * Handles a key event before [onKeyEvent].
     *
     * @return `true` if the event was consumed at this level.
     */
    fun onPreKeyEvent(keyEvent: android.view.KeyEvent): Boolean

    /**
     * Handles a key event.
     *
     * @return Returns true if this event was consumed.
     */
    fun onKeyEvent(keyEvent: android.view.KeyEvent): Boolean
}
