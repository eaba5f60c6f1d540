package app.analytics.destination

import android.content.Context
import com.segment.analytics.kotlin.core.platform.DestinationPlugin

/**
 * The Segment destination registered under the key "UserDatePlus". Written from its one caller
 * (the Segment provider): the events reach it when the Segment settings enable that key, and it
 * hands them on as the base destination does.
 */
class UserDatePLusDestination(private val context: Context) : DestinationPlugin() {
    override val key: String = "UserDatePlus"
}
