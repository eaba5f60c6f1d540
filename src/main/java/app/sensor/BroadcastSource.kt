/*
 * Declares a source that turns broadcast actions into a flow of the intents received for them.
 */
package app.sensor

import android.content.Intent
import kotlinx.coroutines.flow.Flow

interface BroadcastSource {
    fun observeBroadcasts(vararg actions: NamedAction?): Flow<Intent?>
}
