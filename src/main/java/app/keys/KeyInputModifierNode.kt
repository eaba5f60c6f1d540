package app.keys

/**
 * Modifier node that passes key events to optional handlers; without a handler the
 * event is not consumed.
 */
internal class KeyInputModifierNode :
    androidx.compose.ui.g_2.c_2(),
    KeyEventHandler {
    /**
     * Read on every event, so replacing a handler takes effect on the next event.
     */
    var preKeyEventHandler: ((ComposeKeyEvent) -> Boolean)? = null

    var keyEventHandler: ((ComposeKeyEvent) -> Boolean)? = null

    /**
     * Each call wraps the event in a new ComposeKeyEvent.
     */
    override fun onPreKeyEvent(keyEvent: android.view.KeyEvent) =
        preKeyEventHandler?.invoke(ComposeKeyEvent(keyEvent)) ?: false

    override fun onKeyEvent(keyEvent: android.view.KeyEvent) =
        keyEventHandler?.invoke(ComposeKeyEvent(keyEvent)) ?: false
}
