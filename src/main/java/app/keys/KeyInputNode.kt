package app.keys

/**
 * Both flags are read-only here; implementers decide how they change.
 */
internal interface KeyInputNode : androidx.compose.ui.node.e_2 {
    /**
     * Whether this element is focusable.
     */
    val isFocusable: Boolean

    /**
     * Whether this element is enabled.
     */
    val isEnabled: Boolean
}
