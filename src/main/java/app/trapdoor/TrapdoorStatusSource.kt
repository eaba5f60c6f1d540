package app.trapdoor

import kotlinx.coroutines.flow.StateFlow

/**
 * A StateFlow always holds a value, so new collectors see the current state at once.
 */
interface TrapdoorStatusSource {

    /** Hot flow of current enablement state */
    val status: StateFlow<Boolean>

    /** Request the underlying feature to be turned on/off */
    fun setEnabled(enabled: Boolean)
}
